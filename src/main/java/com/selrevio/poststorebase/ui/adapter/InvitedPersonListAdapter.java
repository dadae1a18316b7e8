/*
 * Binds one invited store to a list row. It shows a round avatar, the mobile number and the store
 * name. An order count appears only when it is not zero, a share line shows either a hint or the
 * last share time, and a separator and the province name appear only when a province is present.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.InvitedModel;
import com.selrevio.poststorebase.utils.DateUtils;

import java.util.List;

public class InvitedPersonListAdapter extends BaseQuickAdapter<InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean, BaseViewHolder> {

    public InvitedPersonListAdapter(@Nullable List<InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean> data) {
        super(R.layout.item_invited_person_new, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean item) {
        ((UleImageView) helper.getView(R.id.iv_member)).loadCircle(item.getStoreLogo(), R.drawable.default_invited_avatar);
        ((TextView) helper.getView(R.id.tv_phone)).setText(item.getMobile());
        ((TextView) helper.getView(R.id.tv_store_name)).setText(item.getStoreName());
        // The count is shown with the 单 suffix only when it parses to a number other than zero.
        // Otherwise the view is removed from the layout.
        if (ValueUtils.parseInt(item.getOrderCount()) != 0) {
            ((TextView) helper.getView(R.id.tv_order_count)).setText(item.getOrderCount() + "单");
            helper.getView(R.id.tv_order_count).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_count).setVisibility(View.GONE);
        }
        // With no share time, the hint string resource is shown in its place. Otherwise DateUtils
        // converts the time from yyyy-MM-dd to yyyy.MM.dd before it is shown.
        if (ValueUtils.isStrEmptyAndNull(item.getLastShareTime())) {
            ((TextView) helper.getView(R.id.tv_share_time)).setText(R.string.invited_share_tips);
        } else {
            ((TextView) helper.getView(R.id.tv_share_time)).setText("最近分享时间：" + DateUtils.convertDateFormat(item.getLastShareTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
        }
        //所属邮局显示
        if(!TextUtils.isEmpty(item.getProvinceName())){
            // The separator and the province text are shown or hidden together, so the separator
            // never stands alone.
            helper.getView(R.id.view_separator_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_store_organization).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_store_organization)).setText(item.getProvinceName());
        }else{
            helper.getView(R.id.view_separator_line).setVisibility(View.GONE);
            helper.getView(R.id.tv_store_organization).setVisibility(View.GONE);
        }

    }


}
