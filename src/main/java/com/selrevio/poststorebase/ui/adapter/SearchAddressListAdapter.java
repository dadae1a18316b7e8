/*
 * Binds address search results as rows with a title above the full address, and makes each row's
 * container a child click target for the screen.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.AddressListModel;

import java.util.List;

public class SearchAddressListAdapter extends BaseQuickAdapter<AddressListModel.AddressInfo, BaseViewHolder> {

    public SearchAddressListAdapter(@Nullable List<AddressListModel.AddressInfo> data) {
        super(R.layout.item_search_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListModel.AddressInfo item) {
        if (ValueUtils.isNotEmpty(item)) {
            ((TextView) helper.getView(R.id.tv_search_address_name)).setText(item.getTitle());
            ((TextView) helper.getView(R.id.tv_search_address)).setText(item.getAddress());
            // Taps on this container go to the adapter's child-click listener, not its item click
            // listener; a null item gets neither text nor listener.
            helper.addOnClickListener(R.id.ll_search_address);
        }
    }
}
