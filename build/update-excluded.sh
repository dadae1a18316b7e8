#!/usr/bin/env bash
# Recomputes build/excluded-sources.txt: compiles src/main/java with stubs/ and the generated R
# classes, moves each file javac rejects onto the list, and repeats until the rest compiles.
# Run after adding classes; files that now compile come off the list.
set -euo pipefail
cd "$(dirname "$0")/.."
: > build/excluded-sources.txt
mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt > /dev/null
cp=target/classes:$(cat target/cp.txt)
# Glide's annotation processor writes GlideApp, as in the Maven build (its annotations are in cp)
mvn -q -B dependency:copy -Dartifact=com.github.bumptech.glide:compiler:4.12.0 \
    -DoutputDirectory=target/processor > /dev/null
pp=target/processor/compiler-4.12.0.jar:$cp
out=target/update-excluded
excluded=$out/excluded.txt
mkdir -p "$out" && : > "$excluded"
while true; do
    (cd src/main/java && find . -name '*.java' | sed 's|^\./||' | sort) \
        | comm -23 - <(sort -u "$excluded") | sed 's|^|src/main/java/|' > "$out/sources.txt"
    find stubs target/generated-sources/r -name '*.java' >> "$out/sources.txt"
    rm -rf "$out/classes" && mkdir -p "$out/classes"
    javac -nowarn -processorpath "$pp" -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -implicit:none \
        -d "$out/classes" -cp "$cp" @"$out/sources.txt" > "$out/javac.log" 2>&1 || true
    if grep -q 'An annotation processor threw' "$out/javac.log"; then
        head -20 "$out/javac.log"; echo "the Glide annotation processor failed" >&2; exit 1
    fi
    grep -E '^src/main/java/[^:]*\.java:[0-9]+: error' "$out/javac.log" \
        | sed -E 's|^src/main/java/([^:]*):.*|\1|' | sort -u > "$out/failing.txt" || true
    if grep -qE '^(stubs|target)/[^:]*\.java:[0-9]+: error' "$out/javac.log"; then
        grep -E -A2 '^(stubs|target)/[^:]*\.java:[0-9]+: error' "$out/javac.log" | head -40
        echo "stubs/ or generated sources do not compile" >&2
        exit 1
    fi
    [ -s "$out/failing.txt" ] || break
    cat "$out/failing.txt" >> "$excluded"
done
sort -u "$excluded" > build/excluded-sources.txt
echo "excluded: $(wc -l < build/excluded-sources.txt) files"
