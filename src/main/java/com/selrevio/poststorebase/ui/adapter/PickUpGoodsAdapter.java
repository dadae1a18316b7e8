/*
 * Binds recommended-goods cards. Each card shows an image, listing id, commission, price, combined
 * sales and title, plus four restriction labels. Commission is hidden when it is zero or the item
 * is a group item, and a group item swaps the share button for a group label. Label flags are
 * first collected into a fresh WeightHotTopicList and then applied to the label views. The add,
 * share and whole-card views are registered as click targets.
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
import com.selrevio.poststorebase.model.PickUpGoodsModel;
import com.selrevio.poststorebase.model.WeightHotTopicList;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;

import java.util.List;

public class PickUpGoodsAdapter extends BaseQuickAdapter<PickUpGoodsModel.HomeItem, BaseViewHolder> {
    public PickUpGoodsAdapter(@Nullable List<PickUpGoodsModel.HomeItem> data) {
        super(R.layout.item_advise_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PickUpGoodsModel.HomeItem item) {
        // Requests the XL-sized variant of the custom image URL.
        String imageUrl = UleImageUtils.getImageUrlBySize(item.getCustomImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_good_image)).load(imageUrl);
        ((TextView) helper.getView(R.id.tv_collect_goodId)).setText("ID: " + item.getListingId());
        String commission = ValueUtils.format2Percentile(item.getCommission());
        // A zero commission stays INVISIBLE rather than GONE, so its space in the card is kept.
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }
        ((TextView) helper.getView(R.id.tv_goods_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commission, commission));
        // Runs after the commission check so that a group item hides the commission regardless of
        // its value.
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_share_goods).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
            helper.getView(R.id.tv_share_goods).setVisibility(View.VISIBLE);
        }
        if (ValueUtils.isStrNotEmpty(item.getSalePrice())) {
            // Thousands separators are stripped before formatting, so "1,299.00" becomes
            // "1299.00". The stripped value is written back into the item, so later binds find no
            // commas.
            if (item.getSalePrice().contains(",")) {
                item.setSalePrice(item.getSalePrice().replace(",", ""));
            }
            ((TextView) helper.getView(R.id.tv_goods_price)).setText("¥" + ValueUtils.format2Percentile(item.getSalePrice()));
        } else {
            ((TextView) helper.getView(R.id.tv_goods_price)).setText("¥0.00");
        }
        // Both counts are parsed and added: 120 and 30 are shown as a sales total of 150.
        int salesVolume = ValueUtils.parseInt(item.getSales_volume());
        int totalSold = ValueUtils.parseInt(item.getTotalSold());
        ((TextView) helper.getView(R.id.tv_goods_sell_amount)).setText("销量:" + (salesVolume + totalSold));
        ((TextView) helper.getView(R.id.tv_collect_good_name)).setText(item.getCustomTitle());
        // A new holder is created on every bind, so no flag from a previous row carries over.
        WeightHotTopicList bean = new WeightHotTopicList();
        // The freight label applies when the services list contains "7".
        if (ValueUtils.isListNotEmpty(item.getServices()) && item.getServices().contains("7")) {
            bean.is_freight = 1;
        }
        // The area check runs only for a non-empty promotion list, which DiquTipVisible iterates
        // without its own guard.
        if (ValueUtils.isListNotEmpty(item.getPromotionList())) {
            if (DiquTipVisible(item)) {
                bean.is_area = 1;
            }
        }

        // Any non-zero limitWay, after parsing, turns on the quantity-limit label.
        if (ValueUtils.parseInt(item.getLimitWay()) != 0) {
            bean.is_number = 1;
        }

        if (ValueUtils.isStrNotEmpty(item.getListingTag()) && item.getListingTag().contains("1666")) {
            bean.is_preRefund = 1;
        }

        // Each label is set to VISIBLE or GONE on every bind, because holders are recycled between
        // items.
        if (bean.is_freight == 1) {
            helper.getView(R.id.tv_limit_freight).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_freight).setVisibility(View.GONE);
        }
        if (bean.is_area == 1) {
            helper.getView(R.id.tv_limit_area).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_area).setVisibility(View.GONE);
        }
        if (bean.is_number == 1) {
            helper.getView(R.id.tv_limit_number).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_number).setVisibility(View.GONE);
        }
        if (bean.is_preRefund == 1) {
            helper.getView(R.id.tv_limit_refund).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_refund).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_add_store, R.id.tv_share_goods, R.id.ll_goods_item);
    }

    /**
     * Returns true at the first promotion whose id contains "13" as a substring. It returns false
     * when no id does.
     */
    private boolean DiquTipVisible(PickUpGoodsModel.HomeItem item) {
        for (PickUpGoodsModel.HomeItem.PromotionInfo promotionInfo : item.getPromotionList()) {
            if (promotionInfo.getId().contains("13")) {
                return true;
            }
        }
        return false;
    }
}
