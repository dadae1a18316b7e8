/*
 * Binds one product per row in a coupon's goods list: its picture, a name with restriction tag
 * icons, price, commission, listing ID, sales count and group label. Restriction tags are first
 * worked out into a WeightHotTopicList flag holder, then getTagDrawableIdList turns them into
 * drawable IDs drawn beside the name. Clicks on favourite, share and the whole row are only
 * registered here, for the adapter's listeners to handle.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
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
import com.selrevio.poststorebase.utils.ParseUtils;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;
import com.selrevio.poststorebase.widget.TextViewTag;

import java.util.ArrayList;
import java.util.List;

public class CouponGoodsListAdapter extends BaseQuickAdapter<CouponGoodsModel.DataBean.RecommendInfo, BaseViewHolder> {

    public CouponGoodsListAdapter(@Nullable List<CouponGoodsModel.DataBean.RecommendInfo> data) {
        super(R.layout.item_coupon_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponGoodsModel.DataBean.RecommendInfo item) {
        // Registered before the null check, so even a row whose item is null reports clicks.
        helper.addOnClickListener(R.id.tv_item_add_favorite, R.id.tv_item_weixin_share, R.id.cl_item_coupon_goods);

        View topView = helper.getView(R.id.view_top_divider);
        UleImageView uleImageView = helper.getView(R.id.collect_good_image);

        TextViewTag goodName = helper.getView(R.id.collect_good_name);
        TextView tv_sell_amount = helper.getView(R.id.tv_sell_amount);
        TextView goodId = helper.getView(R.id.tv_good_source_goodId);
        TextView uleGoodPrice = helper.getView(R.id.collect_ule_price);
        TextView commissionTv = helper.getView(R.id.collect_good_commission);
        UleImageView noImteres = helper.getView(R.id.iv_label_group);

        // A null item leaves every view as the recycled row last showed it.
        if (ValueUtils.isNotEmpty(item)) {
            // Only the first row shows the top divider.
            if (helper.getAdapterPosition() == 0)
                topView.setVisibility(View.VISIBLE);
            else
                topView.setVisibility(View.GONE);
            String url = UleImageUtils.getImageUrlBySize(item.getDefImgUrl(), UleImageUtils.ImageSize.XL);
            // With no URL the image is cleared with resource 0, so a recycled row does not keep
            // the previous product's picture.
            if (ValueUtils.isStrNotEmpty(url))
                uleImageView.load(url);
            else
                uleImageView.setImageResource(0);
            WeightHotTopicList list = new WeightHotTopicList();
            // Exact element match in the services list: "7" shows the freight icon, "17" does not.
            if (ValueUtils.isListNotEmpty(item.getServices()) && item.getServices().contains("7")) {
                list.is_freight = 1;
            }
            // DiquTipVisible loops over the promotion list directly, so the emptiness check has to
            // come first.
            if (ValueUtils.isListNotEmpty(item.getPromotionList()) && DiquTipVisible(item)) {
                list.is_area = 1;
            }
            // Stays 0 if parsing throws, so an unparsable limit hides the quantity icon.
            int number = 0;
            try {
                number = ParseUtils.parseInt(item.getLimitWay());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (number != 0) {
                list.is_number = 1;
            }
            // Concatenating with "" means a null name is shown as the text "null".
            goodName.setTextTag("" + item.getListName(), 0, getTagDrawableIdList(list));
            // A formatted "0.00" hides the commission but keeps its space in the layout.
            String commission = ValueUtils.format2Percentile(item.getCommission());
            if ("0.00".equals(commission)) {
                commissionTv.setVisibility(View.INVISIBLE);
            } else {
                commissionTv.setVisibility(View.VISIBLE);
            }
            commissionTv.setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commission, commission));
            // Commas are removed from the item's own sharePrice, so the item keeps the cleaned
            // value, and again from the formatted result; "1,299" is stored as "1299" before
            // formatting.
            if (ValueUtils.isStrNotEmpty(item.getSharePrice())) {
                if (item.getSharePrice().contains(",")) {
                    item.setSharePrice(item.getSharePrice().replace(",", ""));
                }
                uleGoodPrice.setText(changTVsize("¥" + (ValueUtils.format2Percentile(item.getSharePrice()).contains(",") ? ValueUtils.format2Percentile(item.getSharePrice()).replace(",", "") : ValueUtils.format2Percentile(item.getSharePrice()))));
            } else {
                // A missing price shows the fixed text "¥0.00" without the smaller currency sign.
                uleGoodPrice.setText("¥0.00");
            }
            goodId.setText("ID: " + item.getListId());
            // An empty sales count is hidden with INVISIBLE, keeping the row's layout.
            if (ValueUtils.isStrNotEmpty(item.getTotalSold())) {
                tv_sell_amount.setVisibility(View.VISIBLE);
                tv_sell_amount.setText(item.getTotalSold());
            } else {
                tv_sell_amount.setVisibility(View.INVISIBLE);
            }
            // Comes after the commission block, so a group flag of "1" hides even a non-zero
            // commission and shows the group label.
            if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
                commissionTv.setVisibility(View.INVISIBLE);
                noImteres.setVisibility(View.VISIBLE);
            } else {
                noImteres.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order is fixed as freight, area, quantity; a flag must equal exactly 1 to add its drawable,
     * and with no flag set the list is empty.
     */
    public List<Integer> getTagDrawableIdList(WeightHotTopicList list) {
        List<Integer> tagDrawableIds = new ArrayList<>();
        if (1 == list.is_freight) {
            tagDrawableIds.add(R.drawable.freight_lable);
        }
        if (1 == list.is_area) {
            tagDrawableIds.add(R.drawable.area_lable);
        }
        if (1 == list.is_number) {
            tagDrawableIds.add(R.drawable.number_lable);
        }
        return tagDrawableIds;
    }

    /**
     * Scales only the first "¥" to 80%, so in "¥12.50" just index 0 to 1 shrinks.
     */
    private SpannableString changTVsize(String str) {
        SpannableString spannableString = new SpannableString(str);
        if (str.contains("¥"))
            spannableString.setSpan(new RelativeSizeSpan(0.8f), str.indexOf("¥"), str.indexOf("¥") + 1
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    //13.地域限制提示
    private boolean DiquTipVisible(CouponGoodsModel.DataBean.RecommendInfo store_ListSingle) {
        // Substring match on each promotion ID, so both "13" and "113" show the area label, and
        // the first match returns at once.
        for (CouponGoodsModel.DataBean.RecommendInfo.PromotionInfo info : store_ListSingle.getPromotionList()) {
            if (info.getId().contains("13"))
                return true;
        }

        return false;
    }
}
