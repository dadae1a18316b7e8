/*
 * Bottom tab bar. Items are collected in order, and initialise() inflates one equal-width tab per
 * item into a horizontal container, selects the clamped first position and paints every tab. All
 * painting happens in refreshTabs, which reads the bar settings and each item's own colours,
 * titles and icons. Changes from the setters only show after the next initialise, selectTab or
 * click. Clicks go through onTabClicked, which fires the listener callbacks, while selectTab
 * changes the selection silently.
 */
package com.selrevio.poststorebase.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.selrevio.poststorebase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部导航栏：addItem 添加tab，initialise 后显示；点击tab回调 OnTabSelectedListener
 */
public class BottomNavigationBar extends FrameLayout {

    /**
     * 每个tab都显示标题；其他模式只有选中的tab显示标题
     */
    public static final int MODE_FIXED = 1;
    /**
     * 背景固定为 setBarBackgroundColor 的颜色；其他样式时背景取选中tab的颜色，文字为白色
     */
    public static final int BACKGROUND_STYLE_STATIC = 1;

    private static final int DEFAULT_INACTIVE_COLOR = Color.parseColor("#666666");

    /**
     * Items and tabs share indexes; mTabs only has entries for the items present at the last
     * initialise.
     */
    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    private final List<View> mTabs = new ArrayList<>();
    private final LinearLayout mContainer;
    private OnTabSelectedListener mTabSelectedListener;
    private int mMode = MODE_FIXED;
    private int mBackgroundStyle = BACKGROUND_STYLE_STATIC;
    private int mFirstSelectedPosition;
    private int mActiveColor = Color.RED;
    private int mBarBackgroundColor = Color.WHITE;
    /**
     * -1 means no tab is selected, as before initialise or after clearAll.
     */
    private int mSelectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    /**
     * Inserting shifts the later items; the tabs follow only after initialise.
     */
    public BottomNavigationBar addItem(int index, BottomNavigationItem item) {
        mItems.add(index, item);
        return this;
    }

    /**
     * 去掉所有tab，之后要重新 addItem 和 initialise
     */
    public void clearAll() {
        mItems.clear();
        mTabs.clear();
        mContainer.removeAllViews();
        mSelectedPosition = -1;
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        this.mTabSelectedListener = listener;
    }

    public BottomNavigationBar setMode(int mode) {
        this.mMode = mode;
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        this.mFirstSelectedPosition = position;
        return this;
    }

    /**
     * @param colorRes 没有自己颜色的tab选中时的颜色
     */
    public BottomNavigationBar setActiveColor(int colorRes) {
        // The resource is turned into a colour value at call time, and the value is what gets
        // stored.
        this.mActiveColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.mBackgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(int colorRes) {
        this.mBarBackgroundColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /**
     * 按已添加的item重建tab，选中 firstSelectedPosition（不回调）
     */
    public void initialise() {
        // Clearing first lets initialise run again without stacking duplicate tabs.
        mContainer.removeAllViews();
        mTabs.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mItems.size(); i++) {
            View tab = inflater.inflate(R.layout.item_bottom_navigation_tab, mContainer, false);
            // Width 0 with weight 1 splits the bar equally among the tabs.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.gravity = Gravity.CENTER;
            // Each listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> onTabClicked(position));
            mContainer.addView(tab, lp);
            mTabs.add(tab);
        }
        // Clamped into range: with 4 items, a first position of 9 selects 3 and -2 selects 0. With
        // no items the selection stays -1.
        mSelectedPosition = mItems.isEmpty() ? -1 : Math.min(Math.max(mFirstSelectedPosition, 0), mItems.size() - 1);
        refreshTabs();
    }

    /**
     * 只切换选中的tab，不回调：调用方自己切换页面
     */
    public void selectTab(int position) {
        // Out-of-range positions are ignored, including every position before initialise.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        mSelectedPosition = position;
        refreshTabs();
    }

    private void onTabClicked(int position) {
        int old = mSelectedPosition;
        // Tapping the selected tab only reports a reselect; nothing is repainted.
        if (position == old) {
            if (mTabSelectedListener != null) {
                mTabSelectedListener.onTabReselected(position);
            }
            return;
        }
        mSelectedPosition = position;
        // The bar is repainted before the callbacks run, so listeners see the new selection.
        refreshTabs();
        if (mTabSelectedListener != null) {
            // When nothing was selected (-1), only onTabSelected is called.
            if (old >= 0) {
                mTabSelectedListener.onTabUnselected(old);
            }
            mTabSelectedListener.onTabSelected(position);
        }
    }

    private void refreshTabs() {
        boolean staticBackground = mBackgroundStyle == BACKGROUND_STYLE_STATIC;
        // Stays the bar colour in the static style; otherwise the loop replaces it with the
        // selected tab's active colour.
        int barColor = mBarBackgroundColor;
        for (int i = 0; i < mTabs.size(); i++) {
            BottomNavigationItem item = mItems.get(i);
            View tab = mTabs.get(i);
            boolean selected = i == mSelectedPosition;
            // A colour of 0 in the item counts as unset and falls back to the bar's active colour
            // or to DEFAULT_INACTIVE_COLOR.
            int activeColor = item.mActiveColor != 0 ? item.mActiveColor : mActiveColor;
            int inactiveColor = item.mInActiveColor != 0 ? item.mInActiveColor : DEFAULT_INACTIVE_COLOR;
            if (selected && !staticBackground) {
                barColor = activeColor;
            }

            TextView title = tab.findViewById(R.id.tv_tab_title);
            title.setText(item.mTitle);
            // With a tab-coloured background, every title is white, whatever its selection.
            title.setTextColor(staticBackground ? (selected ? activeColor : inactiveColor) : Color.WHITE);
            // In modes other than MODE_FIXED, only the selected title shows.
            title.setVisibility(mMode == MODE_FIXED || selected ? View.VISIBLE : View.GONE);
            tab.setSelected(selected);

            ImageView icon = tab.findViewById(R.id.iv_tab_icon);
            // A selected tab, or one with no inactive icon, uses the active icon. A URL takes
            // precedence over a resource and is loaded by Glide.
            String url = selected || item.mInactiveIconUrl == null ? item.mActiveIconUrl : item.mInactiveIconUrl;
            int res = selected || item.mInactiveIconResource == 0 ? item.mActiveIconResource : item.mInactiveIconResource;
            if (url != null) {
                Glide.with(getContext()).load(url).into(icon);
            } else {
                icon.setImageResource(res);
            }
        }
        setBackgroundColor(barColor);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
