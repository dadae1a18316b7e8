#!/usr/bin/env bash
# Android steps of the Maven build (run in generate-sources, after the AARs are copied into
# target/aar-files): the AARs' classes, R/R2 from aapt, and Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
target=$top/target
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

# 1. each AAR unpacked into target/aar/<name>, its classes.jar (and libs/*.jar) into target/classes
rm -rf "$target/aar"
for aar in "$target"/aar-files/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
done
mkdir -p "$target/classes"
for jar in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
done
rm -rf "$target/classes/META-INF"

# 2. aapt: one R per package, all with the same ids, and the resource APK Robolectric loads.
# lifecycle-runtime, lifecycle-viewmodel and savedstate hold <id> tags this aapt refuses; their
# three ids are declared in src/main/res/values/ids.xml, and their R classes still written.
res_args=() packages=(com.selrevio.poststorebase com.selrevio.zgxd)
for dir in "$target"/aar/*/; do
    name=$(basename "$dir")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$name" in lifecycle-runtime|lifecycle-viewmodel|savedstate) packages+=("$package"); continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$package")
    fi
done
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
# the zgxd program: the same resources (so the same ids) under its own manifest
aapt package -f --auto-add-overlay -M src/zgxd/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
    -I "$framework" -F "$target/resources-zgxd.ap_"

# R2 (ButterKnife's name for R with constant fields) for the two packages the code binds with
for pkg in com.selrevio.poststorebase com.selrevio.zgxd; do
    dir=$gen/${pkg//.//}
    sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

# 3. Robolectric finds the resources and manifest through test_config.properties
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.selrevio.poststore
PROPS
#    and for the zgxd program, read by its tests' runner (com.selrevio.zgxd.ZgxdTestRunner)
mkdir -p "$target/test-classes/com/selrevio/zgxd"
cat > "$target/test-classes/com/selrevio/zgxd/test_config.properties" <<PROPS
android_resource_apk=$target/resources-zgxd.ap_
android_merged_manifest=$top/src/zgxd/AndroidManifest.xml
android_custom_package=com.selrevio.zgxd
PROPS
