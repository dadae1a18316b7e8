/*
 * Binds each about-app entry to a row with an optional tip line, a title, and one text color
 * shared by both text views. The color comes from a hex string that is given without its "#", and
 * a bad color value is caught so the row still binds. Rows whose tip is empty hide the tip view
 * with GONE, so it takes no space.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.AboutAppModel;

import java.util.List;

public class AboutAppAdapter extends BaseQuickAdapter<AboutAppModel.IndexInfoBean, BaseViewHolder> {

    public AboutAppAdapter(@Nullable List<AboutAppModel.IndexInfoBean> data) {
        super(R.layout.item_about_app, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutAppModel.IndexInfoBean item) {
        if (ValueUtils.isStrNotEmptyAndNull(item.getTip())) {
            ((TextView) helper.getView(R.id.tv_about_app_tip)).setText(item.getTip());
            helper.getView(R.id.tv_about_app_tip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_about_app_tip).setVisibility(View.GONE);
        }
        try {
            // The color string is prefixed with "#", so "ff3300" becomes "#ff3300". A value
            // Color.parseColor rejects throws inside the try, and the views keep whatever color
            // they last had, which on a recycled row may be another item's color.
            if (ValueUtils.isStrNotEmptyAndNull(item.getText_color())) {
                ((TextView) helper.getView(R.id.tv_about_app_tip)).setTextColor(Color.parseColor("#" + item.getText_color()));
                ((TextView) helper.getView(R.id.tv_about_app)).setTextColor(Color.parseColor("#" + item.getText_color()));
            } else {
                ((TextView) helper.getView(R.id.tv_about_app_tip)).setTextColor(Color.parseColor("#ff666666"));
                ((TextView) helper.getView(R.id.tv_about_app)).setTextColor(Color.parseColor("#ff666666"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty title leaves the view's earlier text in place, which on a recycled row is the
        // previous item's title.
        if (ValueUtils.isStrNotEmptyAndNull(item.getTitle())) {
            ((TextView) helper.getView(R.id.tv_about_app)).setText(item.getTitle());
        }
    }
}
