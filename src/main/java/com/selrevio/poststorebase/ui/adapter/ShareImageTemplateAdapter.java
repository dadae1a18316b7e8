/*
 * Shows share-image templates as a single-choice list. mCurrentCheckId holds the selected adapter
 * position: setCheckId refreshes the old and new rows, and convert draws each row as selected or
 * not by comparing its layout position with it. Taps on a row or its checkbox are passed to the
 * host, which is expected to call setCheckId.
 */
package com.selrevio.poststorebase.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ShareQrTemplateModel;
import com.selrevio.poststorebase.widget.CheckBoxPlus;

import java.util.List;

public class ShareImageTemplateAdapter extends BaseQuickAdapter<ShareQrTemplateModel.IndexInfoBean, BaseViewHolder> {
    /**
     * Both hold adapter positions, with -1 meaning nothing is selected yet.
     */
    private int mCurrentCheckId = -1;
    private int mLastCurrentCheckId = -1;

    public ShareImageTemplateAdapter(@Nullable List data) {
        super(R.layout.item_share_image_template, data);
    }

    public int getCheckId() {
        return mCurrentCheckId;
    }

    public void setCheckId(int checkedId) {
        // Negative ids and the current id are ignored, so this method can change the selection but
        // never clear it.
        if (mCurrentCheckId != checkedId && checkedId >= 0) {
            // Redraws the old row first so it shows as unselected. For example, moving the
            // selection from 2 to 5 refreshes row 2 and then row 5.
            if (mLastCurrentCheckId != -1) {
                notifyItemChanged(mLastCurrentCheckId);
            }
            mCurrentCheckId = checkedId;
            mLastCurrentCheckId = mCurrentCheckId;
            notifyItemChanged(mCurrentCheckId);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareQrTemplateModel.IndexInfoBean item) {
        ((UleImageView) helper.getView(R.id.uiv_template))
                .fitCenter()
                .load(item.getImgUrl(), 0, 8);

        helper.setText(R.id.tv_title, item.getTitle() + "");

        // The same position check drives both the container's selected state and the checkbox, so
        // the two always agree.
        if (mCurrentCheckId == helper.getLayoutPosition()) {
            helper.getView(R.id.rl_share_image_template_content).setSelected(true);
            ((CheckBoxPlus) helper.getView(R.id.cb_template)).setChecked(true,true);
        } else {
            helper.getView(R.id.rl_share_image_template_content).setSelected(false);
            ((CheckBoxPlus) helper.getView(R.id.cb_template)).setChecked(false ,false);
        }

        helper.addOnClickListener(R.id.rl_share_image_template_content, R.id.cb_template);
    }
}
