/*
 * Helpers for files and the app's caches: creating a file with its parents, reading a text asset,
 * writing a bitmap, measuring and clearing cache directories, and naming recording files by
 * timestamp. getTotalCacheSize and cleanApplicationData cover the same locations: the internal
 * cache, the external cache when available, and an optional extra path. They build on the
 * recursive getFileSizes and deleteChildren. IOExceptions are printed and turned into "" or false.
 */
package com.selrevio.poststorebase.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 文件存在，或创建成功（含父目录）时返回 true；同名目录返回 false
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        // An existing path is accepted only if it is a regular file, so a directory of that name
        // yields false, and an existing file is left untouched.
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        // A bare name has no parent and skips this step; a parent that cannot be made ends the
        // attempt.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared after the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取 assets 下的文本文件；失败返回 ""
     */
    public static String getAssetsData(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        // The reader decodes UTF-8 and is closed by try-with-resources. readLine drops line
        // breaks, so "a\nb" comes back as "ab".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset or a read error discards any text already read.
            return "";
        }
        return builder.toString();
    }

    /**
     * 图片按 PNG 写入 file；成功返回 true
     */
    public static boolean saveBitmapToSd(Context context, Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 应用缓存目录与 path 目录的总大小，格式化为 "1.25MB" 这样的文字
     */
    public static String getTotalCacheSize(Context context, String path) {
        // The external cache is counted only when getExternalCacheDir is non-null, which it is not
        // when shared storage is unavailable.
        long size = getFileSizes(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += getFileSizes(context.getExternalCacheDir());
        }
        if (path != null) {
            // path may be a file or a directory; a missing one adds 0.
            size += getFileSizes(new File(path));
        }
        return getFormatSize(size);
    }

    /**
     * 清除应用缓存目录和 path 目录下的文件
     */
    public static void cleanApplicationData(Context context, String path) {
        // Only contents are removed; the cache directories themselves remain.
        deleteChildren(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteChildren(context.getExternalCacheDir());
        }
        if (path != null) {
            deleteChildren(new File(path));
        }
    }

    /**
     * 录音文件名，如 "20200501120000.pcm"
     */
    public static String getPcmFileName(long time) {
        return formatTime(time) + ".pcm";
    }

    /**
     * 录音转码后的文件名，如 "20200501120000.mp3"
     */
    public static String getMP3FileName(long time) {
        return formatTime(time) + ".mp3";
    }

    /**
     * 文件或目录（递归）的字节数；不存在时为 0
     */
    public static long getFileSizes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory that cannot be read, so such a directory counts
        // as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are handled first because File.delete fails on a non-empty directory.
                // Delete results are not checked, so entries that cannot be deleted simply remain.
                deleteChildren(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        // Units step by 1024. Example: 1310720 bytes is 1280 KB and 1.25 MB, which is under 1 GB,
        // so the result is "1.25MB". Anything below 1024 bytes reads "0KB".
        double kb = size / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            // Rounded half up to two decimals; toPlainString keeps exponent notation out of the
            // text.
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // Sizes of 1024 MB and more are shown in GB, with no larger unit.
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    private static String formatTime(long time) {
        // Local time to the second, e.g. "20200501120000". Two names made in the same second are
        // equal, and the pcm and mp3 names for one time differ only by extension.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(time));
    }
}
