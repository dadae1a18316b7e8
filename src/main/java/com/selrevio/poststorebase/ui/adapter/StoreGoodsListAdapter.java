/*
 * Binds recommended goods into item_store_goods. Each image is sized as a square from the width
 * given at construction, and the row shows the name, a single price or a price range, and the
 * commission. Taps on the share icon go to the adapter's child-click listener.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CouponGoodsModel;

import java.util.List;

/**
 * 页面名称：小店商品（两列）；图片为正方形，宽为列表宽度的一半
 */
public class StoreGoodsListAdapter extends BaseQuickAdapter<CouponGoodsModel.DataBean.RecommendInfo, BaseViewHolder> {

    /**
     * Fixed at construction, so a later change in list width is not reflected.
     */
    private final int mImageSize;

    /**
     * @param layoutWidth 列表宽度（px）
     */
    public StoreGoodsListAdapter(@Nullable List<CouponGoodsModel.DataBean.RecommendInfo> data, int layoutWidth) {
        super(R.layout.item_store_goods, data);
        // Integer division: a width of 1081 px gives 540 px images, dropping the odd pixel.
        this.mImageSize = layoutWidth / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponGoodsModel.DataBean.RecommendInfo item) {
        ImageView image = helper.getView(R.id.iv_goods_image);
        // Set on every bind because holders are reused across items.
        image.getLayoutParams().width = mImageSize;
        image.getLayoutParams().height = mImageSize;
        Glide.with(mContext).load(item.getDefImgUrl()).into(image);
        helper.setText(R.id.tv_goods_name, item.getListName());
        // Example: min "9.9" and max "19.9" show "9.9-19.9". Equal values, or an empty min, show
        // only the max.
        String price = TextUtils.isEmpty(item.getMinPrice()) || TextUtils.equals(item.getMinPrice(), item.getMaxPrice())
                ? item.getMaxPrice() : item.getMinPrice() + "-" + item.getMaxPrice();
        helper.setText(R.id.tv_goods_price, mContext.getString(R.string.goods_price, price));
        helper.setText(R.id.tv_goods_commission, mContext.getString(R.string.goods_commission, item.getCommission()));
        helper.addOnClickListener(R.id.iv_goods_share);
    }
}
