/*
 * Binds customer rows with a circular avatar, name and phone number. The call and message icons
 * are hidden when the customer has no mobile number. Taps on those icons go to the adapter's
 * child-click listener.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.CustomerModel;

import java.util.List;

/**
 * 页面名称：顾客列表
 */

public class MemberListAdapter extends BaseQuickAdapter<CustomerModel.CustomerInfo.Member, BaseViewHolder> {
    public MemberListAdapter(@Nullable List<CustomerModel.CustomerInfo.Member> data) {
        super(R.layout.item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerModel.CustomerInfo.Member item) {
        // Both icons are registered on every bind; hiding them is what stops taps for customers
        // without a number.
        helper.addOnClickListener(R.id.iv_member_phone);
        helper.addOnClickListener(R.id.iv_member_message);
        if (!ValueUtils.isStrNotEmpty(item.getMobile())) {
            // A missing mobile hides both contact icons, so neither can be tapped for this row.
            helper.getView(R.id.iv_member_phone).setVisibility(View.GONE);
            helper.getView(R.id.iv_member_message).setVisibility(View.GONE);
            ((TextView)helper.getView(R.id.tv_member_phone)).setText("");
        } else {
            ((TextView)helper.getView(R.id.tv_member_phone)).setText(item.getMobile());
            // With a number present, the number is shown and both contact icons are made visible.
            helper.getView(R.id.iv_member_phone).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_member_message).setVisibility(View.VISIBLE);
        }
        // The name is set when present, and cleared otherwise.
        if (ValueUtils.isStrNotEmpty(item.getCustomerName())) {
            ((TextView)helper.getView(R.id.tv_member_name)).setText(item.getCustomerName());
        } else {
            ((TextView)helper.getView(R.id.tv_member_name)).setText("");
        }
        // Every "Http" in the URL is lowercased to "http"; a missing URL becomes an empty string,
        // and default_invited_avatar is passed as the placeholder.
        String url = ValueUtils.isStrNotEmptyAndNull(item.getImageUrl()) ? item.getImageUrl().replace("Http", "http") : "";
        ((UleImageView) helper.getView(R.id.iv_member)).loadCircle(url, R.drawable.default_invited_avatar);
    }
}
