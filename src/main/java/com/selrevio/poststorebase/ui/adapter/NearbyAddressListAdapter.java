/*
 * Lists nearby points of interest returned by the Tencent location SDK, showing each one's name
 * and address. Both text views are registered as child-click targets so the host can react when an
 * address is picked.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;

import java.util.List;

public class NearbyAddressListAdapter extends BaseQuickAdapter<TencentPoi, BaseViewHolder> {


    public NearbyAddressListAdapter(Context context,@Nullable List<TencentPoi> data) {
        super(R.layout.item_nearby_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TencentPoi item) {
        // When ValueUtils.isNotEmpty rejects the item, nothing is bound, so a recycled row keeps
        // its earlier text.
        if (ValueUtils.isNotEmpty(item)) {
            ((TextView)helper.getView(R.id.tv_address_name)).setText(item.getName());
            ((TextView)helper.getView(R.id.tv_address)).setText(item.getAddress());
            helper.addOnClickListener(R.id.tv_address_name, R.id.tv_address);
        }
    }


}
