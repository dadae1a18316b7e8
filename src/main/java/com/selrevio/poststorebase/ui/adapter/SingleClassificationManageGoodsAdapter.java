/*
 * Binds each collected goods item into item_check_goods with image, name, formatted price and a
 * check icon. The icon comes from two flags on the item, with already-collected taking precedence
 * over the user's own check.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;

import java.util.List;

/**
 * 页面名称：单个分类添加商品；已在分类中的商品标为已添加，其余可勾选
 */
public class SingleClassificationManageGoodsAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {

    public SingleClassificationManageGoodsAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data) {
        super(R.layout.item_check_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_goods_name, item.getListName());
        helper.setText(R.id.tv_goods_price, mContext.getString(R.string.goods_price, item.getSalePrice()));
        // Example: an item with isItemCollectedChecked true shows the added icon even if
        // isItemChecked is also true. Otherwise isItemChecked picks on or off. This adapter only
        // reads the flags, so callers must change them and refresh the row.
        int check = item.isItemCollectedChecked() ? R.drawable.check_goods_added
                : item.isItemChecked() ? R.drawable.ui_check_box_on : R.drawable.ui_check_box_off;
        ((ImageView) helper.getView(R.id.iv_goods_check)).setImageResource(check);
    }
}
