/*
 * A tab-indicator scroll bar that draws a rounded rectangle filled with a left-to-right gradient
 * at the bottom of the tab's area. The bar takes the tab's width unless a fixed width is set, and
 * it is centered on the tab either way.
 */
package com.selrevio.poststorebase.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * 渐变色圆角滑块，居中于 tab 下方；setFixedWidth 后宽度固定，否则与 tab 同宽
 */
public class GradientColorBar implements ScrollBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mStartColor;
    private final int mEndColor;
    private final int mHeight;
    private final int mRadius;
    private int mFixedWidth;

    public GradientColorBar(Context context, ScrollIndicatorView indicatorView, int startColor, int endColor, int height, int radius) {
        this.mStartColor = startColor;
        this.mEndColor = endColor;
        this.mHeight = height;
        this.mRadius = radius;
    }

    public GradientColorBar setFixedWidth(int width) {
        this.mFixedWidth = width;
        return this;
    }

    @Override
    public void draw(Canvas canvas, View tab, float left, float width, int bottom) {
        // A fixed width of 0 or less falls back to the tab's width.
        float barWidth = mFixedWidth > 0 ? mFixedWidth : width;
        // For example, a tab at left 100 with width 200 and a fixed width of 40 gives barLeft =
        // 100 + 80 = 180, so the bar spans 180 to 220.
        float barLeft = left + (width - barWidth) / 2;
        mRect.set(barLeft, bottom - mHeight, barLeft + barWidth, bottom);
        // A new gradient is built on every draw because its ends follow the bar's current
        // position. CLAMP keeps the end colors beyond the gradient's edges.
        mPaint.setShader(new LinearGradient(mRect.left, 0, mRect.right, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
