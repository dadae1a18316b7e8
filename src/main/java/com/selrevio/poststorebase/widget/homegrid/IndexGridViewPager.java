/*
 * The same paged grid for home-page icon models. Beyond the base binding, it applies each model's
 * configured title color. Clicks are forwarded to an optional listener with both the overall
 * position and the page.
 */
package com.selrevio.poststorebase.widget.homegrid;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.MainPageModel;
import com.selrevio.poststorebase.utils.ParseUtils;

/**
 * 首页的分页图标网格
 */
public class IndexGridViewPager extends BaseGridViewPager<MainPageModel.IconsModel, IndexGridViewPager> {

    private GridItemClickListener mGridItemClickListener;

    public IndexGridViewPager(Context context) {
        this(context, null);
    }

    public IndexGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexGridViewPager setGridItemClickListener(GridItemClickListener listener) {
        this.mGridItemClickListener = listener;
        return this;
    }

    @Override
    protected String imageUrl(MainPageModel.IconsModel data) {
        return data.getImgUrl();
    }

    @Override
    protected String title(MainPageModel.IconsModel data) {
        return data.getTitle();
    }

    /**
     * 标题用后台配置的颜色
     */
    @Override
    protected void bindItem(View item, MainPageModel.IconsModel data) {
        // The base binding runs first, and the color is then applied to the title view it has
        // filled.
        super.bindItem(item, data);
        TextView title = item.findViewById(R.id.tv_grid_title);
        // Each item view is inflated fresh in createPage, so an empty color string leaves the
        // layout's default color rather than one carried over from an earlier item.
        if (!TextUtils.isEmpty(data.getTitlecolor())) {
            title.setTextColor(ParseUtils.parseColor(data.getTitlecolor(), title.getCurrentTextColor()));
        }
    }

    @Override
    protected void onItemClick(View view, int position, int page, MainPageModel.IconsModel data) {
        if (mGridItemClickListener != null) {
            // Unlike GridViewPager, this passes the page index on as well.
            mGridItemClickListener.onGridItemClick(position, page, data);
        }
    }

    public interface GridItemClickListener {
        /**
         * @param position 在全部数据中的位置
         * @param page     所在页
         */
        void onGridItemClick(int position, int page, MainPageModel.IconsModel model);
    }
}
