/*
 * A grid divider: each item gets an offset of size on its right and bottom. onDraw then fills
 * those gaps with the paint color for every child currently laid out.
 */
package com.selrevio.poststorebase.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：每个格子右侧和下方各一条 size 宽的线
 */
public class DividerGridItemLayout extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerGridItemLayout(int size, int color) {
        this.mSize = size;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the same offset, so the last column and the last row also get a trailing
        // line.
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The bottom bar extends to right + mSize so it also fills the corner square shared
            // with the right bar. For a child spanning x 0 to 100 with size 2, the bottom bar
            // covers x 0 to 102 and the right bar covers x 100 to 102.
            c.drawRect(left, bottom, right + mSize, bottom + mSize, mPaint);
            c.drawRect(right, top, right + mSize, bottom, mPaint);
        }
    }
}
