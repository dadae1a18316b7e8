/*
 * A ListView-style adapter that lists organizations by name. It reuses row views and keeps each
 * row's TextView in a holder stored in the view's tag.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.RegisterLocationModel;

import java.util.List;

public class OrgListAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Kept by reference, so the caller must call notifyDataSetChanged after changing the list.
     */
    private final List<RegisterLocationModel.RegisterLocationInfo> mList;

    public OrgListAdapter(Context context, List<RegisterLocationModel.RegisterLocationInfo> mSelectBankList) {
        this.context = context;
        this.mList = mSelectBankList;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getItem is never called on it.
        return ValueUtils.isListNotEmpty(mList)? mList.size():0;
    }

    @Override
    public RegisterLocationModel.RegisterLocationInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only when no recycled view is offered. The holder saved in the
        // tag lets later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_org_select, parent, false);
            holder.tvSelectedItem = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RegisterLocationModel.RegisterLocationInfo item = getItem(position);
        holder.tvSelectedItem.setText(item.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvSelectedItem;
    }
}
