/*
 * Binds each won prize from a red-packet draw into a result row, choosing between a reward-money
 * layout and a coupon layout from the prize type. The caller may set one shared remaining-time
 * text with setInterval, and convert applies it to every row. Amounts go through
 * StringTools.getMoney, and the coupon headline reads the adapter's item count at bind time.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.RedPacketsCoupon;
import com.selrevio.poststorebase.utils.StringTools;

import java.util.List;

public class RedPacketsResultAdapter extends BaseQuickAdapter<RedPacketsCoupon.ContentBean.PrizeInfosBean, BaseViewHolder> {

    /**
     * Shared text for every row's remaining field; null or empty leaves that field blank.
     */
    private String interval;

    public RedPacketsResultAdapter(@Nullable List<RedPacketsCoupon.ContentBean.PrizeInfosBean> data) {
        super(R.layout.item_win_red_coupon, data);
    }

    /**
     * Returns the adapter itself so it can be chained after the constructor; nothing is rebound
     * here, so set it before rows are bound.
     */
    public RedPacketsResultAdapter setInterval(String interval) {
        this.interval = interval;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketsCoupon.ContentBean.PrizeInfosBean item) {
        //优惠券剩余：
        helper.setText(R.id.tv_win_coupon_leave, TextUtils.isEmpty(interval) ? "" : interval);
        //金额
        helper.setText(R.id.tv_win_red_packets_money, "¥" + StringTools.getMoney(item.getPrizeMoney()));
        //类型
        helper.setText(R.id.tv_win_red_packets_type, TextUtils.isEmpty(item.getPrizeType()) ? "优惠券" : item.getPrizeType());
        //满减
        String money = StringTools.getMoney(item.getFullcutAmountLimit());
        if (TextUtils.isEmpty(money)) {
            helper.setText(R.id.tv_win_prizedesc_item, "" + item.getPrizeDesc());
        } else {
            // Starts at zero, so a parse failure caught below falls through to the no-threshold
            // text, the same as a zero limit.
            double money1 = 0;
            try {
                money1 = ValueUtils.parseDouble(money);
            } catch (Exception e) {
            }
            if (money1 <= 0) {
                helper.setText(R.id.tv_win_prizedesc_item, "无金额门槛 " + item.getPrizeDesc());
            } else {
                // For example, a limit formatted as "100" and a prize formatted as "10" give
                // "满100减10 " followed by the description.
                helper.setText(R.id.tv_win_prizedesc_item, "满" + money + "减" + StringTools.getMoney(item.getPrizeMoney()) + " " + item.getPrizeDesc());
            }
        }
        //奖励金
        if (!TextUtils.isEmpty(item.getPrizeType()) && !item.getPrizeType().contains("优惠券")) {
            // A prize whose type is non-empty and lacks "优惠券" is reward money: it shows only an
            // end date and hides the threshold line.
            helper.getView(R.id.tv_win_coupon_interval_item).setVisibility(TextUtils.isEmpty(item.getExpiredEndDate()) ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_win_coupon_interval, item.getExpiredEndDate() + "失效");
            helper.getView(R.id.tv_win_prizedesc_item).setVisibility(View.GONE);
            helper.setText(R.id.tv_win_coupon_end, "下单可直接当现金使用哦");
            helper.setText(R.id.tv_win_red_packets_num, "恭喜您！抢到一份奖励金！");
            //优惠券
        } else {
            // The validity line needs both dates; if either is empty the line is hidden, though
            // its text is still set.
            helper.getView(R.id.tv_win_coupon_interval_item).setVisibility(TextUtils.isEmpty(item.getExpiredStartDate()) || TextUtils.isEmpty(item.getExpiredEndDate()) ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_win_coupon_interval, "有效期  " + item.getExpiredStartDate() + "  至  " + item.getExpiredEndDate());
            helper.getView(R.id.tv_win_prizedesc_item).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_win_red_packets_num, "恭喜您！抢到" + getItemCount() + "个红包！");
            helper.setText(R.id.tv_win_coupon_end, "预计半小时内到账  请至  我的优惠券  查看");
        }

    }
}
