/*
 * Binds one account transaction to a balance row. It shows a shortened transaction time, the
 * transaction number, a signed and coloured amount, the status, the time label and an icon.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.AccountTransModel;

import java.util.List;

public class IncomeBalanceAdapter extends BaseQuickAdapter<AccountTransModel.Data.AccountTransInfo, BaseViewHolder> {

    public IncomeBalanceAdapter(@Nullable List<AccountTransModel.Data.AccountTransInfo> data) {
        super(R.layout.item_income_balance, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AccountTransModel.Data.AccountTransInfo item) {
        if (ValueUtils.isStrNotEmpty(item.getTransTime())) {
            // Drops the first five characters and the last three. For a 19-character timestamp
            // this keeps characters 5 through 15. The string must be at least eight characters
            // long, or substring throws.
            String time = item.getTransTime().substring(5, item.getTransTime().length() - 3);
            ((TextView) helper.getView(R.id.tv_income_time)).setText(time);
        } else {
            ((TextView) helper.getView(R.id.tv_income_time)).setText("");
        }
        ((TextView) helper.getView(R.id.tv_turnover_no)).setText(item.getTransId());
        ((TextView) helper.getView(R.id.tv_turnover)).setText("流水号");
        String transFlag = item.getTransFlag();
        // Flag D is shown in red with a plus sign and flag E in blue with a minus sign. Any other
        // flag clears the amount view.
        if ("D".equals(transFlag)) {
            ((TextView) helper.getView(R.id.tv_turnover_money)).setTextColor(0xffef3b39);
            ((TextView) helper.getView(R.id.tv_turnover_money)).setText("+" + item.getTransMoney());
        } else if ("E".equals(transFlag)) {
            ((TextView) helper.getView(R.id.tv_turnover_money)).setTextColor(0xff36a4f1);
            ((TextView) helper.getView(R.id.tv_turnover_money)).setText("-" + item.getTransMoney());
        } else {
            ((TextView) helper.getView(R.id.tv_turnover_money)).setText("");
        }
        ((TextView) helper.getView(R.id.tv_income_title)).setText(item.getStatusText());
        ((TextView) helper.getView(R.id.tv_income_time_title)).setText(item.getTimeType());
        ((UleImageView) helper.getView(R.id.iv_lift)).load(item.getIconUrl(), R.drawable.residual_income_icon09);
    }

}
