/*
 * Lists category names and shows the one at the selected position in red and all others in grey.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CategoryModel;

import java.util.List;

public class GoodsClassAdapter extends BaseQuickAdapter<CategoryModel.DataBean.CategoryItemsBean, BaseViewHolder> {
    /**
     * Set only in the constructor. The shown code never changes it, so the highlight stays on the
     * position given at creation.
     */
    private int mLastSelectedPosition;

    public GoodsClassAdapter(@Nullable List<CategoryModel.DataBean.CategoryItemsBean> categoryModels, int lastSelectedPisition) {
        super(R.layout.item_search_class, categoryModels);
        this.mLastSelectedPosition = lastSelectedPisition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryModel.DataBean.CategoryItemsBean item) {

        // Compares with the adapter position, e.g. a value of 2 colors the third row 0xFFEF3B39
        // and the rest 0xFF999999.
        if (mLastSelectedPosition == helper.getAdapterPosition()) {
            ((TextView) helper.getView(R.id.tv_class_Name)).setTextColor(0XFFEF3B39);
        } else {
            ((TextView) helper.getView(R.id.tv_class_Name)).setTextColor(0XFF999999);
        }
        ((TextView) helper.getView(R.id.tv_class_Name)).setText(item.getCategoryName());


    }
}
