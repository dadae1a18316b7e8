/*
 * Shows menu entries as an icon with a title. The divider line is hidden on the final row only.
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

/**
 * 菜单列表适配器，最后一项不显示分割线
 */

public class GoodsMenuAdapter extends BaseQuickAdapter<IndexFeatureModel.IndexItemInfo, BaseViewHolder> {


    public GoodsMenuAdapter(@Nullable List<IndexFeatureModel.IndexItemInfo> goodsInfoList) {
        super(R.layout.item_menu_order, goodsInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexFeatureModel.IndexItemInfo item) {
        ((UleImageView) helper.getView(R.id.iv_order)).load(item.getImgUrl());
        ((TextView) helper.getView(R.id.tv_order)).setText(item.getTitle());
        // Compares the row's layout position with the last data index, e.g. with 4 entries
        // position 3 hides the line.
        if(helper.getLayoutPosition()>=getData().size()-1){
            helper.getView(R.id.view_horizontal_line).setVisibility(View.GONE);
        }else{
            // Shown again explicitly so a recycled holder that was last bound as the final row
            // gets its divider back.
            helper.getView(R.id.view_horizontal_line).setVisibility(View.VISIBLE);
        }


    }
}
