/*
 * Binds the packages of an order to item_express rows. Each row shows the first product's picture
 * and name, a sum marker when the package holds more than one product, the order status text, and
 * the carrier with its package id. Rows whose item fails ValueUtils.isNotEmpty are not written at
 * all.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.OrderModel;

import java.util.List;

/**
 * @description 订单包裹物流信息Adapter
 */
public class MoreExpressAdapter extends BaseQuickAdapter<OrderModel.OrderInfo.OrderPackageInfo, BaseViewHolder> {

    public MoreExpressAdapter(@Nullable List<OrderModel.OrderInfo.OrderPackageInfo> data) {
        super(R.layout.item_express, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, OrderModel.OrderInfo.OrderPackageInfo item) {
        if (ValueUtils.isNotEmpty(item)) {
            // The sum marker appears only for two or more products; a list with one product, or an
            // empty or null list, hides it.
            if (ValueUtils.isListNotEmpty(item.getPrd()) && item.getPrd().size() > 1) {
                helper.getView(R.id.tv_order_sum).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.tv_order_sum).setVisibility(View.GONE);
            }
            if (ValueUtils.isListNotEmpty(item.getPrd())) {
                String product_pic = item.getPrd().get(0).getProduct_pic();
                // A product_pic can hold several addresses joined by the literal text |*|. The
                // regex escapes each of those three characters, and only the first piece is
                // loaded. For example, a|*|b loads a.
                if (product_pic.contains("|*|")) {
                    String[] split = product_pic.split("\\|\\*\\|");
                    ((UleImageView) helper.getView(R.id.iv_first_order)).load(split[0]);
                } else {
                    ((UleImageView) helper.getView(R.id.iv_first_order)).load(product_pic);
                }
                ((TextView) helper.getView(R.id.tv_first_order_content)).setText(item.getPrd().get(0).getProduct_name());
            } else {
                ((UleImageView) helper.getView(R.id.iv_first_order)).load("");
                ((TextView) helper.getView(R.id.tv_first_order_content)).setText("");
            }

            ((TextView) helper.getView(R.id.tv_first_order_status)).setText(item.getOrder_status_text());

            // Shows name:id only when both the package id and the logistics name are non-empty; if
            // either one is empty, the fixed no-logistics text appears instead.
            if (ValueUtils.isStrEmpty(item.getPackage_id()) || ValueUtils.isStrEmpty(item.getLogisticsName())) {
                ((TextView) helper.getView(R.id.tv_express_info)).setText("暂无物流信息");
            } else {
                ((TextView) helper.getView(R.id.tv_express_info)).setText(item.getLogisticsName() + ":" + item.getPackage_id());
            }
        }
    }
}
