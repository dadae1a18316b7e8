/*
 * Recolors or re-strokes a view's GradientDrawable background in place and sets it back on the
 * view; views with no background are left unchanged.
 */
package com.selrevio.poststorebase.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * 修改View中的背景
 *
 */
public class BackgroundUtils {

    /**
     * 修改背景的颜色
     *
     */
    public static void setBackgroundGradientDrawable(View view, @ColorInt int color) {
        if (view == null || view.getBackground() == null) {
            return;
        }
        if (!(view.getBackground() instanceof GradientDrawable)) {
            return;
        }
        // mutate() gives this view its own drawable state, so other views built from the same
        // resource keep their color.
        GradientDrawable background = (GradientDrawable) view.getBackground().mutate();
        background.setColor(color);
        view.setBackground(background);
    }

    public static void setBackgroundStroke(View view, int size, @ColorInt int color) {
        if (view == null || view.getBackground() == null) {
            return;
        }
        // Unlike the color setter, this neither checks the type nor calls mutate(). A background
        // that is not a GradientDrawable makes this cast throw ClassCastException.
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.setStroke(size, color);
        view.setBackground(background);
    }

}
