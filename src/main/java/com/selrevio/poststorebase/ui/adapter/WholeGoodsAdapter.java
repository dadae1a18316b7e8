/*
 * Renders one goods-library row into the same item_whole_goods layout, from a different model
 * type. convert sets the image, ID, a sell-rule line built from the package spec and minimum
 * order, the share price and the name. It always shows the add-to-store button and registers the
 * add-to-store and share views as click targets. Unlike the collected-goods adapter, it has no
 * mode switch and sets no tag or date views.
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
import com.selrevio.poststorebase.model.WholeGoodsModel;
import com.selrevio.poststorebase.utils.UleImageUtils;

import java.util.List;

/**
 * @Description 商品库的商品Adapter
 */
public class WholeGoodsAdapter extends BaseQuickAdapter<WholeGoodsModel.DataBean.ListBean, BaseViewHolder> {

    /**
     * Binds each row to item_whole_goods, with the given list as the backing data.
     */
    public WholeGoodsAdapter(@Nullable List<WholeGoodsModel.DataBean.ListBean> data) {
        super(R.layout.item_whole_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, WholeGoodsModel.DataBean.ListBean item) {
        // Here the image comes from defImgs, requested at XL size.
        String imgUrl = UleImageUtils.getImageUrlBySize(item.getDefImgs(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_goods_image)).load(imgUrl);
        ((TextView) helper.getView(R.id.tv_goods_id)).setText("ID: " + item.getListId());
        String packageCount = "";
        String idealNum = "";
        // The package spec is used as given, with no formatting.
        if (ValueUtils.isStrNotEmptyAndNull(item.getPackageSpec())) {
            packageCount = item.getPackageSpec();
        }
        // A minimum-order text is built only when tagInfo exists and packageUnit passes the check.
        if (item.getTagInfo() != null && ValueUtils.isStrNotEmptyAndNull(item.getPackageUnit())) {
            // A blank beginNum falls back to 1. For example, beginNum "5" with unit "箱" gives
            // "5箱起售", and a blank beginNum gives "1箱起售".
            if (ValueUtils.isStrEmptyAndNull(item.getTagInfo().getBeginNum())) {//起售数量为空
                idealNum = 1 + item.getPackageUnit() + "起售";
            } else {
                idealNum = item.getTagInfo().getBeginNum() + item.getPackageUnit() + "起售";
            }
        }
        // The same four-way choice as the collected-goods adapter: join both parts with " | ",
        // show one, or hide the line with INVISIBLE.
        if (ValueUtils.isStrNotEmptyAndNull(packageCount) && ValueUtils.isStrNotEmptyAndNull(idealNum)) {
            ((TextView) helper.getView(R.id.tv_sell_rule)).setText(packageCount + " | " + idealNum);
            helper.getView(R.id.tv_sell_rule).setVisibility(View.VISIBLE);
        } else if (ValueUtils.isStrNotEmptyAndNull(packageCount) && !ValueUtils.isStrNotEmptyAndNull(idealNum)) {
            ((TextView) helper.getView(R.id.tv_sell_rule)).setText(packageCount);
            helper.getView(R.id.tv_sell_rule).setVisibility(View.VISIBLE);
        } else if (!ValueUtils.isStrNotEmptyAndNull(packageCount) && ValueUtils.isStrNotEmptyAndNull(idealNum)) {
            ((TextView) helper.getView(R.id.tv_sell_rule)).setText(idealNum);
            helper.getView(R.id.tv_sell_rule).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_sell_rule).setVisibility(View.INVISIBLE);
        }
        ((TextView) helper.getView(R.id.tv_price)).setText("¥" + item.getSharePrice());
        ((TextView) helper.getView(R.id.tv_goods_name)).setText(item.getListName());
        //全部展示添加到商店按钮
        helper.getView(R.id.tv_add_store).setVisibility(View.VISIBLE);
        // Clicks on these two views are routed to the host's child-click listener.
        helper.addOnClickListener(R.id.tv_add_store, R.id.tv_share_goods);
    }
}
