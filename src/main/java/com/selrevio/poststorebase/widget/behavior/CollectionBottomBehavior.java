/*
 * Follows vertical nested scrolling from a sibling list and slides the attached view down off the
 * bottom by the accumulated scroll, clamped between fully shown and fully hidden. getTotalDy
 * exposes that offset.
 */
package com.selrevio.poststorebase.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * 收藏页底部菜单：列表上滑时随之移出屏幕，下滑时移回；getTotalDy 为当前移出的距离
 * （在布局中用 app:layout_behavior 指定）
 */
public class CollectionBottomBehavior extends CoordinatorLayout.Behavior<View> {

    private int mTotalDy;

    public CollectionBottomBehavior() {
    }

    public CollectionBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTotalDy() {
        return mTotalDy;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Accepting only vertical scrolls means horizontal ones never reach onNestedPreScroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // Clamped to the range 0 to the child's height: with height 100, a total of 80 plus dy 50
        // gives 100 (hidden), and a following dy of -120 gives 0. consumed is left untouched, so
        // the list still scrolls by the full amount.
        mTotalDy = Math.max(0, Math.min(child.getHeight(), mTotalDy + dy));
        child.setTranslationY(mTotalDy);
    }
}
