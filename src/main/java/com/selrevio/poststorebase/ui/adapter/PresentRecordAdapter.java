/*
 * Binds record rows showing bank name, card tail number, amount and apply time. When the record
 * has a status, the row also shows status text, a time text and a status color. The fields in the
 * status block are written only when they are non-empty.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.PresentRecordModel;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.List;

public class PresentRecordAdapter extends BaseQuickAdapter<PresentRecordModel.Data.PresentRecordInfo, BaseViewHolder> {
    public PresentRecordAdapter(@Nullable List<PresentRecordModel.Data.PresentRecordInfo> data) {
        super(R.layout.item_present_record, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PresentRecordModel.Data.PresentRecordInfo item) {
        ((TextView) helper.getView(R.id.tv_bank_name)).setText(item.getBankOrgan());
        ((TextView) helper.getView(R.id.tv_card_no)).setText("(尾号" + item.getBankCode() + ")");
        // Math.abs drops the sign before formatting, so "-50.5" is passed on as "50.5".
        if (ValueUtils.isStrNotEmpty(item.getOrderMoney())) {
            ((TextView) helper.getView(R.id.tv_money)).setText(ValueUtils.format2Percentile(Math.abs(Double.valueOf(item.getOrderMoney()))+""));
        }
        ((TextView) helper.getView(R.id.tv_apply_time)).setText(item.getApplyTime());

        // The status block rewrites bank, card, amount and time, but only with non-empty values.
        // It then fills the status and time texts. tv_status and tv_time are cleared first, so
        // they stay empty when the status or its texts are missing.
        ((TextView) helper.getView(R.id.tv_status)).setText("");
        ((TextView) helper.getView(R.id.tv_time)).setText("");
        if (item.getStatus() != null) {
            if (ValueUtils.isStrNotEmpty(item.getBankOrgan())) {
                ((TextView) helper.getView(R.id.tv_bank_name)).setText(item.getBankOrgan());
            }

            ((TextView) helper.getView(R.id.tv_card_no)).setText("(尾号" + item.getBankCode() + ")");

            if (ValueUtils.isStrNotEmpty(item.getOrderMoney())) {
                ((TextView) helper.getView(R.id.tv_money)).setText(ValueUtils.format2Percentile(Math.abs(Double.valueOf(item.getOrderMoney()))+""));
            }
            if (ValueUtils.isStrNotEmpty(item.getApplyTime())) {
                ((TextView) helper.getView(R.id.tv_apply_time)).setText(item.getApplyTime());
            }
            if (ValueUtils.isStrNotEmpty(item.getStatusText())) {
                ((TextView) helper.getView(R.id.tv_status)).setText(item.getStatusText());
            }

            if (ValueUtils.isStrNotEmpty(item.getTimeText())) {
                ((TextView) helper.getView(R.id.tv_time)).setText(item.getTimeText());
            }

            // The status color comes from parsing colorText with UtilTools.parseColor. When
            // colorText is empty, the view goes back to the layout's grey.
            if (ValueUtils.isStrNotEmpty(item.getColorText())) {
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(UtilTools.parseColor(item.getColorText()));
            } else {
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(ContextCompat.getColor(mContext, R.color.ff666666));
            }

        }
    }


}
