/*
 * Binds share-history rows: thumbnail, shortened creation time, pv and uv counts, listing name,
 * and an ID and price whose source depends on the share type. The row container's click goes to
 * the host through the base adapter.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ShareRecordsModel;

import java.util.List;

public class ShareRecordAdapter extends BaseQuickAdapter<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem, BaseViewHolder> {

    public ShareRecordAdapter(@Nullable List<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem> records) {
        super(R.layout.item_share_goods, records);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ShareRecordsModel.ShareRecordsInfo.ShareRecordItem item) {

        ((UleImageView) helper.getView(R.id.iv_share_record)).load(item.getImgUrl());

        final String createTime = item.getCreateTime();

        String substring = createTime;

        // Only the first 10 characters of the creation time are shown; a 19-character timestamp
        // loses its last 9. Null, empty or shorter values are shown unchanged.
        if (ValueUtils.isStrNotEmpty(createTime)) {
            if (createTime.length() > 10)
                substring = item.getCreateTime().substring(0, 10);
        }

        ((TextView) helper.getView(R.id.tv_share_time)).setText(substring);
        ((TextView) helper.getView(R.id.tv_share_pv_times)).setText(item.getPv() + "");
        ((TextView) helper.getView(R.id.tv_share_uv_times)).setText(item.getUv() + "");
        ((TextView) helper.getView(R.id.tv_record_name)).setText(item.getListingName());

        // The click reaches the host through the base adapter's child-click callback.
        helper.addOnClickListener(R.id.ll_share_record_goods);

        // Share types "11" and "15" show the insurance price and insurance listing ID as plain
        // text, with no currency sign; null or empty becomes an empty string. All other types show
        // the listing ID and a ¥-prefixed price.
        if (TextUtils.equals("11", item.getShareType()) || TextUtils.equals("15", item.getShareType())) {
            ((TextView) helper.getView(R.id.share_record_price)).setText(TextUtils.isEmpty(item.getmInsuranceSharePrice()) ? "" : item.getmInsuranceSharePrice());
            ((TextView) helper.getView(R.id.share_record_Id)).setText(TextUtils.isEmpty(item.getmInsuranceListingId()) ? "" : item.getmInsuranceListingId());
        } else {
            ((TextView) helper.getView(R.id.share_record_Id)).setText(TextUtils.isEmpty(item.getListingId()) ? "" : item.getListingId());
            // The share price is used only when its integer part is at least 1. For example, 0.5
            // truncates to 0 and the sale price is shown instead.
            if (item.getSharePrice().intValue() > 0) {
                ((TextView) helper.getView(R.id.share_record_price)).setText("¥" + ValueUtils.format2Percentile(item.getSharePrice().doubleValue()));
            } else {
                ((TextView) helper.getView(R.id.share_record_price)).setText("¥" + ValueUtils.format2Percentile(item.getSalPrice().doubleValue()));
            }
        }
    }
}
