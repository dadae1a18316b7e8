/*
 * Draws a line of a given size and color after each item of a RecyclerView. The orientation names
 * the direction of the line, not of the list. HORIZONTAL reserves space under each item and draws
 * a bar across the parent's padded width. Any other value reserves space to the right of each item
 * and draws a bar down the parent's padded height.
 */
package com.selrevio.poststorebase.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：orientation 为线的方向，LinearLayoutManager.HORIZONTAL 时在每行下方画横线，VERTICAL 时在每项右侧画竖线
 */
public class LinearItemDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public LinearItemDivider(Context context, int orientation, int size, int color) {
        this.mOrientation = orientation;
        this.mSize = size;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any value other than HORIZONTAL, including VERTICAL, takes the vertical-line branch.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The bar starts below the child's bottom margin and follows its translationY, so
                // it moves with item animations. For example, bottom 200, margin 8 and translation
                // 0 give a bar from 208 to 208 + size.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                // Same as the horizontal case but along x, using the right margin and
                // translationX.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
