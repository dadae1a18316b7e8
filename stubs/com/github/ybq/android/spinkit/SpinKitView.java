/*
 * Stand-in for the loading indicator library's SpinKitView (not served under this package): an
 * indeterminate progress view whose indicator is a Sprite; by default a circle that grows and
 * fades out over and over.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateDrawable(new Pulse());
    }

    /**
     * The default indicator: a grey circle growing from the centre while it fades.
     */
    private static class Pulse extends Sprite {
        Pulse() {
            super(1000);
            paint.setColor(0xff999999);
        }

        @Override
        protected void drawFrame(Canvas canvas, float fraction) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f * fraction;
            int alpha = paint.getAlpha();
            paint.setAlpha((int) (alpha * (1 - fraction)));
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
            paint.setAlpha(alpha);
        }
    }
}
