/*
 * Binds each goods record into an item_love_help_goods row: image, listing ID, commission label,
 * price, sales count, group-buy badge and a name with tag icons. BaseQuickAdapter calls convert
 * once for every row it binds, and views are reused between items, so most steps set visibility in
 * both directions instead of relying on the layout default. The commission label is decided first
 * and can then be hidden again by the group-buy step, so those two steps must stay in that order.
 * Taps on the registered child views go to the adapter's child-click listener for the host screen
 * to handle.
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
import com.selrevio.poststorebase.model.LoveHelpGoodsModel;
import com.selrevio.poststorebase.model.WeightHotTopicList;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;
import com.selrevio.poststorebase.widget.TextViewTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心帮扶商品列表Adapter
 *
 */

public class LoveHelpGoodsAdapter extends BaseQuickAdapter<LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean, BaseViewHolder> {


    /**
     * One instance serves every row and nothing in this class sets its flags, so each row gets the
     * tag list that the object's initial field values produce.
     */
    private WeightHotTopicList topicItem = new WeightHotTopicList();

    /**
     * The list may be null; the base class inflates the given layout for each view holder.
     */
    public LoveHelpGoodsAdapter(@Nullable List<LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean> list) {
        super(R.layout.item_love_help_goods, list);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean item) {
        ((UleImageView) holder.getView(R.id.iv_goods_image_tag)).load("");
        // Sets the badge to a known visible state before the group-buy step below makes the final
        // choice for this item.
        holder.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);

        //商品图片
        String url = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) holder.getView(R.id.iv_good_image)).load(url);
        ((TextView) holder.getView(R.id.tv_collect_goodId)).setText("ID: " + item.getListingId());
        //佣金
        String dgTotalCommission = ValueUtils.format2Percentile(item.getDgTotalCommission());
        // A formatted value of exactly "0.00" hides the label; INVISIBLE rather than GONE keeps
        // its space so the row layout does not shift.
        if ("0.00".equals(dgTotalCommission)) {
            holder.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tv_goods_commission)).setVisibility(View.VISIBLE);
        }
        ((TextView) holder.getView(R.id.tv_goods_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + dgTotalCommission, dgTotalCommission));
        //价格
        if (!ValueUtils.isStrNotEmpty(item.getMinPrice())) {

            ((TextView) holder.getView(R.id.tv_goods_price)).setText("¥0.00");

        } else {

            // Commas are removed from the raw price and written back into the item, so later binds
            // of the same item read the cleaned value; the formatted result is stripped of commas
            // again before display.
            if (item.getMinPrice().contains(",")) {

                item.setMinPrice(item.getMinPrice().replace(",", ""));
            }
            ((TextView) holder.getView(R.id.tv_goods_price)).setText("¥" + (ValueUtils.format2Percentile(item.getMinPrice()).contains(",") ? ValueUtils.format2Percentile(item.getMinPrice()).replace(",", "") :
                    ValueUtils.format2Percentile(item.getMinPrice())));
        }
        //销量
        if (!ValueUtils.isStrNotEmpty(item.getSellTotal())) {
            // An empty or null sales count hides the label, keeping its space.
            holder.getView(R.id.tv_goods_sell_amount).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_goods_sell_amount).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_goods_sell_amount)).setText("销量:" + item.getSellTotal());
        }

        //标签：拼团
        if (!ValueUtils.isStrNotEmpty(item.getGroupFlag()) || !"1".equals(item.getGroupFlag())) {
            // Any flag other than "1", including null or empty, hides the group-buy badge.
            holder.getView(R.id.iv_label_group).setVisibility(View.GONE);
        } else {
            // Group-buy items always hide the commission label, overriding the zero check above
            // even when a commission exists.
            holder.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
            holder.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        }

        ((TextViewTag) holder.getView(R.id.tv_collect_good_name)).setTextTag(item.getListingName(), 0, getTagDrawableIdList(topicItem));
        // The add, share and row-container views report taps to the child-click listener, which
        // tells them apart by view ID.
        holder.addOnClickListener(R.id.tv_add_store, R.id.tv_share_goods, R.id.ll_goods_item);
    }

    /**
     * Adds drawable IDs in a fixed order (freight, area, number), each only when its flag equals
     * 1; for example is_freight=1 and is_number=1 give [freight_lable, number_lable].
     */
    private List<Integer> getTagDrawableIdList(WeightHotTopicList item) {
        List<Integer> drawableIdList = new ArrayList<>();
        if (1 == item.is_freight)
            drawableIdList.add(R.drawable.freight_lable);

        if (1 == item.is_area)
            drawableIdList.add(R.drawable.area_lable);

        if (1 == item.is_number)
            drawableIdList.add(R.drawable.number_lable);
        return drawableIdList;
    }
}
