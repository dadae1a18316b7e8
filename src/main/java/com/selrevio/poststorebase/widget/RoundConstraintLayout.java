/*
 * Clips the whole layout, background and children alike, to a rounded rectangle by wrapping draw()
 * in a clip path that is rebuilt from the current width and height on every frame. setRoundMode
 * turns the clipping off or on and invalidates, so the change shows on the next draw.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrevio.poststorebase.R;

/**
 * 圆角 ConstraintLayout（半径属性 rcl_radius）；setRoundMode(0) 暂时不裁圆角（如截图时）
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner radius in pixels from rcl_radius, defaulting to 10dp (30px at density 3); it is fixed
     * after construction.
     */
    private final float mRadius;
    private int mRoundMode = 1;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        mRadius = ta.getDimension(R.styleable.RoundConstraintLayout_rcl_radius, 10 * getResources().getDisplayMetrics().density);
        ta.recycle();
        // Without this, the framework can skip draw() for a ViewGroup with no background and call
        // dispatchDraw directly, so the clip would never apply.
        setWillNotDraw(false);
    }

    /**
     * @param roundMode 1 圆角，0 直角
     */
    public void setRoundMode(int roundMode) {
        this.mRoundMode = roundMode;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only 0 disables clipping; any other mode clips.
        if (mRoundMode == 0) {
            super.draw(canvas);
            return;
        }
        // Saving here and restoring to this count keeps the clip from leaking into whatever the
        // parent draws afterwards.
        int save = canvas.save();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
