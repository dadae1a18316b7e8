/*
 * Connects the fields of ShareQrDialog.TemplateViewHolder to views in one inflated template layout
 * and later clears them. The constructor looks up every view at once; unbind clears them.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

/**
 * ShareQrDialog.TemplateViewHolder的view绑定
 */

public class ShareQrDialog$TemplateViewHolder_ViewBinding implements Unbinder {
    private ShareQrDialog.TemplateViewHolder target;

    @UiThread
    public ShareQrDialog$TemplateViewHolder_ViewBinding(ShareQrDialog.TemplateViewHolder target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has the wrong type,
        // so every template layout must contain these seven views.
        target.tvListName = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'tvListName'", TextView.class);
        target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
        target.llSalePrice = Utils.findRequiredViewAsType(source, R.id.ll_sale_price, "field 'llSalePrice'", LinearLayout.class);
        target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
        target.uivHeadIcon = Utils.findRequiredViewAsType(source, R.id.uiv_head_icon, "field 'uivHeadIcon'", UleImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
        // Optional lookup returns null when the id is absent, which is why showTemplate checks
        // this field before loading an image.
        target.uivTemplateBg = Utils.findOptionalViewAsType(source, R.id.uiv_template_bg, "field 'uivTemplateBg'", UleImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ShareQrDialog.TemplateViewHolder target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvListName = null;
        target.tvSalePrice = null;
        target.llSalePrice = null;
        target.tvMarketPrice = null;
        target.uivHeadIcon = null;
        target.tvStoreName = null;
        target.uivQrIcon = null;
        target.uivTemplateBg = null;
    }
}
