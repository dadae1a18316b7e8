/*
 * Draws a pill-shaped switch whose colour and thumb side follow mOpened, while a click only asks
 * the listener to turn it on or off. The listener, or another caller, must call toggleSwitch or
 * setOpened for the look to change. Neither of those calls the listener back, so a listener that
 * sets the state causes no loop.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrevio.poststorebase.R;

/**
 * 开关：点击只回调 OnStateChangedListener（toggleToOn / toggleToOff），由调用方调用 toggleSwitch 改变状态
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    private OnStateChangedListener mOnStateChangedListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no listener set, a click does nothing at all.
        setOnClickListener(v -> {
            if (mOnStateChangedListener == null) {
                return;
            }
            // Reports the opposite of the current state without changing it.
            if (mOpened) {
                mOnStateChangedListener.toggleToOff(this);
            } else {
                mOnStateChangedListener.toggleToOn(this);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.mOnStateChangedListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    /**
     * 切换到 opened 状态
     */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track corners use half the height, so both ends are full semicircles; a height of 60
        // gives radius 30.
        float height = getHeight();
        float radius = height / 2f;
        mRect.set(0, 0, getWidth(), height);
        mPaint.setColor(ContextCompat.getColor(getContext(), mOpened ? R.color.widget_switch_on : R.color.widget_line));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_dialog_surface));
        // The thumb sits at the left end when off and at the right end when on. Its radius is
        // smaller by height/12, leaving a ring of track around it: a height of 60 gives a thumb of
        // radius 25 centred at 30 or at width-30.
        float cx = mOpened ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - height / 12f, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }
}
