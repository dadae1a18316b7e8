/*
 * Binds coupon entries into rows of the item_coupon_list layout and colors each row with one
 * accent color taken from the coupon. A single flag given at construction decides for every row
 * whether it looks usable or spent. A usable row has a colored go-use button and may show a status
 * badge. A spent row makes its masking view clickable, hides the button and shows the used icon.
 * Views are recycled, so most steps set both states of a view, keeping a reused row from showing
 * the previous coupon's look.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CouponModel;
import com.selrevio.poststorebase.utils.BackgroundUtils;
import com.selrevio.poststorebase.utils.ParseUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.LabelTextView;
import com.selrevio.poststorebase.widget.LabelTextViewItem;

import java.util.List;

public class CouponItemAdapter extends BaseQuickAdapter<CouponModel.CouponInfo, BaseViewHolder> {


    /**
     * Set only in the constructor, so all rows of one adapter share the same mode, and one list
     * cannot mix usable and spent coupons.
     */
    private boolean isUsableCoupon;//是否为可用优惠券

    public CouponItemAdapter(@Nullable List<CouponModel.CouponInfo> data, boolean isUsableCoupon) {
        // Each row is inflated from item_coupon_list, and the given list becomes the adapter's
        // data.
        super(R.layout.item_coupon_list, data);
        this.isUsableCoupon = isUsableCoupon;

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel.CouponInfo item) {
        // When this check fails the whole bind is skipped, so a recycled row keeps the content of
        // whatever coupon it last showed.
        if (ValueUtils.isNotEmpty(item)) {
            //第一条数据设顶部边距为10
            try {
                // The cast assumes the row's parent is a LinearLayout. Any exception here is
                // caught below and only logged, leaving the margin as it was.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helper.getView(R.id.cl_coupon_item).getLayoutParams();
                // Only the row at adapter position 0 gets the 10dp top gap. Every other row is
                // reset to 0.
                if (helper.getAdapterPosition() == 0) {

                    lp.topMargin = ViewUtils.dp2px(mContext, 10);
                } else {
                    // This reset is needed because the holder that once showed row 0 can be reused
                    // further down the list.
                    lp.topMargin = 0;
                }
                helper.getView(R.id.cl_coupon_item).setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every colored element below uses this one value. The second argument is the fallback
            // when the coupon's color string can't be parsed.
            int color = ParseUtils.parseColor(item.getCouponColour(), Color.parseColor("#fc7400"));//默认颜色
            //通用背景
            helper.getView(R.id.tv_item_coupon_masking).setBackgroundColor(Color.TRANSPARENT);
            // Clickability is cleared first and turned on again only in the spent branch, so a
            // recycled spent row doesn't stay clickable when it shows a usable coupon.
            helper.getView(R.id.tv_item_coupon_masking).setClickable(false);
            //名称
            ((TextView) helper.getView(R.id.tv_item_coupon_desc)).setText(item.getDesc());
            //左侧上半部背景
            helper.getView(R.id.ll_item_coupon_left).setBackgroundResource(R.drawable.shape_coupon_item_left_bg);
            BackgroundUtils.setBackgroundGradientDrawable(helper.getView(R.id.ll_item_coupon_left), color);
            //去使用按钮边框与文字颜色
            if (isUsableCoupon) {
                ((TextView) helper.getView(R.id.tv_item_go_use_coupon)).setTextColor(color);
                // A 1dp border in the accent color, matching the button text color set just above.
                BackgroundUtils.setBackgroundStroke(helper.getView(R.id.tv_item_go_use_coupon), ViewUtils.dp2px(mContext,1), color);
                //去使用按钮背景
                helper.getView(R.id.tv_item_go_use_coupon).setVisibility(View.VISIBLE);
                //已使用与过期的哟张图标
                helper.getView(R.id.iv_item_coupon_is_used).setVisibility(View.GONE);
            } else {
                //可点击
                helper.getView(R.id.tv_item_coupon_masking).setClickable(true);
                //去使用按钮的背景
                helper.getView(R.id.tv_item_go_use_coupon).setVisibility(View.INVISIBLE);
                //已使用与过期的哟张图标
                helper.getView(R.id.iv_item_coupon_is_used).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_item_coupon_is_used)).setImageResource(R.drawable.coupon_used_icon);
            }

            //左侧下半部内容
            if (TextUtils.isEmpty(item.getRemark())) {
                ((LabelTextView) helper.getView(R.id.tv_item_coupon_remark)).setText("");
                // INVISIBLE rather than GONE keeps the remark's space, so rows with and without a
                // remark have the same height.
                helper.getView(R.id.tv_item_coupon_remark).setVisibility(View.INVISIBLE);
            } else {
                // The label is built only when a remark exists. A coupon with a name but no remark
                // shows neither.
                LabelTextViewItem labelItem = new LabelTextViewItem();
                // The coupon name becomes a colored start label, and the remark is the text that
                // follows it.
                labelItem.text = item.getCouponName();
                labelItem.gradientDrawableColor = color;
                labelItem.backgroundResource = R.drawable.shape_coupon_item_label;//背景
                ((LabelTextView) helper.getView(R.id.tv_item_coupon_remark)).setStartLabel(labelItem, item.getRemark());
                helper.getView(R.id.tv_item_coupon_remark).setVisibility(View.VISIBLE);
            }
            //优惠券金额
            if (UtilTools.formatDecimalPoint(item.getAmount()).contains(".")) {
                // Takes the integer part of the raw amount string, e.g. "1200.00" gives "1200".
                String mAmount = item.getAmount().substring(0, item.getAmount().indexOf("."));
                // True only when the integer part has fewer than 3 characters. "50.5" gives "50"
                // (length 2), so the formatted value with decimals is shown. "100.00" gives "100"
                // (length 3), so only "100" is shown.
                if (mAmount.length() <= 3 && mAmount.length() != 3) {
                    ((TextView) helper.getView(R.id.tv_item_coupon_money)).setText(UtilTools.formatDecimalPoint(item.getAmount()));
                } else {
                    ((TextView) helper.getView(R.id.tv_item_coupon_money)).setText(mAmount);
                }
            } else {
                ((TextView) helper.getView(R.id.tv_item_coupon_money)).setText(UtilTools.formatDecimalPoint(item.getAmount()));
            }

            //使用时间
            ((TextView) helper.getView(R.id.tv_item_coupon_date)).setText(ValueUtils.isStrEmpty(item.getExpiredDate()) ? "" : item.getActiveDate().split(" ")[0].replaceAll("-", ".") + " - " + item.getExpiredDate().split(" ")[0].replaceAll("-", "."));

            // Status badges appear only in usable mode. Spent rows always hide the badge.
            if(isUsableCoupon){
                if("1".equals(item.getIsTodayCoupon())||"1".equals(item.getForthcomingCoupon())){
                    helper.getView(R.id.iv_item_coupon_status).setVisibility(View.VISIBLE);
                    // These three checks run in order and each may overwrite the image, so the
                    // last matching one decides the icon.
                    if("1".equals(item.getIsTodayCoupon())){  //即将领取的券
                        ((ImageView) helper.getView(R.id.iv_item_coupon_status)).setImageResource(R.drawable.coupon_new_coming);
                    }
                    if("1".equals(item.getForthcomingCoupon())){  //即将过期的券
                        ((ImageView) helper.getView(R.id.iv_item_coupon_status)).setImageResource(R.drawable.coupon_expired_new);
                    }
                    // When both flags are "1", this final check puts the new-coming icon back over
                    // the expiring icon set just before it.
                    if("1".equals(item.getIsTodayCoupon())&&"1".equals(item.getForthcomingCoupon())){  //既即将过期有即将领取的券显示即将领取图标
                        ((ImageView) helper.getView(R.id.iv_item_coupon_status)).setImageResource(R.drawable.coupon_new_coming);
                    }
                }else{
                    // Usable rows without either flag hide the badge, so a recycled row doesn't
                    // keep a stale one.
                    helper.getView(R.id.iv_item_coupon_status).setVisibility(View.GONE);
                }
            }else{
                helper.getView(R.id.iv_item_coupon_status).setVisibility(View.GONE);
            }

        }

    }
}
