/*
 * Renders logistics tracking entries as a vertical timeline. Each row shows the entry's content
 * and time. The row at adapter position 0 is drawn in red with a 21dp icon and no connector above
 * it. The other rows are grey with an 8dp dot. The last row hides its connector below, so the line
 * stops at both ends.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ExpressDetailModel;

import java.util.List;

public class ExpressDetailAdapter extends BaseQuickAdapter<ExpressDetailModel.ExpressDetailItem, BaseViewHolder> {
    /**
     * The same list handed to the superclass, used only to find the last row. It sees later
     * changes only if that same list object is modified.
     */
    private List<ExpressDetailModel.ExpressDetailItem> mList;
    /**
     * Both icon sizes are converted to pixels once in the constructor, and the same instances are
     * reused on every bind.
     */
    private LinearLayout.LayoutParams mParams1, mParams2;

    public ExpressDetailAdapter(Context context, @Nullable List<ExpressDetailModel.ExpressDetailItem> data) {
        super(R.layout.item_logistical, data);
        this.mList = data;
        mParams1 = new LinearLayout.LayoutParams(ViewUtils.dp2px(context, 8), ViewUtils.dp2px(context, 8));
        mParams2 = new LinearLayout.LayoutParams(ViewUtils.dp2px(context, 21), ViewUtils.dp2px(context, 21));
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressDetailModel.ExpressDetailItem item) {
        ((TextView) helper.getView(R.id.tv_text)).setText(item.getMap().getContent());
        ((TextView) helper.getView(R.id.tv_date)).setText(item.getMap().getDealTime());

        if (helper.getAdapterPosition() == 0) {
            ((TextView) helper.getView(R.id.tv_text)).setTextColor(mContext.getResources().getColor(R.color.ffef3b39));
            ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.ffef3b39));
            // INVISIBLE instead of GONE hides the line above the first icon but keeps its space,
            // so the icon column stays aligned.
            helper.getView(R.id.view_tob).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_lift).setLayoutParams(mParams2);
            ((UleImageView) helper.getView(R.id.iv_lift)).setImageResource(R.drawable.logistical_detail_tob__icon);
        } else {
            ((TextView) helper.getView(R.id.tv_text)).setTextColor(mContext.getResources().getColor(R.color.ffcccccc));
            ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.ffcccccc));
            helper.getView(R.id.view_tob).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_lift)).setImageResource(R.drawable.logistical_detail_icon);
            // Both branches set the size and image, because a recycled holder may have shown the
            // other kind of row.
            helper.getView(R.id.iv_lift).setLayoutParams(mParams1);
        }

        // With 5 entries, position 4 hides the line below it. With a single entry, position 0
        // hides both lines.
        if (helper.getAdapterPosition() == mList.size() - 1) {
            helper.getView(R.id.view_bottom).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.view_bottom).setVisibility(View.VISIBLE);
        }
    }
}
