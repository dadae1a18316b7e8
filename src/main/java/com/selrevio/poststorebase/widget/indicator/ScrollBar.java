package com.selrevio.poststorebase.widget.indicator;

import android.graphics.Canvas;
import android.view.View;

/**
 * tab 下方的滑块
 */
public interface ScrollBar {

    /**
     * 在 tab 下方画滑块
     *
     * @param tab  滑块所在的 tab（滑动时为两个 tab 之间插值后的位置）
     * @param left 滑块所在 tab 的左边，相对指示器内容
     */
    void draw(Canvas canvas, View tab, float left, float width, int bottom);
}
