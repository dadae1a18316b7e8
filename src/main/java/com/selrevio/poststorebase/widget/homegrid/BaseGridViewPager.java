/*
 * Lays data out as pages of an icon grid in a ViewPager, with a row of dots below it. init copies
 * the data, builds one dot per page when there is more than one page, and sets a fresh adapter
 * whose pages are built on demand by createPage. Page changes update which dot is selected.
 * Subclasses supply the image URL, the title and the click handling, and can override bindItem to
 * style an item further. Page size and screen width are read when pages are built, so set them
 * before init.
 */
package com.selrevio.poststorebase.widget.homegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selrevio.poststorebase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页的图标网格：每页 pageSize 项（超过4项分两行），下方圆点指示页数；子类负责显示一项和点击回调
 *
 * @param <T> 一项的数据
 * @param <S> 子类自身，用于链式调用
 */
public abstract class BaseGridViewPager<T, S extends BaseGridViewPager<T, S>> extends LinearLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mLlPoints;
    /**
     * A copy of the list given to init, so later changes to the caller's list do not reach the
     * pages.
     */
    private final List<T> mData = new ArrayList<>();
    /**
     * Items per page. More than 4 splits each page into two rows; the value must be positive,
     * because init divides by it.
     */
    private int mPageSize = 8;
    /**
     * Zero means the display width from resources is used instead.
     */
    private int mScreenWidth;

    public BaseGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_grid_view_pager, this, true);
        mViewPager = findViewById(R.id.vp_grid);
        mLlPoints = findViewById(R.id.ll_grid_points);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private S self() {
        // The cast holds as long as a subclass passes itself as S, as GridViewPager and
        // IndexGridViewPager do.
        return (S) this;
    }

    public S setPageSize(int pageSize) {
        this.mPageSize = pageSize;
        return self();
    }

    /**
     * 屏幕宽度（px），图标大小按它计算
     */
    public S setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
        return self();
    }

    /**
     * 页码圆点区域的高度（px）
     */
    public S setBottomPointHeight(int height) {
        ViewGroup.LayoutParams lp = mLlPoints.getLayoutParams();
        lp.height = height;
        mLlPoints.setLayoutParams(lp);
        return self();
    }

    public int getCurIndex() {
        return mViewPager.getCurrentItem();
    }

    public void setCurIndex(int index) {
        // Passing false jumps straight to the page without the scroll animation.
        mViewPager.setCurrentItem(index, false);
    }

    /**
     * 显示数据，回到第一页
     */
    public void init(List<T> data) {
        mData.clear();
        mData.addAll(data);
        // Ceiling division. For example, 10 items at 8 per page give (10 + 7) / 8 = 2 pages, and
        // an empty list gives 0 pages and no dots.
        final int pageCount = (mData.size() + mPageSize - 1) / mPageSize;
        mLlPoints.removeAllViews();
        // The pageCount > 1 test leaves the dot row empty when there is a single page.
        for (int i = 0; pageCount > 1 && i < pageCount; i++) {
            View point = new View(getContext());
            point.setBackgroundResource(R.drawable.banner_indicator_dot);
            int size = getResources().getDimensionPixelSize(R.dimen.banner_indicator_size);
            LayoutParams lp = new LayoutParams(size, size);
            // Half the dot size on each side leaves one dot width between neighbouring dots.
            lp.leftMargin = lp.rightMargin = size / 2;
            lp.gravity = android.view.Gravity.CENTER_VERTICAL;
            mLlPoints.addView(point, lp);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each position builds a new page view, and destroyItem removes it, so a page is
                // rebuilt when it is scrolled back into range.
                View page = createPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(0, false);
        // ViewPager reports a page change only when the current item changes, so the first dot is
        // selected here directly.
        showPoint(0);
    }

    private View createPage(int page) {
        // For example, page size 8 gives 2 rows of 4 columns, and page size 3 gives 1 row of 3
        // columns.
        int rows = mPageSize > 4 ? 2 : 1;
        int columns = (mPageSize + rows - 1) / rows;
        int screenWidth = mScreenWidth > 0 ? mScreenWidth : getResources().getDisplayMetrics().widthPixels;
        // The icon side is half a column's width. For example, 1080 px over 4 columns gives 135
        // px.
        int iconSize = screenWidth / columns / 2;
        LinearLayout pageView = new LinearLayout(getContext());
        pageView.setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < columns; c++) {
                // The item's index in the full data list. For example, page 1, row 1, column 2
                // with 8 per page and 4 columns gives 8 + 4 + 2 = 14.
                final int position = page * mPageSize + r * columns + c;
                View item = inflater.inflate(R.layout.item_grid_view_pager, row, false);
                if (position < mData.size()) {
                    final T data = mData.get(position);
                    ImageView icon = item.findViewById(R.id.iv_grid_icon);
                    icon.getLayoutParams().width = iconSize;
                    icon.getLayoutParams().height = iconSize;
                    bindItem(item, data);
                    item.setOnClickListener(v -> onItemClick(v, position, page, data));
                } else {
                    // Empty slots stay in the row but invisible, so they keep their weight and
                    // items on a short last page stay the same width as on full pages.
                    item.setVisibility(INVISIBLE);
                }
                row.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // The rows share the page height equally by weight.
            pageView.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return pageView;
    }

    private void showPoint(int page) {
        for (int i = 0; i < mLlPoints.getChildCount(); i++) {
            // The selected state on each dot lets the dot drawable mark the current page.
            mLlPoints.getChildAt(i).setSelected(i == page);
        }
    }

    /**
     * 显示一项的图标和标题
     */
    protected void bindItem(View item, T data) {
        // The default binding loads the URL with Glide into the icon and sets the title text.
        Glide.with(getContext()).load(imageUrl(data)).into((ImageView) item.findViewById(R.id.iv_grid_icon));
        ((TextView) item.findViewById(R.id.tv_grid_title)).setText(title(data));
    }

    protected abstract String imageUrl(T data);

    protected abstract String title(T data);

    protected abstract void onItemClick(View view, int position, int page, T data);
}
