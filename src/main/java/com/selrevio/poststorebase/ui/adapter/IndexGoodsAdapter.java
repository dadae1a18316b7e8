/*
 * Binds one product from a goods list to a card in a two-column grid. The image side is derived
 * from the width passed in, the image URL gets a scheme when it lacks http, and the price, name,
 * units sold and a highlighted top-commission line are filled in. The share button is registered
 * as a child click target.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.GoodsListModel;
import com.selrevio.poststorebase.utils.PriceUtils;
import com.selrevio.poststorebase.utils.UleImageUtils;

import java.util.List;

public class IndexGoodsAdapter extends BaseQuickAdapter<GoodsListModel.DataBean.ResultBean, BaseViewHolder> {

    /**
     * Total width in pixels split between the two columns; each image's side is derived from it.
     */
    private int mWidth;

    public IndexGoodsAdapter(@Nullable List<GoodsListModel.DataBean.ResultBean> data, int width) {
        super(R.layout.item_index_goods, data);
        mWidth = width;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GoodsListModel.DataBean.ResultBean item) {
        View convertView = helper.getConvertView();
        // Uses padding inside the card instead of margins. Even positions get 4dp on the left and
        // 8dp on the right, odd positions the reverse, and both get 6dp on top.
        if (helper.getAdapterPosition() % 2 == 0) {
            // 左
            convertView.setPadding(ViewUtils.dp2px(mContext, 4.0F), ViewUtils.dp2px(mContext, 6.0F), ViewUtils.dp2px(mContext, 8.0F), 0);
        } else {
            // 右
            convertView.setPadding(ViewUtils.dp2px(mContext, 8.0F), ViewUtils.dp2px(mContext, 6.0F), ViewUtils.dp2px(mContext, 4.0F), 0);
        }
        UleImageView imageView = helper.getView(R.id.iv_goods_image);
        // Square side of (width - 16dp) / 2. For example, width 720 at density 2 gives (720 - 32)
        // / 2 = 344px.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams((mWidth - ViewUtils.dp2px(mContext, 16.0F)) / 2, (mWidth - ViewUtils.dp2px(mContext, 16.0F)) / 2));
        // An address that starts with http is used as it is. Anything else gets the https: scheme
        // in front, so a value beginning with // becomes an absolute URL.
        if (ValueUtils.isStrNotEmpty(item.getImgUrl()) && item.getImgUrl().startsWith("http")) {
            imageView.load(UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.L), R.drawable.image_place);
        } else {
            imageView.load("https:" + UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.L), R.drawable.image_place);
        }
        ((TextView) helper.getView(R.id.tv_goods_price)).setText("¥" + (ValueUtils.isStrNotEmpty(item.getSalePrice()) ? ValueUtils.format2Percentile(item.getSalePrice()) : "0.00"));
        ((TextView) helper.getView(R.id.tv_goods_name)).setText("" + item.getListingName());
        ((TextView) helper.getView(R.id.tv_goods_count)).setText("已售" + item.getTotalSold() + "件");
        // A commission that formats to "0.00" keeps its space but is not shown.
        String commission = ValueUtils.format2Percentile(item.getCommission());
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }
        // The full text and the bare amount both go to PriceUtils.formatCommissionTitle, which
        // builds the text shown in the view.
        final String maxColor = "最高收益: ¥" + commission;
        ((TextView) helper.getView(R.id.tv_goods_commission)).setText(PriceUtils.formatCommissionTitle(maxColor, commission));
        // Placed after the commission step so a group-buy flag of "1" always hides the commission
        // and shows the badge.
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            // 拼团标识，1是，0不是
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_share);
    }
}
