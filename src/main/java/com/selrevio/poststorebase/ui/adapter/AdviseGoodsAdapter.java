/*
 * Binds a goods row: an XL-size image, the ID, the commission, the price, the sales count, four
 * tag badges and a group-buy label. The tag rules first set 1-valued flags on a fresh
 * WeightHotTopicList, and those flags then drive the badge visibility. The add-to-store, share and
 * whole-item views are registered as child clicks, so the hosting screen handles them through the
 * adapter's child-click listener.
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
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.WeightHotTopicList;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;

import java.util.List;

/**
 * 代售商品适配器
 */
public class AdviseGoodsAdapter extends BaseQuickAdapter<EnterpriseListModel.Data.GoodsInfo, BaseViewHolder> {

    public AdviseGoodsAdapter(@Nullable List<EnterpriseListModel.Data.GoodsInfo> data) {
        super(R.layout.item_advise_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, EnterpriseListModel.Data.GoodsInfo item) {
        String imageUrlBySize = UleImageUtils.getImageUrlBySize(item.getDefImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView)helper.getView(R.id.iv_good_image)).load(imageUrlBySize);
        ((TextView) helper.getView(R.id.tv_collect_goodId)).setText("ID: " + item.getListId());

        // The commission is formatted to two decimals. "0.00" hides the view with INVISIBLE rather
        // than GONE, so the row layout keeps its space, and the text is still set either way.
        String commission1 = ValueUtils.format2Percentile(item.getCommission()) ;
        if("0.00".equals(commission1)) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }
        ((TextView)helper.getView(R.id.tv_goods_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commission1, commission1));

        if(ValueUtils.isStrNotEmpty(item.getSharePrice())) {
            // Thousands separators are stripped before formatting, so "1,299.5" becomes "1299.5"
            // before format2Percentile. The cleaned value is written back into the item, so later
            // binds of the same item skip this step.
            if(item.getSharePrice().contains(",")) {
                item.setSharePrice(item.getSharePrice().replace(",",""));
            }
            ((TextView) helper.getView(R.id.tv_goods_price)).setText("¥" + ValueUtils.format2Percentile(item.getSharePrice()));
        } else {
            ((TextView) helper.getView(R.id.tv_goods_price)).setText("¥0.00");
        }
        if(ValueUtils.isStrNotEmpty(item.getTotalSold())) {
            helper.getView(R.id.tv_goods_sell_amount).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_goods_sell_amount)).setText("销量:" + item.getTotalSold());
        } else {
            helper.getView(R.id.tv_goods_sell_amount).setVisibility(View.INVISIBLE);
        }
        // A new flags object is built on every bind, so badges from a recycled row never carry
        // over. Only the flags set to 1 below turn a badge on.
        WeightHotTopicList data = new WeightHotTopicList();
        //判断是否包邮
        if(ValueUtils.isListNotEmpty(item.getServices()) &&item.getServices().contains("7")){
            data.is_freight = 1;
        }
        //是否是地区限制
        if(ValueUtils.isListNotEmpty(item.getPromotionList())&&DiquTipVisible(item)){
            data.is_area = 1;
        }
        //是否是限购
        if(ValueUtils.parseInt(item.getLimitWay()) != 0){
            data.is_number = 1;
        }
        //是否有预退货标签
        if(ValueUtils.isStrNotEmpty(item.getListingTag())) {
            // This is a substring match on the tag string, so any tag text containing those
            // characters sets the flag.
            if(item.getListingTag().contains("1666")){
                data.is_preRefund = 1;
            }
        }

        if(data.is_freight == 1){
            helper.getView(R.id.tv_limit_freight).setVisibility(View.VISIBLE);
        } else{
            helper.getView(R.id.tv_limit_freight).setVisibility(View.GONE);
        }
        if(data.is_area == 1){
            helper.getView(R.id.tv_limit_area).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_limit_area).setVisibility(View.GONE);
        }
        if(data.is_number == 1){
            helper.getView(R.id.tv_limit_number).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_limit_number).setVisibility(View.GONE);
        }
        if(data.is_preRefund == 1){
            helper.getView(R.id.tv_limit_refund).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_limit_refund).setVisibility(View.GONE);
        }
        //团购商品不显示佣金和标签
        if(ValueUtils.isStrNotEmpty(item.getGroupFlag())&&"1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }
        ((TextView)helper.getView(R.id.tv_collect_good_name)).setText(item.getListName());
        helper.addOnClickListener(R.id.tv_add_store, R.id.tv_share_goods, R.id.ll_goods_item);
    }


    /**
     * 商品地区标签是否可见
     */
    private  boolean DiquTipVisible(EnterpriseListModel.Data.GoodsInfo goodsInfo) {
        // Returns true at the first promotion whose id contains "13" as a substring, so "213" also
        // matches. It is only called after the list has been checked as non-empty.
        for (EnterpriseListModel.Data.GoodsInfo.PromotionInfo promotionInfo : goodsInfo.getPromotionList()) {
            if (promotionInfo.getId().contains("13")) {
                return true;
            }
        }
        return false;
    }
}
