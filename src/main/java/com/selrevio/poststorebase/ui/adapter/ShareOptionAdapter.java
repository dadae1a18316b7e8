/*
 * Binds each ShareMedia to one text cell, showing its option name with its icon drawn above the
 * text.
 */
package com.selrevio.poststorebase.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.widget.DrawableTextView;

import java.util.List;

public class ShareOptionAdapter extends BaseQuickAdapter<ShareMedia, BaseViewHolder> {

    public ShareOptionAdapter(@Nullable List<ShareMedia> data) {
        super(R.layout.item_share_option, data);
    }

    /**
     * The drawable resource goes in the top slot; 0 in the start, end and bottom slots means no
     * drawable there.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShareMedia item) {
        ((DrawableTextView) helper.getView(R.id.tv_share_option_item)).setText(item.getOptionName());
        ((DrawableTextView) helper.getView(R.id.tv_share_option_item)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getOptionImageResource(), 0, 0);
    }
}
