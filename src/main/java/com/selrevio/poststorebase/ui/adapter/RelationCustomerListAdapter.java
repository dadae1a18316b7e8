/*
 * Binds member rows with a name, phone number and round avatar. The call and message icons are
 * registered as child click targets, so taps on them reach the child-click listener the screen
 * sets on the adapter. Both icons appear only for members that have a phone number.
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
import com.selrevio.poststorebase.model.RelationCustomerModel;

import java.util.List;

/**
 * 会员列表适配器
 */
public class RelationCustomerListAdapter extends BaseQuickAdapter<RelationCustomerModel.DataBean.ResultBean, BaseViewHolder> {

    public RelationCustomerListAdapter(@Nullable List<RelationCustomerModel.DataBean.ResultBean> data) {
        super(R.layout.item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelationCustomerModel.DataBean.ResultBean item) {
        // Registered on every bind; when the member has no phone, the icons are hidden below and
        // cannot be tapped.
        helper.addOnClickListener(R.id.iv_member_phone);
        helper.addOnClickListener(R.id.iv_member_message);

        // Hides the divider under the last row only; in a list of 5, the row at layout position 4
        // has none.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.VISIBLE);
        }

        if (ValueUtils.isStrNotEmpty(item.getMobilePhone())) {
            ((TextView) helper.getView(R.id.tv_member_phone)).setText(item.getMobilePhone());
            helper.getView(R.id.iv_member_phone).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_member_message).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_member_phone)).setText("");
            helper.getView(R.id.iv_member_phone).setVisibility(View.GONE);
            helper.getView(R.id.iv_member_message).setVisibility(View.GONE);
        }
        // A missing name clears the text view.
        if (ValueUtils.isStrNotEmpty(item.getConsigneeName())) {
            ((TextView) helper.getView(R.id.tv_member_name)).setText(item.getConsigneeName());
        } else {
            ((TextView) helper.getView(R.id.tv_member_name)).setText("");
        }
        ((UleImageView) helper.getView(R.id.iv_member)).loadCircle(ValueUtils.isStrNotEmptyAndNull(item.getBuyerImg()) ? item.getBuyerImg().replace("Http", "http") : "", R.drawable.default_invited_avatar);
    }
}
