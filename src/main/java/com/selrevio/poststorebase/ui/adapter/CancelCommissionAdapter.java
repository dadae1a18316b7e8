/*
 * Binds cancelled-commission entries: the amount formatted to two decimals, the order number, the
 * payment time and the refund completion time. Both times are trimmed in the same way. An empty
 * time clears its view so that recycled rows don't keep old text.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CancelCommissionModel;

import java.util.List;

public class CancelCommissionAdapter extends BaseQuickAdapter<CancelCommissionModel.DataBean.ResultBean.ListBean, BaseViewHolder> {

    public CancelCommissionAdapter(@Nullable List<CancelCommissionModel.DataBean.ResultBean.ListBean> data) {
        super(R.layout.item_cancel_income, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CancelCommissionModel.DataBean.ResultBean.ListBean item) {
        ((TextView) helper.getView(R.id.tv_money)).setText(ValueUtils.format2Percentile(item.getCommissionAmount()));

        ((TextView) helper.getView(R.id.tv_order_num)).setText("订单号：" + item.getEscOrderId());

        // Trims "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm". An empty time clears the view's text,
        // and values shorter than 8 characters throw.
        if (ValueUtils.isStrNotEmpty(item.getPaymentTime())) {
            ((TextView) helper.getView(R.id.tv_pay_time)).setText("支付时间：" + item.getPaymentTime().substring(5, item.getPaymentTime().length() - 3));
        } else {
            ((TextView) helper.getView(R.id.tv_pay_time)).setText("");
        }

        // Uses the same trim as the payment time, so "yyyy-MM-dd HH:mm:ss" shows as "MM-dd HH:mm".
        // An empty value clears the view, and values shorter than 8 characters throw.
        if (ValueUtils.isStrNotEmpty(item.getRefundTime())) {
            ((TextView) helper.getView(R.id.tv_com_time)).setText("退款完成时间：" + item.getRefundTime().substring(5, item.getRefundTime().length() - 3));
        } else {
            ((TextView) helper.getView(R.id.tv_com_time)).setText("");
        }


    }
}
