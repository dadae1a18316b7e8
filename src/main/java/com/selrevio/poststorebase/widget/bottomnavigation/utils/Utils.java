/*
 * Static helpers for bottom-navigation widgets. They read the screen width from the default
 * display, resolve a color from a theme attribute, and convert dp to whole pixels using the
 * current display density. The class keeps no state and has a private constructor, so it cannot be
 * instantiated.
 */
package com.selrevio.poststorebase.widget.bottomnavigation.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class Utils {
    public static final int NO_COLOR = 0;

    private Utils() {
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int fetchContextColor(Context context, int styleableAttribute) {
        TypedValue typedValue = new TypedValue();
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, new int[] { styleableAttribute });
        // Falls back to NO_COLOR (0, fully transparent) when the attribute yields no color, so an
        // unset attribute looks the same as a transparent one.
        int color = typedArray.getColor(0, NO_COLOR);
        typedArray.recycle();
        return color;
    }

    public static int dp2px(final Context context, final float dp) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Rounds to the nearest pixel: 1.5 dp at density 2.0 gives 3 px, and 0.3 dp at density 1.0
        // gives 0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
