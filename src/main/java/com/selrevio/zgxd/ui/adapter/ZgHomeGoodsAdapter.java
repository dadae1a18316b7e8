/*
 * Binds product cards through BaseQuickAdapter, which calls convert with each item's view holder
 * and bean. convert sets the outer margins from the position's parity and isFromZero, sizes and
 * loads a square image, registers child-click ids, and fills in the name, price, commission, sales
 * and group-buy label. isFromZero is read on every bind, so changing it only affects cards bound
 * after the change.
 */
package com.selrevio.zgxd.ui.adapter;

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
import com.selrevio.poststorebase.model.HomeDataModel;
import com.selrevio.poststorebase.utils.UleImageUtils;
import com.selrevio.zgxd.R;

import java.util.List;

/**
 * Suppressed because the price, commission and sales texts are built by string concatenation.
 */
@SuppressLint("SetTextI18n")
public class ZgHomeGoodsAdapter extends BaseQuickAdapter<HomeDataModel.DataBean.TestoperatorBean, BaseViewHolder> {

    private Context mContext;
    private int mWidth;

    /**
     * Selects which position parity gets the wide 8dp left margin; true gives it to even
     * positions.
     */
    private boolean isFromZero = true;

    public ZgHomeGoodsAdapter(List<HomeDataModel.DataBean.TestoperatorBean> data, Context context, int width) {
        super(R.layout.item_zg_home_goods, data);
        this.mContext = context;
        this.mWidth = width;
    }

    public boolean isFromZero() {
        return isFromZero;
    }

    public void setFromZero(boolean fromZero) {
        isFromZero = fromZero;
    }

    /**
     * Takes margins as left, right, top, bottom, unlike setMargins, which takes left, top, right,
     * bottom. It reuses the view's MarginLayoutParams when it has them, otherwise wraps the
     * current params in new ones, and converts from dp only when dpUnit is true.
     */
    private void setViewMargin(View view, boolean dpUnit, int left, int right, int top, int bottom) {
        if (view == null)
            return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        if (dpUnit) {
            left = ViewUtils.dp2px(mContext, left);
            right = ViewUtils.dp2px(mContext, right);
            top = ViewUtils.dp2px(mContext, top);
            bottom = ViewUtils.dp2px(mContext, bottom);
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
        view.requestLayout();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataModel.DataBean.TestoperatorBean bean) {

        // With isFromZero set, position 2 gets 8dp left and 4dp right, and position 3 gets 4dp
        // left and 8dp right; clearing the flag swaps the two. Top is 8dp and bottom is 0 in every
        // case.
        View view = helper.getConvertView();
        //设置itemView布局参数
        if (helper.getAdapterPosition() % 2 == 0) {
            if (isFromZero) {
                setViewMargin(view, true, 8, 4, 8, 0);
            } else {
                setViewMargin(view, true, 4, 8, 8, 0);

            }
        } else {
            if (isFromZero) {
                setViewMargin(view, true, 4, 8, 8, 0);
            } else {
                setViewMargin(view, true, 8, 4, 8, 0);
            }
        }

        ImageView ivGoodsImage = helper.getView(R.id.iv_home_goods_image);
        // The image is a square whose side is half of the width minus 16dp; with mWidth 1080px and
        // 3px per dp that is (1080 - 48) / 2 = 516px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((mWidth - ViewUtils.dp2px(mContext, 16.0F)) / 2, (mWidth - ViewUtils.dp2px(mContext, 16.0F)) / 2);
        ivGoodsImage.setLayoutParams(layoutParams);
        GlideApp.with(mContext)
                .load(UleImageUtils.getImageUrlBySize(bean.imgUrl, UleImageUtils.ImageSize.XL))
                .centerCrop()
                .into(ivGoodsImage);
        // Taps on these ids are reported through the adapter's child-click listener rather than
        // the item-click one.
        helper.addOnClickListener(R.id.rl_add);
        helper.addOnClickListener(R.id.rl_share);
        helper.addOnClickListener(R.id.iv_home_goods_image);
        helper.addOnClickListener(R.id.ll_home_goods);

        ((TextView) (helper.getView(R.id.tv_home_goods_name))).setText(bean.listingName);
        //商品价格
        if (ValueUtils.isStrNotEmpty(bean.minPrice)) {
            ((TextView) (helper.getView(R.id.tv_home_goods_price))).setText("¥" + ValueUtils.format2Percentile(bean.minPrice));
        } else {
            ((TextView) (helper.getView(R.id.tv_home_goods_price))).setText("¥" + "0" + ".00");
        }
        //商品佣金
        String commission = ValueUtils.format2Percentile(bean.commission);
        // A commission that formats to exactly "0.00" is hidden with INVISIBLE, so the row keeps
        // its space. Both branches set visibility because recycled views keep their last state.
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.VISIBLE);
        }
        ((TextView) (helper.getView(R.id.tv_home_goods_commission))).setText("可赚:" + "¥" + commission);
        //销量
        ((TextView) (helper.getView(R.id.tv_home_goods_sales))).setText("销量：" + bean.totalSold);

        // 拼团商品显示拼团标签并隐藏佣金
        if (ValueUtils.isStrNotEmpty(bean.groupFlag) && "1".equals(bean.groupFlag)) {
            // This must come after the commission visibility step, because a group-buy item ("1")
            // overrides it to INVISIBLE. Otherwise the label is set to GONE so recycled cards drop
            // it.
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }

    }
}
