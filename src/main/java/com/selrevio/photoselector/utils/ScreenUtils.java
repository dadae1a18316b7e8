/*
 * Static helpers that read screen measures in pixels from the context's display metrics, its
 * system resources and the window manager.
 */
package com.selrevio.photoselector.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 分辨率，如 "1080*1920"
     */
    public static String getScreenDispaly(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The platform's status_bar_height dimension is looked up by name; an id of 0 means it was
        // not found, so 0 is returned instead of throwing.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 虚拟导航栏高度：整屏高度减去可用高度
     */
    public static int getVirtualBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager there is nothing to measure, so no bar height is reported.
        if (windowManager == null) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(usable);
        // getRealMetrics covers the whole display while getMetrics leaves out system decor; for
        // example 2340 real and 2208 usable gives 132, and the result is clamped so it never goes
        // below 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
