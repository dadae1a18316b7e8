/*
 * Binds cancel-reason strings into rows and marks at most one row as selected. The hosting dialog
 * sets the selection through updateListView, which redraws every row. Taps on a row's container
 * are reported as child clicks.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.poststorebase.R;

import java.util.List;

public class CancelOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Selected row index, or -1 when nothing is selected. Each row compares it with its own
     * adapter position.
     */
    private int mPosition=-1;

    public CancelOrderAdapter(@Nullable List<String> data) {
        super(R.layout.item_cancel_order, data);

    }

    public void updateListView(int pos){
        this.mPosition =pos ;
        notifyDataSetChanged();

    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if(mPosition!=-1){
            if(mPosition == helper.getAdapterPosition()){
                helper.getView(R.id.tv_selected_cancel_reason_state).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.tv_selected_cancel_reason_state).setVisibility(View.GONE);
            }
        }else {
            helper.getView(R.id.tv_selected_cancel_reason_state).setVisibility(View.GONE);

        }
        ((TextView) helper.getView(R.id.tv_selected_cancel_reason)).setText(item);
        // Registers the row container, so the dialog's setOnItemChildClickListener receives taps
        // anywhere on the row.
        helper.addOnClickListener(R.id.rl_selected_cancel_reason);

    }
}
