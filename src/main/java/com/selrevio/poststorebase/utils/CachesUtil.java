/*
 * Returns a subdirectory of the app's internal cache and creates it when it is missing.
 */
package com.selrevio.poststorebase.utils;

import android.content.Context;

import java.io.File;

/**
 * 媒体缓存目录
 */
public class CachesUtil {
    public static final int VIDEO = 1;

    /**
     * 应用缓存目录下该类型的子目录（不存在时创建）
     */
    public static File getMediaCacheFile(int type, Context context) {
        // Only VIDEO maps to "video"; any other type, valid or not, shares "media".
        File dir = new File(context.getCacheDir(), type == VIDEO ? "video" : "media");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
