/*
 * Binds one product sold by an invited store to a detail row. It shows the product image with a
 * placeholder, the name, the price, the commission and the order count.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.InvitedPersonGoodsModel;

import java.util.List;

public class InvitedPersonDetailAdapter extends BaseQuickAdapter<InvitedPersonGoodsModel.DataBean.StoreDetailBean, BaseViewHolder> {

    public InvitedPersonDetailAdapter(@Nullable List<InvitedPersonGoodsModel.DataBean.StoreDetailBean> data) {
        super(R.layout.item_invited_person_detail, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, InvitedPersonGoodsModel.DataBean.StoreDetailBean item) {
        ((UleImageView) helper.getView(R.id.iv_invited_detail)).load(item.getProductPic(), R.drawable.image_place);
        ((TextView) helper.getView(R.id.tv_share_description)).setText(item.getListingName());
        ((TextView) helper.getView(R.id.tv_invited_price)).setText("价格 ￥" + item.getSalePrice());
        ((TextView) helper.getView(R.id.tv_invited_income)).setText("收益 " + item.getPrdCommission());
        ((TextView) helper.getView(R.id.tv_order_num)).setText(item.getOrderCount());
    }


}
