/*
 * Spaces the items of a two-column staggered grid evenly: the outer edges and the gap between
 * columns are each spacing wide, and every item has spacing below it.
 */
package com.selrevio.poststorebase.widget.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 两列瀑布流的均匀间距：左右边和两列之间都是 spacing，每项下方 spacing
 */
public class StaggeredGridItemLayout extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public StaggeredGridItemLayout(int spacing) {
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Under any other layout manager the span index stays 0, so every item gets the
        // left-column offsets.
        int spanIndex = 0;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // 两列各分担中间间距的一半
        if (spanIndex == 0) {
            outRect.set(mSpacing, 0, mSpacing / 2, mSpacing);
        } else {
            // The right column takes the remainder, so an odd spacing still adds up to spacing in
            // the middle. For example, spacing 5 gives 2 on the first column's right and 3 on the
            // second column's left.
            outRect.set(mSpacing - mSpacing / 2, 0, mSpacing, mSpacing);
        }
    }
}
