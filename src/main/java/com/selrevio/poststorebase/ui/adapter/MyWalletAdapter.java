/*
 * Renders the wallet screen's list, drawing each IndexInfoBean with one of four layouts chosen by
 * its item type: a total-amount header, a section title, a function row with an icon and a count
 * or amount, or a full-width banner image. The constructor maps each type number to a layout.
 * convert sets the divider on every row, then hands the row to the setter for its type. Function
 * rows and banners register child click targets so the host can react to taps.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.WalletDataModel;
import com.selrevio.poststorebase.utils.RiseNumberUtils;
import com.selrevio.poststorebase.widget.risenumber.RiseNumberTextView;

import java.math.BigDecimal;
import java.util.List;

public class MyWalletAdapter extends BaseMultiItemQuickAdapter<WalletDataModel.IndexInfoBean, BaseViewHolder>{
    /**
     * Used only to measure the screen width when sizing banner images.
     */
    private Context mContext;
    private UserInfo mUserInfo;

    public MyWalletAdapter(Context context, UserInfo userInfo, List<WalletDataModel.IndexInfoBean> data) {
        super(data);
        this.mContext = context;
        this.mUserInfo = userInfo;
        // The numbers 1 to 4 must match the item type each bean reports and the cases in convert,
        // so a new type needs a layout here and a case there.
        addItemType(1, R.layout.my_wallet_one);
        addItemType(2, R.layout.my_wallet_two);
        addItemType(3, R.layout.my_wallet_three);
        addItemType(4, R.layout.my_wallet_four);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        // Every layout must contain view_horizontal_line. Visibility is set in both directions
        // because holders are recycled, and a reused row would otherwise keep the previous row's
        // divider state.
        if (item.isAddBottom())
            helper.getView(R.id.view_horizontal_line).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.view_horizontal_line).setVisibility(View.GONE);
        // An unmatched type binds nothing beyond the divider.
        switch (helper.getItemViewType()) {
            case 1:
                setWalletSum(helper, item);
                break;
            case 2:
                setWalletTitle(helper, item);
                break;
            case 3:
                setNormalItem(helper, item);
                break;
            case 4:
                setBottomImages(helper, item);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setNormalItem(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        // Makes the whole row a child-click target, so the adapter's child click listener receives
        // the tap.
        helper.addOnClickListener(R.id.rl_item);
        ((UleImageView) helper.getView(R.id.iv_wallet)).load(item.getImgUrl());
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
        // The subtitle is hidden when it is null or empty, so a recycled row never shows stale
        // text.
        if (ValueUtils.isStrNotEmptyAndNull(item.getSub_title())) {
            ((TextView) helper.getView(R.id.tv_small_title)).setText(item.getSub_title());
            helper.getView(R.id.tv_small_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_small_title).setVisibility(View.GONE);
        }

        // Groups function ids by how their value is displayed. An unmatched id leaves type at -1,
        // no case below runs, and the count and unit views keep their previous state.
        String functionId = item.getFunctionId();
        int type = -1;
        switch (functionId) {
            case "Wallet_BankCardCount":
                type = 0;
                break;
            case "Wallet_CouponCount":
                type = 1;
                break;
            case "Wallet_UleCardAmount":
                type = 2;
                break;
            case "Wallet_AwardAmount":
                type = 3;
                break;
            case "Wallet_ShareAmount":
                type = 4;
                break;
            case "Wallet_RedAmount":
                type = 5;
                break;
            case "Wallet_SelfGoodsAmount":
                type = 6;
                break;
            case "Wallet_Authorize":
                type = 7;
                break;
        }
        // Cases 0 and 1 show a count with a trailing unit and default to "0". Cases 2 to 6 show an
        // amount with a leading unit and default to "0.00". Case 7 ignores itemCount and shows a
        // verification status.
        switch (type) {
            case 0://银行卡
            case 1://优惠券
                if (ValueUtils.isStrNotEmptyAndNull(item.getItemCount()))
                    ((TextView) helper.getView(R.id.tv_count)).setText(item.getItemCount());
                else
                    ((TextView) helper.getView(R.id.tv_count)).setText("0");
                ((TextView) helper.getView(R.id.tv_later_unit)).setText("张");
                // All three value views are set in every branch, because a holder may have been
                // bound to a different function id before.
                helper.getView(R.id.tv_before_unit).setVisibility(View.GONE);
                helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_later_unit).setVisibility(View.VISIBLE);
                break;
            case 2://优邮卡
            case 3://奖励
            case 4://分享
            case 5://红包
            case 6://自营商品
                if (ValueUtils.isStrNotEmptyAndNull(item.getItemCount()))
                    ((TextView) helper.getView(R.id.tv_count)).setText(item.getItemCount());
                else
                    ((TextView) helper.getView(R.id.tv_count)).setText("0.00");
                // An amount reads as leading unit plus value, so only the leading unit is shown.
                helper.getView(R.id.tv_before_unit).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_later_unit).setVisibility(View.GONE);
                break;
            case 7://实名认证
                helper.getView(R.id.tv_later_unit).setVisibility(View.GONE);
                helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_before_unit).setVisibility(View.GONE);
                if (item.isRealName())
                    ((TextView) helper.getView(R.id.tv_count)).setText("已验证");
                else
                    ((TextView) helper.getView(R.id.tv_count)).setText("未验证");
                break;
        }
    }

    /**
     * Binds a full-width banner that is itself a click target.
     */
    private void setBottomImages(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        helper.addOnClickListener(R.id.iv_wallet_image);
        // The height is derived from the width: a 1080 px screen gives 1080 / 4.69 ≈ 230.28, which
        // the cast truncates to 230.
        helper.getView(R.id.iv_wallet_image).setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), (int) (ScreenUtils.getScreenWidth(mContext) / 4.69f)));
        UleImageView image = helper.getView(R.id.iv_wallet_image);
        image.load(item.getImgUrl());
    }

    private void setWalletTitle(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        ((TextView) helper.getView(R.id.tv_only_title)).setText(item.getTitle());
    }

    /**
     * Shows the wallet total with a rising-number animation, plus the row title.
     */
    private void setWalletSum(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        // The amount, without its "," grouping, is rounded half-up to exactly two decimals, so "5"
        // becomes "5.00" and "3.456" becomes "3.46".
        BigDecimal bd;
        try {
            bd = new BigDecimal(item.getItemCount().replace(",", ""));
        } catch (RuntimeException e) {
            bd = new BigDecimal(ValueUtils.parseFloat(item.getItemCount()));
        }
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        RiseNumberUtils.setRiseNumber((RiseNumberTextView) helper.getView(R.id.tv_commission_money), bd + "", false);
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
    }
}
