/*
 * Binds each product record to a card in a two-column list: a square image loaded at extra-large
 * size, the name, the price, the commission, the sales count and a group-buy badge. Each card's
 * margins depend on its adapter position and on isFromZero, which decides whether even or odd
 * positions form the left column. setViewMargin applies those margins after converting from dp.
 * The add, share, image and card-body views are registered as child click targets, so the screen
 * handles their taps through the adapter's child-click listener.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.HomeDataModel;
import com.selrevio.poststorebase.utils.UleImageUtils;

import java.util.List;

@SuppressLint("SetTextI18n")
public class HomeGoodsAdapter extends BaseQuickAdapter<HomeDataModel.DataBean.TestoperatorBean, BaseViewHolder> {

    /**
     * Context given to the constructor, used both for dp-to-pixel conversion and for starting
     * Glide loads.
     */
    private Context mContext;
    /**
     * Width in pixels that the two columns share; convert derives each image's side from it.
     */
    private int mWidth;
    /**
     * When true, even positions are treated as the left column; when false, odd positions are.
     */
    private boolean isFromZero = true;

    public HomeGoodsAdapter(List<HomeDataModel.DataBean.TestoperatorBean> data, Context context, int width) {
        super(R.layout.item_home_goods, data);
        mContext = context;
        mWidth = width;
    }

    public boolean isFromZero() {
        return isFromZero;
    }

    public void setFromZero(boolean fromZero) {
        isFromZero = fromZero;
    }

    /**
     * 设置View外边距
     *
     * @param view 需要设置的view
     * @param dp   单位，true dp false px
     * @param left 左边距
     */
    private void setViewMargin(final View view, boolean dp, int left, int right, int top, int bottom) {
        if (null == view) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        ViewGroup.MarginLayoutParams margins;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) lp;
        } else {
            // Layout params that carry no margins are wrapped in new MarginLayoutParams built from
            // them, which keeps their width and height.
            margins = new ViewGroup.MarginLayoutParams(lp);
        }
        if (dp) {
            left = ViewUtils.dp2px(mContext, left);
            right = ViewUtils.dp2px(mContext, right);
            top = ViewUtils.dp2px(mContext, top);
            bottom = ViewUtils.dp2px(mContext, bottom);
        }
        margins.setMargins(left, top, right, bottom);
        view.setLayoutParams(margins);
        view.requestLayout();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataModel.DataBean.TestoperatorBean item) {
        View convertView = helper.getConvertView();
        // Cards with an outer edge get 8dp on that side and 4dp on the inner side, so two
        // neighbouring cards leave 8dp between them.
        if (helper.getAdapterPosition() % 2 == 0) {
            // 左
            if (isFromZero) {
                setViewMargin(convertView, true, 8, 4, 8, 0);
            } else {
                setViewMargin(convertView, true, 4, 8, 8, 0);
            }
        } else {
            // 右
            if (isFromZero) {
                setViewMargin(convertView, true, 4, 8, 8, 0);
            } else {
                setViewMargin(convertView, true, 8, 4, 8, 0);
            }
        }
        ImageView imageView = helper.getView(R.id.iv_home_goods_image);
        // Both sides of the image are set to half of the width left after 16dp is removed, so the
        // image is square. For example, mWidth 1080 at density 3 gives 16dp = 48px and a side of
        // (1080 - 48) / 2 = 516px.
        imageView.setLayoutParams(new LinearLayout.LayoutParams((mWidth - ViewUtils.dp2px(mContext, 16.0F)) / 2, (mWidth - ViewUtils.dp2px(mContext, 16.0F)) / 2));
        GlideApp.with(mContext).load(UleImageUtils.getImageUrlBySize(item.imgUrl, UleImageUtils.ImageSize.XL)).centerCrop().into(imageView);
        helper.addOnClickListener(R.id.rl_add);
        helper.addOnClickListener(R.id.rl_share);
        helper.addOnClickListener(R.id.iv_home_goods_image);
        helper.addOnClickListener(R.id.ll_home_goods);
        ((TextView) helper.getView(R.id.tv_home_goods_name)).setText(item.listingName);
        if (ValueUtils.isStrNotEmpty(item.minPrice)) {
            ((TextView) helper.getView(R.id.tv_home_goods_price)).setText("¥" + ValueUtils.format2Percentile(item.minPrice));
        } else {
            ((TextView) helper.getView(R.id.tv_home_goods_price)).setText("¥0.00");
        }
        String commission = ValueUtils.format2Percentile(item.commission);
        // INVISIBLE rather than GONE, so a zero commission still keeps its space in the card.
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.VISIBLE);
        }
        ((TextView) helper.getView(R.id.tv_home_goods_commission)).setText("可赚:¥" + commission);
        ((TextView) helper.getView(R.id.tv_home_goods_sales)).setText("销量：" + item.totalSold);
        // This runs after the commission visibility step so that a group-buy item always hides the
        // commission, even when the amount is not zero.
        if (ValueUtils.isStrNotEmpty(item.groupFlag) && "1".equals(item.groupFlag)) {
            // 拼团标识，1是，0不是
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }
    }


}
