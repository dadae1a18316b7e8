/*
 * BaseActivity with swipe-back: a drag to the right that starts at the left edge moves the page
 * with the finger and closes it when released past a third of the width. Subclasses can switch it
 * off with setSwipeBackEnable(false).
 */
package com.selrevio.poststorebase.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norvavel.ule.baseframe.mvp.IMvpContract;

/**
 * The gesture is read in dispatchTouchEvent, so it works over any content; once a drag is
 * recognised the children get a cancel and see no more of it.
 */
public abstract class BaseSwipeBackActivity<P extends IMvpContract.IMvpPresent> extends BaseActivity<P> {

    /**
     * Width of the left-edge strip, in dp, where a swipe must start.
     */
    private static final int EDGE_SIZE_DP = 24;

    private boolean swipeBackEnable = true;

    /**
     * True from a down in the edge strip until the finger goes up.
     */
    private boolean isEdgeDown = false;

    /**
     * True once the move is recognised as a rightward drag.
     */
    private boolean isSwiping = false;

    private float downX;

    private float downY;

    /**
     * 是否开启右滑关闭页面
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable) {
            return super.dispatchTouchEvent(ev);
        }
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isSwiping = false;
                isEdgeDown = downX < EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isEdgeDown) {
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    if (!isSwiping && dx > ViewConfiguration.get(this).getScaledTouchSlop() && dx > Math.abs(dy)) {
                        isSwiping = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (isSwiping) {
                        content.setTranslationX(Math.max(0, dx));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isEdgeDown = false;
                if (isSwiping) {
                    isSwiping = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ev.getRawX() - downX > content.getWidth() / 3f) {
                        finish();
                    } else {
                        content.setTranslationX(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
