/*
 * Binds saved bank cards: a grouped card number, the holder name and the phone number. Only the
 * last row shows the "bind new card" entry, and that entry is suppressed when the list is opened
 * from real-name verification. Edit mode slides every row left to reveal an unbind button. The
 * unbind button's clickable state doubles as the record of whether a row is slid open.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BankCardModel;

import java.util.List;

public class BankCardListAdapter extends BaseQuickAdapter<BankCardModel.BankCardInfo, BaseViewHolder> {
    private boolean mCanEdit;

    /**
     * This is the slide distance in pixels, converted once from 60dp in the constructor.
     */
    private int moveX;

    private boolean isFromRealName;

    public boolean isFromRealName() {
        return isFromRealName;
    }

    public void setFromRealName(boolean fromRealName) {
        isFromRealName = fromRealName;
    }

    public boolean isCanEdit() {
        return mCanEdit;
    }

    /**
     * Rebinds every row so that each one animates into or out of edit mode.
     */
    public void setCanEdit(boolean canEdit) {
        mCanEdit = canEdit;
        notifyDataSetChanged();
    }

    public BankCardListAdapter(Context context, @Nullable List<BankCardModel.BankCardInfo> data) {
        super(R.layout.item_bank_card_list, data);
        moveX = ViewUtils.dp2px(context, 60);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardModel.BankCardInfo item) {
        if (ValueUtils.isNotEmpty(item)) {
            ((TextView) helper.getView(R.id.text_card_no)).setText(addTrim(item.getCardNo()));
            ((TextView) helper.getView(R.id.text_name)).setText(item.getUsrName());
            ((TextView) helper.getView(R.id.text_ipone_no)).setText(item.getMobileNumber());
            // The last adapter position gets the "bind new card" entry. Adding or removing cards
            // needs a rebind so the entry moves to the new last row.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.getView(R.id.tv_item_band_new_bank_card).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_item_band_new_bank_card).setVisibility(View.GONE);
            }
            // This check comes after the last-row check and overrides it.
            if (isFromRealName) {
                helper.getView(R.id.tv_item_band_new_bank_card).setVisibility(View.GONE);
            }
            if (mCanEdit) {
                // The animation starts from the current translation. Rebinding a row that is
                // already open therefore animates from -moveX to -moveX without a jump.
                float y = helper.getView(R.id.ll_bank_card_item).getTranslationX();
                ObjectAnimator animator = ObjectAnimator.ofFloat(helper.getView(R.id.ll_bank_card_item), "translationX", y, -moveX);
                animator.start();
                helper.getView(R.id.tv_item_unbound_card).setClickable(true);
            } else {
                // Only rows whose unbind button is still clickable, meaning rows that were slid
                // open, animate back to 0.
                if (helper.getView(R.id.tv_item_unbound_card).isClickable()) {
                    float y = helper.getView(R.id.ll_bank_card_item).getTranslationX();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(helper.getView(R.id.ll_bank_card_item), "translationX", y, 0);
                    animator.start();
                }
                helper.getView(R.id.tv_item_unbound_card).setClickable(false);
            }

            helper.addOnClickListener(R.id.ll_bank_card_item, R.id.tv_item_unbound_card, R.id.tv_item_band_new_bank_card);

        }
    }

    /**
     * 银行卡格式化，每隔4位，添加空格，
     * @param content 原始明文
     * @return 返回格式化后的银行卡
     */
    private String addTrim(String content) {
        // Appends three spaces after every fourth digit, so "6222021234" becomes "6222   0212
        // 34". A length that is a multiple of 4 leaves trailing spaces. A null or empty number
        // gives "".
        if(TextUtils.isEmpty(content)) return "";
        StringBuilder builder = new StringBuilder();
        for(int i=0,j=1;i<content.length();i++,j++){
            if(j%4==0){
                builder.append(content.substring(i, j)).append("   ");
            }else{
                builder.append(content.substring(i, j));
            }
        }
        return builder.toString();
    }
}
