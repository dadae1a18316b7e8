/*
 * Binds menu entries into item_menu_order rows, showing each entry's drawable icon and name. The
 * divider line is hidden on the last row so the list does not end with a separator.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CustomerMenuModel;

import java.util.List;

/**
 * 菜单栏Adapter
 */

public class MemeberMenuAdapter extends BaseQuickAdapter<CustomerMenuModel,BaseViewHolder> {
    public MemeberMenuAdapter(@Nullable List<CustomerMenuModel> data) {
        super(R.layout.item_menu_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerMenuModel item) {
        // Compares the row's layout position with the last data index; with 4 entries, position 3
        // hides the divider and positions 0 to 2 show it.
        if (helper.getLayoutPosition()>=getData().size() -1) {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.VISIBLE);
        }
        ((UleImageView)helper.getView(R.id.iv_order)).loadDrawable(item.getImg());
        ((TextView)helper.getView(R.id.tv_order)).setText(item.getName());

    }
}
