/*
 * Binds collected goods into edit-mode rows showing image, tagged name, sales, price, date added,
 * commission, ID, stock badge and a check mark. selectedStatus acts as a screen-wide override: 1
 * forces every row checked, -1 forces every row unchecked, and 0 shows each item's own checked
 * flag. convert writes the displayed choice back into the item, so the data list matches the
 * screen only for rows that have been bound. For each row, convert builds a fresh
 * WeightHotTopicList from the freight, promotion and limit fields, and getTagDrawableIdList turns
 * it into the icons shown before the name.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.WeightHotTopicList;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;
import com.selrevio.poststorebase.widget.TextViewTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 页面名称：我的收藏(编辑态)
 */

public class ManageCollectionGoodsAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {

    // -1:全不选，0：默认状态，1：全选
    private int selectedStatus = 0;

    public int getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * With isNotify false only the field changes; items' checked flags are updated only when their
     * rows are next bound.
     */
    public void setSelectedStatus(int selectedStatus, boolean isNotify) {
        this.selectedStatus = selectedStatus;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Convenience overload that always redraws every row, so the new mode reaches each item's
     * checked flag as the rows are rebound.
     */
    public void setSelectedStatus(int selectedStatus) {
       setSelectedStatus(selectedStatus,true);
    }

    public ManageCollectionGoodsAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data) {
        super(R.layout.item_manage_collection_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        //收藏商品的图片
        String url = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_goods_image)).load(url);

        // A new instance for each row keeps one item's tag flags from carrying over to the next.
        WeightHotTopicList topicItem = new WeightHotTopicList();
        //带运费徽标显示逻辑
        if (ValueUtils.isStrEmpty(item.getMerchantFreightPay()) || item.getMerchantFreightPay().contains("-1")) {
            // The freight tag shows when the freight-pay value is null, empty or contains "-1".
            topicItem.is_freight = 1;
        }

        // The area tag depends only on whether the promotion IDs include "13".
        if (DiquTipVisible(item)) {
            topicItem.is_area = 1;
        }
        // getNumberFromString returns -1 for a missing or unparsable limit, which is not 0, so
        // missing data also shows the limit tag; only a literal "0" hides it.
        if (getNumberFromString(item.getLimitWay()) != 0) {
            topicItem.is_number = 1;
        }

        ((TextViewTag) helper.getView(R.id.tv_name)).setTextTag(item.getListName(), 0, getTagDrawableIdList(topicItem));


        //收藏商品的销量
        ((TextView) helper.getView(R.id.tv_sell_amount)).setText("销量: " + item.getTotalSold());

        //收藏商品的价格
        ((TextView) helper.getView(R.id.tv_price)).setText(changTVsize("¥" + ValueUtils.format2Percentile(item.getSalePrice())));
        //添加时间
        if (ValueUtils.isStrNotEmpty(item.getCreateTime())) {
            // Parses the stored timestamp and shows only its date part in year/month/day form with
            // slashes.
            Date date = DateUtils.stringToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            ((TextView) helper.getView(R.id.tv_add_date)).setText(DateUtils.formatData(date.getTime(), "yyyy/MM/dd"));
        } else {
            ((TextView) helper.getView(R.id.tv_add_date)).setText("");
        }
        //最大收益
        String commission = ValueUtils.format2Percentile(item.getCommission());
        // A formatted commission of exactly "0.00" hides the label with INVISIBLE so its space is
        // kept.
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_commission)).setVisibility(View.VISIBLE);
        }
        ((TextView) helper.getView(R.id.tv_commission)).setText(PriceUtils.formatCommissionTitle( "最高收益: " + "¥" + commission, commission));
        //商品ID
        ((TextView) helper.getView(R.id.tv_goods_id)).setText("ID: " + item.getListId());

        // Default mode shows the item's own flag; setting the same flag back is a no-op on the
        // data.
        if (selectedStatus==0){
            if (item.isItemChecked()) { // 选中
                ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.choose);
                item.setItemChecked(true);
            } else {
                ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
                item.setItemChecked(false);
            }
        } else if(selectedStatus==1){
            ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.choose);
            // Select-all writes true into each bound item, so the selection stays in the data
            // after the mode changes back to 0.
            item.setItemChecked(true);
        } else if(selectedStatus==-1){
            ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
            // Deselect-all clears each bound item's flag in the same way.
            item.setItemChecked(false);
        }




        //商品标签
        if (getNumberFromString(item.getListingState()) == 2) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.out_of_stock);
            // A listing state of 2 takes precedence over stock; otherwise an instock value of "0"
            // shows the sold-out image, and a missing instock parses to -1 and shows no badge.
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else if (getNumberFromString(item.getInstock()) == 0) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.sold_out);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else{
            // GONE clears any badge left from the item this view previously showed.
            helper.getView(R.id.iv_goods_tag).setVisibility(View.GONE);
        }

        //标签：拼团
        if (!ValueUtils.isStrNotEmpty(item.getGroupFlag()) || !"1".equals(item.getGroupFlag())) {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        } else {
            // Group-buy items hide the commission label regardless of the zero check above.
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        }
        // Only the row container reports taps; the check-mark view is not registered, so the host
        // screen handles selection through the row click.
        helper.addOnClickListener(R.id.ll_goods_item);
    }


    /**
     * Returns drawable IDs in fixed order (freight, area, number), adding each only when its flag
     * is 1; all flags unset gives an empty list.
     */
    @NonNull
    private List<Integer> getTagDrawableIdList(WeightHotTopicList item) {
        List<Integer> drawableIdList = new ArrayList<>();
        if (1 == item.is_freight) {
            drawableIdList.add(R.drawable.freight_lable);
        }
        if (1 == item.is_area) {
            drawableIdList.add(R.drawable.area_lable);
        }
        if (1 == item.is_number) {
            drawableIdList.add(R.drawable.number_lable);
        }
        return drawableIdList;
    }

    /**
     * Shrinks the first "¥" to 80% of the text size, so "¥12.50" styles only the character at
     * index 0; text without "¥" is returned with no span.
     */
    private SpannableString changTVsize(String commission) {
        String preString = "¥";
        //创建字符串大小改变的对象
        SpannableString commissionSpan = new SpannableString(commission);
        //缩小¥符号
        if (commission.contains(preString)) {
            commissionSpan.setSpan(new RelativeSizeSpan(0.8f), commission.indexOf(preString), commission.indexOf(preString) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return commissionSpan;
    }

    /**
     * Returns -1 for null or empty input and for anything Integer.parseInt rejects, such as "1.5"
     * or "abc"; the exception is printed and swallowed so binding continues.
     */
    private int getNumberFromString(String str) {
        int minPurNum = -1;
        try {
            if (ValueUtils.isStrNotEmpty(str)) {
                minPurNum = Integer.parseInt(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minPurNum;
    }

    /**
     * 地区优惠商品处理
     */
    private boolean DiquTipVisible(CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo details) {
        // IDs are split on single spaces and matched as whole tokens, so "113" does not count as
        // "13"; null or empty input leaves the list empty and returns false.
        List<String> promotionIds = new ArrayList<>();
        try {
            if (ValueUtils.isStrNotEmpty(details.getPromotionIds())) {
                promotionIds = Arrays.asList(details.getPromotionIds().split(" "));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return promotionIds.contains("13");
    }
}
