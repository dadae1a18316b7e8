package com.selrevio.poststorebase.widget.homegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrevio.poststorebase.R;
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

    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        this.mGridItemClickListener = listener;
        return this;
    }

    @Override
    protected void bindItem(View item, HomeStoreModel.IndexInfoBean data) {
        Glide.with(getContext()).load(data.getImgUrl()).into((ImageView) item.findViewById(R.id.iv_grid_icon));
        ((TextView) item.findViewById(R.id.tv_grid_title)).setText(data.getTitle());
    }

    @Override
    protected void onItemClick(View view, int position, int page, HomeStoreModel.IndexInfoBean data) {
        if (mGridItemClickListener != null) {
            mGridItemClickListener.onGridItemClick(view, position, data);
        }
    }

    public interface GridItemClickListener {
        void onGridItemClick(View view, int position, HomeStoreModel.IndexInfoBean info);
    }
}
