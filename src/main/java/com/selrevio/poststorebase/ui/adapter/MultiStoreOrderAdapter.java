/*
 * Feeds an AdapterView with one sales row per store from a list of
 * MultiStoreOrderInfo.DetailsBean. getView inflates item_multi_store_order only when no recycled
 * view is offered. It caches the three text views in a ViewHolder kept as the view's tag and fills
 * them from getItem.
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
import com.selrevio.poststorebase.model.MultiStoreOrderInfo;

import java.util.List;

/**
 * @description 多门店销售信息
 */
public class MultiStoreOrderAdapter extends BaseAdapter {

    private final Context context;

    private final List<MultiStoreOrderInfo.DetailsBean> orderList;

    public MultiStoreOrderAdapter(Context context, List<MultiStoreOrderInfo.DetailsBean> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the AdapterView asks for no rows.
        return ValueUtils.isListNotEmpty(orderList) ? orderList.size() : 0;
    }

    @Override
    public MultiStoreOrderInfo.DetailsBean getItem(int position) {
        // Returns null when the list is null or empty; getView checks for that before filling the
        // row.
        return ValueUtils.isListNotEmpty(orderList) ? orderList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is nothing to reuse, so the row is inflated without
        // attaching it to parent (the AdapterView adds it) and its lookups are cached; otherwise
        // the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_multi_store_order, parent, false);
            holder = new ViewHolder();

            holder.tvStoreName = convertView.findViewById(R.id.tv_store_name);
            holder.tvSum = convertView.findViewById(R.id.tv_sum);
            holder.tvSumPrice = convertView.findViewById(R.id.tv_sum_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MultiStoreOrderInfo.DetailsBean info = getItem(position);
        // With no item, the view goes back unfilled.
        if (info == null) {
            return convertView;
        }
        holder.tvStoreName.setText(info.getStoreName());
        // For example, a product total of 3 shows 共计3件. The amount is passed through
        // ValueUtils.format2Percentile and then prefixed with ￥.
        holder.tvSum.setText(String.format("共计%s件", info.getProductNumTotal()));
        holder.tvSumPrice.setText(String.format("￥%s", ValueUtils.format2Percentile(info.getOrderAmount())));

        return convertView;
    }

    /**
     * Caches a row's text views, so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private static class ViewHolder {
        /**
         * 门店名称
         */
        public TextView tvStoreName;
        /**
         * 总计件数
         */
        public TextView tvSum;
        /**
         * 总计价格
         */
        public TextView tvSumPrice;
    }
}
