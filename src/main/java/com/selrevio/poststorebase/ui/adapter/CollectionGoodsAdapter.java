/*
 * Binds one favourited product per row of a list: its picture, name, sales count, price, date,
 * commission, listing ID, stock and source tags, plus up to four restriction labels chosen from
 * the item's fields. convert runs for each bound row and reads the adapter-wide flags
 * isFromSearch, selectedStatus and isAllGoods, so after a setter changes one of them, a row only
 * shows the new value once it is bound again. The private helpers turn numeric strings into ints,
 * shrink the currency sign in the price and test the promotion IDs for the area label. Clicks and
 * long clicks are only registered here; the adapter's listeners handle them.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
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
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.WeightHotTopicList;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;
import com.selrevio.poststorebase.widget.TextViewTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionGoodsAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {
    private boolean isAllGoods;
    /**
     * A value other than 0, 1 or -1 leaves the choose icon untouched, so the row keeps whatever
     * icon the recycled view last showed.
     */
    private int selectedStatus=0;//0按条目状态，1全选，-1全不选
    private boolean isFromSearch=false;//是否是从搜索结果也进入
    /**
     * isAllGoods is fixed here and decides whether the item container also reports long clicks.
     */
    public CollectionGoodsAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data, boolean isAllGoods) {
        super(R.layout.item_collection_goods, data);
        this.isAllGoods = isAllGoods;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        // The selection box column appears only when the adapter is marked as showing search
        // results.
        if(isFromSearch()){
            helper.getView(R.id.ll_choose).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.ll_choose).setVisibility(View.GONE);
        }

        // With 1 or -1 the checked flag of each bound item is overwritten, so a row bound while
        // the status is 1 still shows as checked after the status goes back to 0.
        if(selectedStatus==0){
            if(item.isItemChecked()){
                ((UleImageView)helper.getView(R.id.iv_choose)).setImageResource(R.drawable.choose);
            }else{
                ((UleImageView)helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
            }
        }else if(selectedStatus==1){
            ((UleImageView)helper.getView(R.id.iv_choose)).setImageResource(R.drawable.choose);
            item.setItemChecked(true);
        }else if(selectedStatus==-1){
            ((UleImageView)helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
            item.setItemChecked(false);
        }
        String url = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_goods_image)).load(url);
        // Flag holder filled from the item's fields and read back just below to switch the four
        // restriction labels; it never leaves this method.
        WeightHotTopicList list=new WeightHotTopicList();
        // An empty freight field, or one containing "-1" anywhere, shows the freight label.
        if(ValueUtils.isStrEmpty(item.getMerchantFreightPay())||item.getMerchantFreightPay().contains("-1")){
            list.is_freight=1;
        }
        if(DiquTipVisible(item)){
            list.is_area=1;
        }
        // getNumberFromString returns -1 for an empty or non-numeric limit, so only a parsed 0
        // hides the quantity label; "abc" gives -1 and shows it.
        if (getNumberFromString(item.getLimitWay()) != 0){
            list.is_number=1;
        }
        // Substring match, so any listing tag text containing "1666" shows the refund label.
        if(ValueUtils.isStrNotEmpty(item.getListingTag())&&item.getListingTag().contains("1666")){
            list.is_preRefund=1;
        }

        if(list.is_freight==1){
            helper.getView(R.id.tv_limit_freight).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_limit_freight).setVisibility(View.GONE);
        }
        if(list.is_area==1){
            helper.getView(R.id.tv_limit_area).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_limit_area).setVisibility(View.GONE);
        }
        if(list.is_number==1){
            helper.getView(R.id.tv_limit_number).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_limit_number).setVisibility(View.GONE);
        }
        if(list.is_preRefund==1){
            helper.getView(R.id.tv_limit_refund).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_limit_refund).setVisibility(View.GONE);
        }
        ((TextViewTag)helper.getView(R.id.tv_name)).setText(item.getListName());

        ((TextView) helper.getView(R.id.tv_sell_amount)).setText("销量: " + item.getTotalSold());
        ((TextView) helper.getView(R.id.tv_price)).setText(changTVsize("¥" + ValueUtils.format2Percentile(item.getSalePrice())));
        // When the update time is empty the date view is cleared; a stored value in
        // "yyyy-MM-dd HH:mm:ss" form is shown as "yyyy/MM/dd".
        if (ValueUtils.isStrNotEmpty(item.getUpdateTime()))
            ((TextView) helper.getView(R.id.tv_add_date)).setText(DateUtils.formatData(DateUtils.stringToDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy/MM/dd"));
        else
            ((TextView) helper.getView(R.id.tv_add_date)).setText("");

        // INVISIBLE rather than GONE keeps the commission's space in the layout when the formatted
        // value is exactly "0.00".
        String commission = ValueUtils.format2Percentile(item.getCommission());
        if("0.00".equals(commission)){
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.tv_commission).setVisibility(View.VISIBLE);
        }
        ((TextView) helper.getView(R.id.tv_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commission, commission));
        ((TextView) helper.getView(R.id.tv_goods_id)).setText("ID: " + item.getListId());

        // Listing state 2 takes priority: such an item shows the out_of_stock image even when
        // instock is 0, and an empty or unparsable instock gives -1 and shows no tag.
        if (getNumberFromString(item.getListingState()) == 2) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.out_of_stock);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else if (getNumberFromString(item.getInstock()) == 0) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.sold_out);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_goods_tag).setVisibility(View.GONE);
        }
        // Listing type "103" always gets the tag_self image; otherwise a group flag of "1" hides
        // the tag and anything else shows tag_agent.
        if ("103".equals(item.getListingType())) {
            helper.getView(R.id.iv_tag_self).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_tag_self)).setImageResource(R.drawable.tag_self);
        } else {
            if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
                helper.getView(R.id.iv_tag_self).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_tag_self).setVisibility(View.VISIBLE);
                ((UleImageView) helper.getView(R.id.iv_tag_self)).setImageResource(R.drawable.tag_agent);
            }
        }

        // Runs after the commission block, so a group flag of "1" hides the commission even when
        // it is non-zero and shows the group label instead.
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }

        // Registers child clicks for sharing, the whole row and the selection box; the selection
        // box is registered even while hidden by the isFromSearch check.
        helper.addOnClickListener(R.id.tv_share_goods, R.id.ll_goods_item, R.id.ll_choose);
        if (isAllGoods) {
            helper.addOnLongClickListener(R.id.ll_goods_item);
        }
    }
    /**
     * Scales only the first "¥" to 80% of the text size; for "¥12.50" the span covers index 0 to 1
     * and the digits keep full size.
     */
    private SpannableString changTVsize(String str) {
        SpannableString spannableString = new SpannableString(str);
        if (str.contains("¥"))
            spannableString.setSpan(new RelativeSizeSpan(0.8f), str.indexOf("¥"), str.indexOf("¥") + 1
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Returns -1 both for null or empty input and when parsing fails, so a real "-1" cannot be
     * told apart; "2" gives 2, "" gives -1, and "2.0" throws inside and gives -1.
     */
    private int getNumberFromString(String str) {
        int result = -1;
        try {
            if (ValueUtils.isStrNotEmpty(str))
                result = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //13.地域限制提示
    private boolean DiquTipVisible(CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo store_ListSingle) {
        // Promotion IDs are split on single spaces and matched as whole tokens, so "12 13" shows
        // the area label while "113" does not; an empty field leaves the list empty and returns
        // false.
        List<String> list = new ArrayList<>();
        try {
            if (ValueUtils.isStrNotEmpty(store_ListSingle.getPromotionIds()))
                list = Arrays.asList(store_ListSingle.getPromotionIds().split(" "));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.contains("13")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFromSearch() {
        return isFromSearch;
    }

    /**
     * Takes effect on each row's next bind, where it toggles the selection box.
     */
    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * Expected values are 0, 1 or -1; like the search flag, rows only follow it when they are
     * bound again.
     */
    public void setSelectedStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}
