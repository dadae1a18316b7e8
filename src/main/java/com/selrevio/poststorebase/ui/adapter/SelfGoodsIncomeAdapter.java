/*
 * Binds self-operated goods income transactions. Each row shows a shortened time, a signed amount,
 * a status text and an icon. The transaction flag picks the amount's sign and color, and a bundled
 * drawable is passed with the icon URL.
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

/**
 * 自营商品收益Adapter
 */
public class SelfGoodsIncomeAdapter extends BaseQuickAdapter<AccountTransModel.Data.AccountTransInfo, BaseViewHolder> {
    public SelfGoodsIncomeAdapter(@Nullable List<AccountTransModel.Data.AccountTransInfo> data) {
        super(R.layout.item_income_self_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AccountTransModel.Data.AccountTransInfo item) {
        // Keeps the time minus its first five and last three characters: a 19-character value
        // yields indexes 5 through 15. The value needs at least 8 characters for this cut.
        if (ValueUtils.isStrNotEmpty(item.getTransTime())) {
            ((TextView) helper.getView(R.id.tv_income_time)).setText(item.getTransTime().substring(5, item.getTransTime().length() - 3));
        } else {
            ((TextView) helper.getView(R.id.tv_income_time)).setText("");
        }
        // "D" shows a red amount with a plus sign and "E" a blue one with a minus sign. Any other
        // flag clears the amount text.
        if ("D".equals(item.getTransFlag())) {
            ((TextView) helper.getView(R.id.tv_turnover_money)).setTextColor(0xFFEF3B39);
            ((TextView) helper.getView(R.id.tv_turnover_money)).setText("+" + item.getTransMoney());
        } else if ("E".equals(item.getTransFlag())) {
            ((TextView) helper.getView(R.id.tv_turnover_money)).setTextColor(0xFF36A4F1);
            ((TextView) helper.getView(R.id.tv_turnover_money)).setText("-" + item.getTransMoney());
        } else {
            ((TextView) helper.getView(R.id.tv_turnover_money)).setText("");
        }
        ((TextView) helper.getView(R.id.tv_income_title)).setText(item.getStatusText());
        ((UleImageView) helper.getView(R.id.iv_lift)).load(item.getIconUrl(), R.drawable.residual_income_icon09);
    }
}
