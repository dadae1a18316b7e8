/*
 * Horizontally scrolling tab bar whose inner horizontal LinearLayout holds one child per adapter
 * position. buildTabs creates those children and runs again whenever the adapter notifies its
 * observer. Clicking a tab calls setCurrentItem, which marks the selected child, scrolls the tab
 * to the centre and then reports the click with the previous selection. Pager scrolls only update
 * mScrollPosition and mScrollOffset; dispatchDraw reads them after the children are drawn and
 * passes an interpolated left edge and width to the ScrollBar. pinFirstTab shifts the first child
 * by the scroll amount after each scroll, rebuild and pin change.
 */
package com.selrevio.poststorebase.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向可滚动的 tab 栏：点击 tab 选中并回调，随 ViewPager 滑动移动滑块并把选中的 tab 滚到可见处
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    /**
     * Sole child of the scroll view, so a tab index is a child index here and every bounds check
     * uses this layout's child count.
     */
    private final LinearLayout mTabs;
    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private ScrollBar mScrollBar;
    private int mCurrentItem;
    private int mPreSelectItem;
    /**
     * Position the bar is drawn at: the left page index and the fraction towards the next page.
     * During a swipe this can differ from the selection, and setCurrentItem resets it to the exact
     * item.
     */
    private int mScrollPosition;
    private float mScrollOffset;
    private boolean mSplitAuto = true;
    private boolean mPinnedTabView;
    /**
     * One instance is kept so that setAdapter can unregister the same object it registered
     * earlier.
     */
    private final Runnable mDataObserver = this::buildTabs;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport lets the tab row stretch to the view's width; buildTabs later switches the
        // row's width to suit the split mode.
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        // Detaching from the old adapter first stops its notifyDataSetChanged from rebuilding this
        // view, which now draws from the new adapter.
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mDataObserver);
        }
        mAdapter = adapter;
        adapter.registerObserver(mDataObserver);
        buildTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.mScrollBar = scrollBar;
        invalidate();
    }

    /**
     * true 时 tab 等分宽度，false 时按内容宽度排列
     */
    public void setSplitAuto(boolean splitAuto) {
        this.mSplitAuto = splitAuto;
        buildTabs();
    }

    /**
     * true 时第一个 tab 固定在左侧，其余 tab 在它下面滚动
     */
    public void setPinnedTabView(boolean pinned) {
        this.mPinnedTabView = pinned;
        pinFirstTab();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // Out-of-range items are ignored, including any call made before tabs exist.
        if (item < 0 || item >= mTabs.getChildCount()) {
            return;
        }
        // Reselecting the current item keeps mPreSelectItem but still re-centres the tab and
        // resets the bar.
        if (item != mCurrentItem) {
            mPreSelectItem = mCurrentItem;
            mCurrentItem = item;
        }
        mScrollPosition = item;
        mScrollOffset = 0;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == item);
        }
        View tab = mTabs.getChildAt(item);
        // Scroll x that centres the tab. For example, tab left 400, tab width 100 and view width
        // 300 give 400 - 100 = 300. HorizontalScrollView clamps values outside the scrollable
        // range.
        int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
        if (anim) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public int getPreSelectItem() {
        return mPreSelectItem;
    }

    @Override
    public View getItemView(int item) {
        return item >= 0 && item < mTabs.getChildCount() ? mTabs.getChildAt(item) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the drawing state changes here; selection and scroll position are left to
        // setCurrentItem.
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    private void buildTabs() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // If the new count no longer contains the selection, it falls back to tab 0. With zero
        // tabs, dispatchDraw then skips drawing because there is no child.
        if (mCurrentItem >= count) {
            mCurrentItem = 0;
            mPreSelectItem = 0;
            mScrollPosition = 0;
            mScrollOffset = 0;
        }
        // Old children are kept so the adapter can reuse the view at the same index as
        // convertView.
        View[] old = new View[mTabs.getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = mTabs.getChildAt(i);
        }
        mTabs.removeAllViews();
        for (int i = 0; i < count; i++) {
            View tab = mAdapter.getView(i, i < old.length ? old[i] : null, mTabs);
            final int position = i;
            // pre is read before setCurrentItem overwrites mCurrentItem, so the listener receives
            // the real previous selection.
            tab.setOnClickListener(v -> {
                int pre = mCurrentItem;
                setCurrentItem(position, true);
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(v, position, pre);
                }
            });
            // Clears any pin offset a reused view may still carry; pinFirstTab reapplies it to the
            // current first child.
            tab.setTranslationX(0);
            // Split mode uses zero width with weight 1 so the tabs share the row equally;
            // otherwise each tab takes its content width.
            LinearLayout.LayoutParams lp = mSplitAuto
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTabs.addView(tab, lp);
            tab.setSelected(i == mCurrentItem);
        }
        // Weights need a row exactly as wide as the viewport, while wrap-content lets the row grow
        // past the viewport and scroll.
        mTabs.getLayoutParams().width = mSplitAuto ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        pinFirstTab();
        requestLayout();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        pinFirstTab();
    }

    private void pinFirstTab() {
        if (mTabs.getChildCount() > 0) {
            View first = mTabs.getChildAt(0);
            // Translating by the scroll amount cancels the scroll for the first tab, and the
            // raised z draws it above the tabs passing beneath it.
            first.setTranslationX(mPinnedTabView ? getScrollX() : 0);
            first.setTranslationZ(mPinnedTabView ? 1 : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No bar is drawn without a ScrollBar or when the scroll position has no child, for
        // example after a rebuild with fewer tabs.
        if (mScrollBar == null || mScrollPosition >= mTabs.getChildCount()) {
            return;
        }
        View tab = mTabs.getChildAt(mScrollPosition);
        // Translation is included so the bar follows a pinned first tab.
        float left = tab.getLeft() + tab.getTranslationX();
        float width = tab.getWidth();
        View next = mScrollPosition + 1 < mTabs.getChildCount() ? mTabs.getChildAt(mScrollPosition + 1) : null;
        if (next != null && mScrollOffset > 0) {
            // Linear interpolation towards the next tab: left 0, next left 200 and offset 0.25 put
            // the bar's left edge at 50. Past an offset of 0.5, the next tab is passed as the
            // bar's tab.
            left += (next.getLeft() + next.getTranslationX() - left) * mScrollOffset;
            width += (next.getWidth() - width) * mScrollOffset;
            if (mScrollOffset > 0.5f) {
                tab = next;
            }
        }
        // The view's full height is used as the bar's bottom edge.
        mScrollBar.draw(canvas, tab, left, width, getHeight());
    }
}
