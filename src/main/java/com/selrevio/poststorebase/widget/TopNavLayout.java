/*
 * Keeps one current nav among a registered list, together with a sort direction. setCurrentNav
 * decides the direction, repaints every registered nav through showState and then notifies the
 * listener. setNavs only records the views, so the caller must route clicks to setCurrentNav.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排排序导航：选中一项时回调；再次选中当前可排序的项时切换升序/降序
 */
public class TopNavLayout extends LinearLayout {

    private final List<TopNavView> mNavs = new ArrayList<>();
    private TopNavView mCurrentNav;
    private boolean mIsAsc;
    private OnNavChangeLisnter mNavChangeLisnter;

    public TopNavLayout(Context context) {
        this(context, null);
    }

    public TopNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavChangeLisnter(OnNavChangeLisnter lisnter) {
        this.mNavChangeLisnter = lisnter;
    }

    public void setNavs(List<TopNavView> navs) {
        mNavs.clear();
        mNavs.addAll(navs);
    }

    /**
     * @param isAsc 切换到这一项时的排序方向；它已是当前项且可排序时改为反向
     */
    public void setCurrentNav(TopNavView nav, boolean isAsc) {
        // Example: choosing a sortable item with isAsc true gives ascending, and choosing it again
        // gives descending, then ascending, ignoring the argument. The first call always takes the
        // argument because no nav is current yet.
        if (nav == mCurrentNav && nav.mSortable) {
            mIsAsc = !mIsAsc;
        } else {
            mIsAsc = isAsc;
        }
        mCurrentNav = nav;
        // Only navs passed to setNavs are repainted.
        for (TopNavView view : mNavs) {
            view.showState(view == nav, mIsAsc);
        }
        // The listener fires on every call, even when a non-sortable item that is already current
        // is chosen again.
        if (mNavChangeLisnter != null) {
            mNavChangeLisnter.onNavChange(nav, mIsAsc);
        }
    }

    public interface OnNavChangeLisnter {
        void onNavChange(TopNavView navView, boolean isAsc);
    }
}
