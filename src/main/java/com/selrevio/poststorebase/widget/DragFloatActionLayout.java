/*
 * A container that holds one item view and can be dragged within its parent, kept inside the side
 * edges and between a top edge and the parent's bottom. It intercepts every touch and tracks the
 * finger in raw screen coordinates against the position recorded at touch-down. Movement starts
 * only after the finger passes the system touch slop. A release without dragging becomes
 * performClick on this layout, so the child never receives the touches itself.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可拖动的悬浮按钮：装一个子 View，从默认坐标开始，拖动范围为父布局内、顶部边界之下；未拖动时为点击
 */
public class DragFloatActionLayout extends LinearLayout {

    private final int mTouchSlop;
    /**
     * Defaults to 0, the parent's top, until setTopDefaultLocationEdge is called.
     */
    private int mTopEdge;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragFloatActionLayout(Context context) {
        this(context, null);
    }

    public DragFloatActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 悬浮按钮的内容
     */
    public void setItemView(View view) {
        removeAllViews();
        addView(view);
    }

    /**
     * 拖动时不能超过的顶部边界（px，相对父布局）
     */
    public void setTopDefaultLocationEdge(int top) {
        this.mTopEdge = top;
    }

    /**
     * 初始位置（px，相对父布局左上角），限制在可拖动范围内
     */
    public void setDefaultPosition(int x, int y) {
        // Posted so the parent and this view have sizes before moveTo clamps the position.
        post(() -> moveTo(x, y));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every gesture here is what lets a drag start on the child; click handling belongs
        // on this layout, not on the item view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because setX and setY move the view, which would shift
                // the event's view-relative coordinates mid-drag.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // With a slop of 8 px, a move of (5,5) is about 7.07 px and stays a click, while
                // (6,6) is about 8.49 px and starts a drag that lasts until the next touch-down.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTo(mDownX + dx, mDownY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float x, float y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // max(0, …) keeps the range valid when the view is wider than its parent; x then stays at
        // 0.
        float maxX = Math.max(0, parent.getWidth() - getWidth());
        // With a parent 1000 px tall, a view 100 px tall and an edge of 200, y is kept within
        // 200..900; if the parent is too short, the view stays at the edge.
        float maxY = Math.max(mTopEdge, parent.getHeight() - getHeight());
        setX(Math.max(0, Math.min(x, maxX)));
        setY(Math.max(mTopEdge, Math.min(y, maxY)));
    }
}
