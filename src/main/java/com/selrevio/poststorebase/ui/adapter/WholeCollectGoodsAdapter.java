/*
 * Renders one collected-goods row into the shared item_whole_goods layout. convert fills the
 * image, ID, sell rule, price and name, then picks between an out-of-stock tag and the share
 * button. Last, it shows either the add-to-store button or the update date, based on mContainAdd,
 * and registers child click and long-click targets for the host. mContainAdd is shared by every
 * row, so it must be set before rows are bound.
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
import com.selrevio.poststorebase.model.WholeCollectGoodsModel;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;

import java.util.List;

/**
 * @Description 商品库的商品Adapter
 */
public class WholeCollectGoodsAdapter extends BaseQuickAdapter<WholeCollectGoodsModel.DataBean.ResultBean, BaseViewHolder> {
    /**
     * true：显示【添加到商店】按钮
     * false：显示更新时间
     */
    private boolean mContainAdd = false;

    /**
     * Every row inflates item_whole_goods, and the list passed in becomes the adapter's backing
     * data.
     */
    public WholeCollectGoodsAdapter(@Nullable List<WholeCollectGoodsModel.DataBean.ResultBean> data) {
        super(R.layout.item_whole_goods, data);
    }

    /**
     * Only rows bound after this call pick up the new mode, because nothing here asks the adapter
     * to rebind rows already on screen.
     */
    public void setContainAdd(boolean mContainAdd) {
        this.mContainAdd = mContainAdd;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, WholeCollectGoodsModel.DataBean.ResultBean item) {
        // The image URL is requested at the XL size, using the raw imgUrl as the base.
        String imgUrl = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_goods_image)).load(imgUrl);
        ((TextView) helper.getView(R.id.tv_goods_id)).setText("ID: " + item.getListId());
        // sellRule1 stays empty unless all three fields pass the check; for example count "12",
        // single unit "瓶" and unit "箱" give "12瓶/箱".
        String sellRule1 = "";
        if (ValueUtils.isStrNotEmptyAndNull(item.getRealPackageCount()) &&
                ValueUtils.isStrNotEmptyAndNull(item.getSellUnitSingle()) &&
                ValueUtils.isStrNotEmptyAndNull(item.getSellUnit())) {
            sellRule1 = item.getRealPackageCount() + item.getSellUnitSingle() + "/" + item.getSellUnit();
        }
        String sellRule2 = "";
        // A boxSell of "1" counts the minimum in whole units (sellUnit), and any other value
        // counts it in single units (sellUnitSingle).
        if ("1".equals(item.getBoxSell())) {//整箱
            // A limitNum of 0 falls back to a minimum of 1; for example limitNum 3 with unit "箱"
            // gives "3箱起售", while limitNum 0 gives "1箱起售".
            if (item.getLimitNum() != 0 && ValueUtils.isStrNotEmptyAndNull(item.getSellUnit())) {
                sellRule2 = item.getLimitNum() + item.getSellUnit() + "起售";
            } else {
                sellRule2 = 1 + item.getSellUnit() + "起售";
            }
        } else {//拆零
            if (item.getLimitNum() != 0 && ValueUtils.isStrNotEmptyAndNull(item.getSellUnitSingle())) {
                sellRule2 = item.getLimitNum() + item.getSellUnitSingle() + "起售";
            } else {
                sellRule2 = 1 + item.getSellUnitSingle() + "起售";
            }
        }
        // When both parts are present they are joined with " | ", as in "12瓶/箱 | 3箱起售". A single
        // part is shown on its own.
        if (ValueUtils.isStrNotEmptyAndNull(sellRule1) && ValueUtils.isStrNotEmptyAndNull(sellRule2)) {
            ((TextView) helper.getView(R.id.tv_sell_rule)).setText(sellRule1 + " | " + sellRule2);
            helper.getView(R.id.tv_sell_rule).setVisibility(View.VISIBLE);
        } else if (ValueUtils.isStrNotEmptyAndNull(sellRule1) && !ValueUtils.isStrNotEmptyAndNull(sellRule2)) {
            ((TextView) helper.getView(R.id.tv_sell_rule)).setText(sellRule1);
            helper.getView(R.id.tv_sell_rule).setVisibility(View.VISIBLE);
        } else if (!ValueUtils.isStrNotEmptyAndNull(sellRule1) && ValueUtils.isStrNotEmptyAndNull(sellRule2)) {
            ((TextView) helper.getView(R.id.tv_sell_rule)).setText(sellRule2);
            helper.getView(R.id.tv_sell_rule).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space for the missing rule.
            helper.getView(R.id.tv_sell_rule).setVisibility(View.INVISIBLE);
        }
        if (ValueUtils.isStrNotEmpty(item.getSalePrice())) {
            ((TextView) helper.getView(R.id.tv_price)).setText("¥" + item.getSalePrice());
        } else {
            ((TextView) helper.getView(R.id.tv_price)).setText("");
        }
        ((TextView) helper.getView(R.id.tv_goods_name)).setText(item.getListName());
        // A row counts as unavailable when the listing state is 2 or when the sale price formats
        // to "0.00". Such a row shows the out_of_stock tag and hides sharing.
        if (2 == item.getListingState() || "0.00".equals(ValueUtils.format2Percentile(item.getSalePrice()))) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.out_of_stock);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_share_goods).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_goods_tag).setVisibility(View.GONE);
            helper.getView(R.id.tv_share_goods).setVisibility(View.VISIBLE);
        }

        // Both branches set both views, so a recycled row never keeps the mode of the item it
        // showed before.
        if (mContainAdd) {
            helper.getView(R.id.tv_add_store).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_add_time).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_add_store).setVisibility(View.GONE);
            helper.getView(R.id.ll_add_time).setVisibility(View.VISIBLE);
            // The update time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy/MM/dd"; a
            // blank value clears the text.
            if (ValueUtils.isStrNotEmpty(item.getUpdateTime())) {
                ((TextView) helper.getView(R.id.tv_add_time))
                        .setText(DateUtils.formatData(DateUtils.stringToDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy/MM/dd"));
            } else {
                ((TextView) helper.getView(R.id.tv_add_time)).setText("");
            }
        }
        // These ids reach the host's OnItemChildClickListener, and a long press on the whole row
        // reaches its OnItemChildLongClickListener.
        helper.addOnClickListener(R.id.tv_add_store, R.id.tv_share_goods);
        helper.addOnLongClickListener(R.id.ll_goods_item);
    }
}
