/*
 * Shows tab titles as a strip in which only the tab at the selected adapter position gets the red
 * text and the selected background.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;

import java.util.List;

public class IndexGoodsTabsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Set only in the constructor, so the highlighted tab stays the same for the life of this
     * adapter.
     */
    private int mSelectedPosition;

    public IndexGoodsTabsAdapter(@Nullable List<String> data, int selectedPosition) {
        super(R.layout.item_index_goods_tabs, data);
        mSelectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (mSelectedPosition == helper.getAdapterPosition()) {
            ((TextView) helper.getView(R.id.item_text)).setTextColor(0xFFF03B3B);
            helper.getView(R.id.item_text).setBackgroundResource(R.drawable.selector_index_tabs_selected);
        } else {
            ((TextView) helper.getView(R.id.item_text)).setTextColor(0xFF999999);
            helper.getView(R.id.item_text).setBackgroundResource(R.drawable.selector_index_tabs_unselected);
        }
        // An empty title clears the text view's current content.
        if (ValueUtils.isStrNotEmpty(item)) {
            ((TextView) helper.getView(R.id.item_text)).setText(item);
        } else {
            ((TextView) helper.getView(R.id.item_text)).setText("");
        }
    }


}
