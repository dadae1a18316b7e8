/*
 * Converts dp, sp and pt to pixels and pixels to dp from the context's display metrics, rounding
 * each result to the nearest pixel by adding 0.5 before the int cast.
 */
package com.norvavel.ule.baseframe.view.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion between dp, sp, pt and pixels.
 */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        // For example, 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, so the result is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also carries the user's font-size setting, so sp values grow with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pt2px(Context context, float pt) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
