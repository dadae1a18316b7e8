/*
 * Binds recommended goods into cards with the image, ID, commission, price, sales count, the name
 * and a row of tags. Tag flags are first gathered into a WeightHotTopicList, and each flag then
 * sets one tag's visibility. Three child views register for child clicks, so the host screen
 * handles add-to-store, share and opening the item. The group-buy check runs after the commission
 * block and overrides its visibility, so that order matters.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.WeightHotTopicList;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;
import com.selrevio.poststorebase.widget.TextViewTag;

import java.util.List;

public class GoodsSourceAdapter extends BaseQuickAdapter<CouponGoodsModel.DataBean.RecommendInfo, BaseViewHolder> {


    public GoodsSourceAdapter(@Nullable List<CouponGoodsModel.DataBean.RecommendInfo> goodsInfoList) {
        super(R.layout.item_goods_source, goodsInfoList);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, CouponGoodsModel.DataBean.RecommendInfo goodsDetail) {
        String url = UleImageUtils.getImageUrlBySize(goodsDetail.getDefImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) holder.getView(R.id.iv_good_image)).load(url);//商品图片
        ((TextView) holder.getView(R.id.tv_collect_goodId)).setText("ID: " + goodsDetail.getListId()); //商品id 拼接ID:

        //佣金格式化为两位小数
        String commission = ValueUtils.format2Percentile(goodsDetail.getCommission());
        // A zero commission, formatted as "0.00", hides the commission line. INVISIBLE keeps its
        // space, and the text is still set below.
        if ("0.00".equals(commission)) {
            holder.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }
        //最高收益
        ((TextView) holder.getView(R.id.tv_goods_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commission, commission));//佣金

        //价格
        if (ValueUtils.isStrNotEmpty(goodsDetail.getSharePrice())) {
            if (goodsDetail.getSharePrice().contains(",")) {
                // Commas are stripped and written back into the model item, so later readers of
                // this item also see e.g. "1,299.00" as "1299.00".
                goodsDetail.setSharePrice(goodsDetail.getSharePrice().replace(",", ""));
            }
            ((TextView) holder.getView(R.id.tv_goods_price)).setText("¥" + ValueUtils.format2Percentile(goodsDetail.getSharePrice()));
        } else {
            ((TextView) holder.getView(R.id.tv_goods_price)).setText("¥0.00");
        }
        //销量
        if (ValueUtils.isStrNotEmpty(goodsDetail.getTotalSold())) {
            // The sales line is shown only when a sales value is present, and INVISIBLE keeps the
            // card layout steady otherwise.
            holder.getView(R.id.tv_goods_sell_amount).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_goods_sell_amount)).setText("销量:" + goodsDetail.getTotalSold());
        } else {
            holder.getView(R.id.tv_goods_sell_amount).setVisibility(View.INVISIBLE);
        }

        //价签
        WeightHotTopicList weightHotTopicList = new WeightHotTopicList();
        // List.contains matches whole elements, so only a service entry equal to "7" sets the
        // free-freight flag.
        if (ValueUtils.isListNotEmpty(goodsDetail.getServices()) && goodsDetail.getServices().contains("7")) {
            weightHotTopicList.is_freight = 1;
        }
        // The emptiness check comes first, so the area helper only loops over a non-empty
        // promotion list.
        if (ValueUtils.isListNotEmpty(goodsDetail.getPromotionList()) && DiquTipVisible(goodsDetail)) {
            weightHotTopicList.is_area = 1;
        }

        // Any limit way other than 0 turns on the limited-quantity tag.
        if (ValueUtils.parseInt(goodsDetail.getLimitWay()) != 0) {
            weightHotTopicList.is_number = 1;
        }
        // A substring match, so any listing tag string containing "1666" turns on the pre-refund
        // tag.
        if (ValueUtils.isStrNotEmpty(goodsDetail.getListingTag()) && goodsDetail.getListingTag().contains("1666")) {
            weightHotTopicList.is_preRefund = 1;
        }


        //免运费
        if (weightHotTopicList.is_freight == 1) {
            // GONE collapses hidden tags, so the visible ones close up in the row.
            holder.getView(R.id.tv_limit_freight).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_limit_freight).setVisibility(View.GONE);
        }
        //地区
        if (weightHotTopicList.is_area == 1) {
            holder.getView(R.id.tv_limit_area).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_limit_area).setVisibility(View.GONE);
        }
        //限量
        if (weightHotTopicList.is_number == 1) {
            holder.getView(R.id.tv_limit_number).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_limit_number).setVisibility(View.GONE);
        }
        //预退款
        if (weightHotTopicList.is_preRefund == 1) {
            holder.getView(R.id.tv_limit_refund).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_limit_refund).setVisibility(View.GONE);
        }

        // A group-buy item ("1") hides the commission even when it is non-zero, and shows the
        // group label instead.
        if (ValueUtils.isStrNotEmpty(goodsDetail.getGroupFlag()) && "1".equals(goodsDetail.getGroupFlag())) {
            holder.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
            holder.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }
        ((TextViewTag) holder.getView(R.id.tv_collect_good_name)).setText(goodsDetail.getListName());
        // These registrations are repeated on every bind. Clicks on the add-store button, the
        // share button and the whole card reach the adapter's child-click listener with the view's
        // id.
        holder.addOnClickListener(R.id.tv_add_store);
        holder.addOnClickListener(R.id.tv_share_goods);
        holder.addOnClickListener(R.id.ll_goods_item);

    }

    /**
     * Returns true at the first promotion whose id contains "13" as a substring, e.g. "13" or
     * "1302". Returns false when none does.
     */
    private boolean DiquTipVisible(CouponGoodsModel.DataBean.RecommendInfo goodsDetail) {
        for (CouponGoodsModel.DataBean.RecommendInfo.PromotionInfo promotionInfo : goodsDetail.getPromotionList()) {
            if (promotionInfo.getId().contains("13")) {
                return true;
            }
        }
        return false;
    }
}
