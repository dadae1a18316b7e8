/*
 * Changes the xdpi of a Resources' display metrics so that one pt equals the screen width (or
 * height) divided by the design size, which lets pt layouts scale with the device. adapt picks the
 * axis: a landscape screen with a positive designHeight goes through adaptHeight, and everything
 * else uses width. adaptWidth passes 0 to force width. Every path ends in applyXdpi and returns
 * the same Resources it received.
 */
package com.selrevio.poststorebase.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 按设计稿适配屏幕：改写 xdpi，使 1pt 等于设计稿上的 1px（设计稿 750×1334）。
 * Layouts written in pt then scale with the screen.
 */
public class AdaptScreenUtils {

    /**
     * 按宽度适配
     */
    public static Resources adaptWidth(Resources resources, int designWidth) {
        return adapt(resources, designWidth, 0, false);
    }

    /**
     * 按高度适配；includeNavBar 为 true 时高度算上导航栏
     */
    public static Resources adaptHeight(Resources resources, int designHeight, boolean includeNavBar) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float height = metrics.heightPixels + (includeNavBar ? getNavBarHeight(resources) : 0);
        // Android converts pt to px as value * xdpi / 72, so xdpi = height * 72 / designHeight
        // makes designHeight pt span exactly the chosen height.
        applyXdpi(resources, height * 72f / designHeight);
        return resources;
    }

    /**
     * 按宽度适配（designHeight 和 includeNavBar 在横屏时用于按高度适配）
     */
    public static Resources adapt(Resources resources, int designWidth, int designHeight, boolean includeNavBar) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Landscape here means widthPixels is greater than heightPixels, so a square screen stays
        // on the width path.
        if (designHeight > 0 && metrics.widthPixels > metrics.heightPixels) {
            return adaptHeight(resources, designHeight, includeNavBar);
        }
        // Example: widthPixels 1080 and designWidth 750 give xdpi 103.68, so 750pt becomes 750 *
        // 103.68 / 72 = 1080px.
        applyXdpi(resources, metrics.widthPixels * 72f / designWidth);
        return resources;
    }

    private static void applyXdpi(Resources resources, float xdpi) {
        resources.getDisplayMetrics().xdpi = xdpi;
    }

    private static int getNavBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and then no height is
        // added.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
