/*
 * Detects the device maker by comparing Build.MANUFACTURER case-insensitively; isHuawei also
 * accepts "honor".
 */
package com.selrevio.poststorebase.utils;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class RomUtils {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
