/*
 * Binds card entries to item_ule_card_list rows, showing face value, balance and the card number
 * after UtilTools.addSpaceWith4char.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.MyUleCardModel;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.List;

/**
 * @description 我的优e卡列表Adapter
 */
public class MyUleCardAdapter extends BaseQuickAdapter<MyUleCardModel.UleCardInfo, BaseViewHolder> {

    public MyUleCardAdapter(@Nullable List<MyUleCardModel.UleCardInfo> data) {
        super(R.layout.item_ule_card_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyUleCardModel.UleCardInfo item) {
        // The three text views are looked up on every bind. They are written only when item passes
        // ValueUtils.isNotEmpty; otherwise they keep whatever they held before.
        TextView tv_item_ule_card_par_value = (TextView) helper.getView(R.id.tv_item_ule_card_par_value);
        TextView tv_item_ule_card_balance = (TextView) helper.getView(R.id.tv_item_ule_card_balance);
        TextView tv_item_ule_card_no = (TextView) helper.getView(R.id.tv_item_ule_card_no);
        if (ValueUtils.isNotEmpty(item)) {
            // Face value and balance go straight to setText, with no formatting here.
            tv_item_ule_card_par_value.setText(item.getParValue());
            tv_item_ule_card_balance.setText(item.getBalance());
            tv_item_ule_card_no.setText(UtilTools.addSpaceWith4char(item.getCardNo()));
        }
    }
}
