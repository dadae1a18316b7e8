/*
 * Binds order-menu entries, each with an icon and a title, and hides the divider under the last
 * entry only.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.IndexFeatureModel;

import java.util.List;

public class OrderMenuAdapter extends BaseQuickAdapter<IndexFeatureModel.IndexItemInfo, BaseViewHolder> {

    public OrderMenuAdapter(@Nullable List<IndexFeatureModel.IndexItemInfo> data) {
        super(R.layout.item_menu_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexFeatureModel.IndexItemInfo item) {
        ((UleImageView) helper.getView(R.id.iv_order)).load(item.getImgUrl());
        ((TextView) helper.getView(R.id.tv_order)).setText(item.getTitle());
        // With four items, positions 0 to 2 show the divider and position 3 hides it.
        // getLayoutPosition is the position in the RecyclerView, so header rows added to the
        // adapter would shift it relative to getData().
        if (helper.getLayoutPosition() >= getData().size() - 1){
            helper.getView(R.id.view_horizontal_line).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.VISIBLE);
        }
    }


}
