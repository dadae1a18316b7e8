/*
 * Binds commission transactions: a trimmed time, the transaction id, a signed and colored amount,
 * the status text, the time type and the status icon. Every view is reset on each bind, so
 * recycled rows never show the previous item's values.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BountyInfoModel;

import java.util.List;

/**
 * 佣金列表适配器
 */
public class BountyListAdapter extends BaseQuickAdapter<BountyInfoModel.BountyInfo, BaseViewHolder> {

    public BountyListAdapter(@Nullable List<BountyInfoModel.BountyInfo> data) {
        super(R.layout.item_bounty, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BountyInfoModel.BountyInfo item) {
        if(ValueUtils.isNotEmpty(item)) {

            // substring(5, length-3) cuts "yyyy-MM-dd HH:mm:ss" down to "MM-dd HH:mm". Values
            // shorter than 8 characters throw.
            if(ValueUtils.isStrNotEmpty(item.getTransTime())) {
                ((TextView)helper.getView(R.id.tv_item_trans_time)).setText(item.getTransTime().substring(5,item.getTransTime().length() - 3 ));
            } else {
                ((TextView)helper.getView(R.id.tv_item_trans_time)).setText("");
            }

            ((TextView)helper.getView(R.id.tv_item_trans_id)).setText(item.getTransId());

            // The cleared-amount branch does not reset the text color, but since the text is empty
            // the leftover color is not visible.
            String transFlag = item.getTransFlag();
            // "D" is an income, shown red with "+". "E" is an outgoing, shown blue with "-". Any
            // other flag clears the amount view.
            if("D".equals(transFlag)) {
                ((TextView)helper.getView(R.id.tv_item_trans_money)).setTextColor(ContextCompat.getColor(mContext, R.color.ffef3b39));
                ((TextView)helper.getView(R.id.tv_item_trans_money)).setText("+" + item.getTransMoney());
            } else if ("E".equals(transFlag)) {
                ((TextView)helper.getView(R.id.tv_item_trans_money)).setTextColor(ContextCompat.getColor(mContext, R.color.ff36a4f1));
                ((TextView)helper.getView(R.id.tv_item_trans_money)).setText("-" + item.getTransMoney());
            } else {
                ((TextView)helper.getView(R.id.tv_item_trans_money)).setText("");
            }

            ((TextView)helper.getView(R.id.tv_item_status_text)).setText(item.getStatusText());
            ((TextView)helper.getView(R.id.tv_item_time_type)).setText(item.getTimeType());

            // setImageResource(0) clears the icon, so a recycled row does not keep another item's
            // image.
            if(ValueUtils.isStrNotEmpty(item.getIconUrl())) {
                ((UleImageView)helper.getView(R.id.iv_item_status_icon)).load(item.getIconUrl());
            } else {
                ((UleImageView)helper.getView(R.id.iv_item_status_icon)).setImageResource(0);
            }
        }
    }
}
