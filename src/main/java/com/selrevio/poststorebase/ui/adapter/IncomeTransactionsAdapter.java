/*
 * Binds one trade-commission record to a row. It shows a signed amount, the order number, a status
 * text and colour sent by the server, pay and sign-off times chosen by order status, and an
 * optional commission-type label. Colours come as hex strings and go through parseColor, and parse
 * failures are logged instead of being thrown.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.TradingCommissionModel;

import java.util.List;

public class IncomeTransactionsAdapter extends BaseQuickAdapter<TradingCommissionModel.Data.Result.TradingCommissionInfo, BaseViewHolder> {
    public IncomeTransactionsAdapter(@Nullable List<TradingCommissionModel.Data.Result.TradingCommissionInfo> data) {
        super(R.layout.item_income_transactions, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, TradingCommissionModel.Data.Result.TradingCommissionInfo item) {
        // An amount that already starts with a plus or minus sign is shown as it is after
        // formatting. Any other amount gets a plus sign in front.
        if (ValueUtils.isStrNotEmptyAndNull(item.getPaymentCommission()) && (item.getPaymentCommission().startsWith("-") || item.getPaymentCommission().startsWith("+"))) {
            ((TextView) helper.getView(R.id.tv_money)).setText(ValueUtils.format2Percentile(Double.valueOf(item.getPaymentCommission())));
        } else if (ValueUtils.isStrNotEmptyAndNull(item.getPaymentCommission())) {
            ((TextView) helper.getView(R.id.tv_money)).setText("+" + ValueUtils.format2Percentile(Double.valueOf(item.getPaymentCommission())));
        } else {
            ((TextView) helper.getView(R.id.tv_money)).setText("");
        }
        ((TextView) helper.getView(R.id.tv_order_num)).setText("订单号：" + item.getEscOrderId());
        if (ValueUtils.isStrNotEmptyAndNull(item.getIssueStatusDesc())) {
            ((TextView) helper.getView(R.id.tv_state)).setText(item.getIssueStatusDesc());
        } else {
            ((TextView) helper.getView(R.id.tv_state)).setText("");
        }
        // A malformed colour string throws NumberFormatException inside parseColor. It is caught
        // here, so the status text keeps its current colour.
        if (ValueUtils.isStrNotEmptyAndNull(item.getIssueStatusColor())) {
            try {
                ((TextView) helper.getView(R.id.tv_state)).setTextColor(parseColor(item.getIssueStatusColor()));
            } catch (Exception e) {
                Logger.e(e.getLocalizedMessage());
            }
        }
        ((TextView) helper.getView(R.id.tv_pay_time)).setText("");
        ((TextView) helper.getView(R.id.tv_com_time)).setText("");
        // With no order status, both time views stay empty.
        if (item.getOrderStatus() != null) {
            // Only status "7" can show a sign-off time, and only when getCompleteTime is not
            // empty. Every other status shows the not-signed text.
            if (item.getOrderStatus().equals("7")) {
                if (ValueUtils.isStrNotEmpty(item.getPayTime())) {
                    ((TextView) helper.getView(R.id.tv_pay_time)).setText("支付时间：" + item.getPayTime().substring(5, item.getPayTime().length() - 3));
                }
                if (ValueUtils.isStrNotEmpty(item.getCompleteTime())) {
                    ((TextView) helper.getView(R.id.tv_com_time)).setText("签收时间：" + item.getCompleteTime().substring(5, item.getCompleteTime().length() - 3));
                } else {
                    ((TextView) helper.getView(R.id.tv_com_time)).setText("未签收");
                }
            } else {
                if (ValueUtils.isStrNotEmpty(item.getPayTime())) {
                    ((TextView) helper.getView(R.id.tv_pay_time)).setText("支付时间：" + item.getPayTime().substring(5, item.getPayTime().length() - 3));
                }
                ((TextView) helper.getView(R.id.tv_com_time)).setText("未签收");
            }
        }
        // The label is shown whenever a description exists, even if its colour is missing. An
        // empty or null colour makes parseColor throw, and that is caught and logged.
        if (ValueUtils.isStrNotEmpty(item.getCommissionTypeDescribe())) {
            helper.getView(R.id.tv_label).setVisibility(View.VISIBLE);
            try {
                ((TextView) helper.getView(R.id.tv_label)).setTextColor(parseColor(item.getCommissionTypeColor()));
            } catch (Exception e) {
                Logger.e(e.getLocalizedMessage());
            }
            ((TextView) helper.getView(R.id.tv_label)).setText(item.getCommissionTypeDescribe());
        } else {
            helper.getView(R.id.tv_label).setVisibility(View.GONE);
        }
    }

    /**
     * Parses a hex colour with no leading "#" and forces full opacity. For example, "ef3b39"
     * becomes 0xef3b39, and the OR with the sign-extended 0xff000000 gives 0xffef3b39 after the
     * cast to int. Any alpha digits in an eight-digit string are overwritten with ff.
     */
    public static int parseColor(String colorStr) throws NumberFormatException {
        return (int) ((Long.parseLong(colorStr, 16) | 0xff000000));
    }
}
