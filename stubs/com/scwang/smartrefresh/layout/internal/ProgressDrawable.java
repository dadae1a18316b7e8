/*
 * Stand-in for the pull-to-refresh library's ProgressDrawable (not served under this package): a
 * spinning arc in one colour, shown by ClassicsFooter while it loads. It animates as a Sprite of
 * the loading indicator stand-in.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ProgressDrawable extends Sprite {
    private final RectF oval = new RectF();

    public ProgressDrawable() {
        super(1000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff666666);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected void drawFrame(Canvas canvas, float fraction) {
        Rect bounds = getBounds();
        float stroke = Math.max(2f, Math.min(bounds.width(), bounds.height()) / 10f);
        paint.setStrokeWidth(stroke);
        oval.set(bounds.left + stroke, bounds.top + stroke, bounds.right - stroke, bounds.bottom - stroke);
        canvas.drawArc(oval, 360f * fraction, 270f, false, paint);
    }
}
