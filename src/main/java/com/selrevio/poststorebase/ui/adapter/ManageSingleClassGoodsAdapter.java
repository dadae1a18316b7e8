/*
 * Binds collected goods in a single-category edit view with the same image, tagged name, sales,
 * price, date, commission, ID, stock-badge and group-buy handling as the full collection screen,
 * but with no selection state. The adapter keeps no fields, so each row depends only on its item.
 * convert runs once for every bound row, builds tag flags into a fresh WeightHotTopicList, turns
 * them into icons with getTagDrawableIdList, and uses getNumberFromString and DiquTipVisible to
 * read numeric and promotion fields that may be missing or malformed.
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
 * 页面名称：我的收藏(编辑态)-单个分类
 */

public class ManageSingleClassGoodsAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {

    /**
     * The data may be null; the base class inflates item_manage_single_class_goods for each view
     * holder.
     */
    public ManageSingleClassGoodsAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data) {
        super(R.layout.item_manage_single_class_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        //收藏商品的图片
        String url = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_goods_image)).load(url);

        // Created for each row so tag flags never carry over between reused views.
        WeightHotTopicList topicItem = new WeightHotTopicList();
        //带运费徽标显示逻辑
        if (ValueUtils.isStrEmpty(item.getMerchantFreightPay()) || item.getMerchantFreightPay().contains("-1")) {
            // The freight tag shows when the freight-pay value is null, empty or contains "-1".
            topicItem.is_freight = 1;
        }

        if (DiquTipVisible(item)) {
            topicItem.is_area = 1;
        }
        // A missing or unparsable limit gives -1, not 0, and so shows the limit tag; only "0"
        // hides it.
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
            // The timestamp must match the given pattern; only its date part is shown, with
            // slashes.
            Date date = DateUtils.stringToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            ((TextView) helper.getView(R.id.tv_add_date)).setText(DateUtils.formatData(date.getTime(), "yyyy/MM/dd"));
        } else {
            ((TextView) helper.getView(R.id.tv_add_date)).setText("");
        }
        //最大收益
        String commission = ValueUtils.format2Percentile(item.getCommission());
        // Exactly "0.00" after formatting hides the commission label but keeps its space.
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_commission)).setVisibility(View.VISIBLE);
        }
        ((TextView) helper.getView(R.id.tv_commission)).setText(PriceUtils.formatCommissionTitle( "最高收益: " + "¥" + commission, commission));
        //商品ID
        ((TextView) helper.getView(R.id.tv_goods_id)).setText("ID: " + item.getListId());

        //商品标签
        if (getNumberFromString(item.getListingState()) == 2) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.out_of_stock);
            // State 2 wins over stock; an instock of "0" shows the sold-out image; a missing
            // instock gives -1 and no badge.
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else if (getNumberFromString(item.getInstock()) == 0) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.sold_out);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else{
            // GONE removes any badge left from a previously bound item.
            helper.getView(R.id.iv_goods_tag).setVisibility(View.GONE);
        }

        //标签：拼团
        if (!ValueUtils.isStrNotEmpty(item.getGroupFlag()) || !"1".equals(item.getGroupFlag())) {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        } else {
            // A group-buy flag of "1" hides the commission label even when it is nonzero.
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        }
        // Only the row container reports taps to the child-click listener.
        helper.addOnClickListener(R.id.ll_goods_item);
    }


    /**
     * Icons are added in the order freight, area, number, each only when its flag equals 1.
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
     * Shrinks only the first "¥" to 0.8 of the normal size; input without it is returned unstyled.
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
     * Any null, empty or non-integer input becomes -1, with the parse exception printed and
     * swallowed.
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
        // Splits on single spaces and tests for the exact token "13"; no IDs means false.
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
