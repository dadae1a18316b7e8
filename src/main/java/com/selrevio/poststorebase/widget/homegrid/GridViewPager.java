/*
 * Shows home-store function entries in the paged grid, taking each icon's URL and title from its
 * entry. Clicks are passed on to an optional listener.
 */
package com.selrevio.poststorebase.widget.homegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selrevio.poststorebase.model.HomeStoreModel;

/**
 * 小店首页的分页功能网格
 */
public class GridViewPager extends BaseGridViewPager<HomeStoreModel.IndexInfoBean, GridViewPager> {

    private GridItemClickListener mGridItemClickListener;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the grid itself, so it chains with setPageSize and the other base setters.
     */
    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        this.mGridItemClickListener = listener;
        return this;
    }

    @Override
    protected String imageUrl(HomeStoreModel.IndexInfoBean data) {
        return data.getImgUrl();
    }

    @Override
    protected String title(HomeStoreModel.IndexInfoBean data) {
        return data.getTitle();
    }

    @Override
    protected void onItemClick(View view, int position, int page, HomeStoreModel.IndexInfoBean data) {
        if (mGridItemClickListener != null) {
            // The page index is dropped here; position is the index in the full list given to
            // init.
            mGridItemClickListener.onGridItemClick(view, position, data);
        }
    }

    public interface GridItemClickListener {
        void onGridItemClick(View view, int position, HomeStoreModel.IndexInfoBean info);
    }
}
