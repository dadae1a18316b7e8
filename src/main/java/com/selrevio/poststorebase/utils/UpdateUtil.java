/*
 * Helpers for app updates: building paths in the download directory, checking whether an APK there
 * already has the wanted version, comparing dotted version names, deciding whether the
 * optional-update reminder should show, and starting the installer or a browser download. Nothing
 * is kept between calls; the reminder check reads the "update_control" entry from
 * AppManager.mAppSpUtils.
 */
package com.selrevio.poststorebase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.UpdateControlModel;
import com.selrevio.poststorebase.model.UpdateModel;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.io.File;

/**
 * 版本更新工具
 */
public class UpdateUtil {
    /**
     * MainFileProvider 的 authority：包名 + ".fileprovider"
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * 安装包的下载目录（以 "/" 结尾）
     */
    public static String getApkDirPath() {
        return Constant.BasePathUrl.ULE_DOWNLOAD_PATH + "/";
    }

    public static String getApkPath(String fileName) {
        return getApkDirPath() + fileName;
    }

    /**
     * 下载目录中已有该文件，且是版本号为 versionName 的安装包
     */
    public static boolean isReadyApk(Context context, String fileName, String versionName) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(versionName)) {
            return false;
        }
        File file = new File(getApkPath(fileName));
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            return false;
        }
        // The package manager parses the archive; null means the file could not be read as a
        // package.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info != null && versionName.equals(info.versionName);
    }

    /**
     * current 是否低于 target：按 "." 分段逐段比较数字，如 "1.2.9" < "1.10.0"；空的 target 返回 false
     */
    public static boolean lessVersionName(String current, String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        // A null current becomes "", which splits to one empty segment worth 0.
        String[] a = (current == null ? "" : current).split("\\.");
        String[] b = target.split("\\.");
        // Missing segments count as 0, so "1.2" against "1.2.0" is equal and gives false; "1.2.9"
        // against "1.10.0" stops at 2 < 10 and gives true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parseSegment(a[i]) : 0;
            long y = i < b.length ? parseSegment(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /**
     * 非强制更新是否提醒：同一版本每天只提醒一次（UpdateService 提醒后记下版本和日期）
     */
    public static boolean isShowUpdateTip(UpdateModel.IndexInfoBean index) {
        // The reminder is suppressed only when the stored string equals this JSON exactly, so both
        // the version (attribute1) and today's date must match what was saved.
        String today = new Gson().toJson(new UpdateControlModel(index.getAttribute1(), DateUtils.getDate()));
        return !today.equals(AppManager.mAppSpUtils.get("update_control", ""));
    }

    /**
     * 打开系统安装界面
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 用浏览器下载安装包
     */
    public static void openBrowserDownApk(Context context, String url) {
        // The browser performs the download; nothing is tracked here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static long parseSegment(String segment) {
        // Non-digits are dropped: "10a" gives 10 and "rc" gives 0; a segment with more digits than
        // a long can hold throws NumberFormatException.
        String digits = segment.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
