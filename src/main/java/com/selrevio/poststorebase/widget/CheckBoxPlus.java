/*
 * Draws a round check box: a translucent dark disc with a light ring, and, when checked, an accent
 * disc that grows from the center with a light tick whose opacity follows the same scale.
 * setChecked stores the state at once, then moves mScale to 0 or 1, either directly or through a
 * 200 ms animator. onDraw reads only mScale, so the picture can trail isChecked while an animation
 * runs.
 */
package com.selrevio.poststorebase.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrevio.poststorebase.R;

/**
 * 圆形勾选框：选中时为实心圆加白色对勾，可带缩放动画
 */
public class CheckBoxPlus extends View {

    /**
     * One Paint serves the background, ring, accent disc and tick, so style, color and alpha are
     * set again before each draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;
    /** 选中圆的缩放比例 0..1 */
    private float mScale;
    /**
     * Kept so the next setChecked call can cancel a running animation before starting another.
     */
    private ValueAnimator mAnimator;

    public CheckBoxPlus(Context context) {
        this(context, null);
    }

    public CheckBoxPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked, boolean animate) {
        mChecked = checked;
        if (mAnimator != null) {
            // Cancelling first stops the old update listener from overwriting mScale after the new
            // target is chosen.
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starts from the current mScale rather than 0 or 1, so toggling mid-animation
            // reverses smoothly; unchecking at 0.6 animates 0.6 to 0.
            mAnimator = ValueAnimator.ofFloat(mScale, target).setDuration(200);
            mAnimator.addUpdateListener(a -> {
                mScale = (float) a.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mScale = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 2 px inset keeps the stroked ring inside the view; a 40x30 view gives cx 20, cy 15,
        // radius 13 and stroke max(2, 1.625) = 2.
        float radius = Math.min(cx, cy) - 2;
        float stroke = Math.max(2f, radius / 8f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_translucent_dark));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_text_on_dark));
        canvas.drawCircle(cx, cy, radius, mPaint);
        // At scale 0 only the background and ring are drawn, which is the unchecked look.
        if (mScale > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
            canvas.drawCircle(cx, cy, radius * mScale, mPaint);
            // The tick is rebuilt on every draw from the current radius, so it follows size
            // changes.
            mTick.reset();
            mTick.moveTo(cx - radius * 0.45f, cy);
            mTick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mTick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_text_on_dark));
            // The tick fades in with the disc; at scale 0.5 the alpha is 127.
            mPaint.setAlpha((int) (255 * mScale));
            canvas.drawPath(mTick, mPaint);
            mPaint.setAlpha(255);
        }
    }
}
