/*
 * Rewrites an image address to a sized variant by inserting the ImageSize suffix just before the
 * extension of the last path segment.
 */
package com.selrevio.poststorebase.utils;

import android.text.TextUtils;

/**
 * 图片地址按尺寸取图：在扩展名前加尺寸后缀，如 "a/b.jpg" → "a/b_XL.jpg"
 */
public class UleImageUtils {

    public enum ImageSize {
        L("_L"),
        XL("_XL");

        private final String suffix;

        ImageSize(String suffix) {
            this.suffix = suffix;
        }
    }

    /**
     * 没有扩展名或已带该后缀的地址原样返回
     */
    public static String getImageUrlBySize(String url, ImageSize size) {
        if (TextUtils.isEmpty(url) || size == null) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        // No dot after the last slash, or a name that starts with the dot, leaves the url alone:
        // "a.b/c" has dot 1 and slash 3, and "x" has dot -1 and slash -1.
        if (dot <= slash + 1) {
            return url;
        }
        String name = url.substring(0, dot);
        // "a/b_XL.jpg" with XL comes back unchanged.
        if (name.endsWith(size.suffix)) {
            return url;
        }
        return name + size.suffix + url.substring(dot);
    }
}
