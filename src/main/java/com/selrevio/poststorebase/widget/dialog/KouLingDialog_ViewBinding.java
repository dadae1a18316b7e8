/*
 * Connects KouLingDialog's annotated fields and click handler to views in its layout, and later
 * releases them. The one-argument constructor uses the dialog window's decor view as the root, so
 * the content view must already be set. Each field is looked up by id and checked against its
 * declared type. The close icon and the detail area also get debouncing click listeners that
 * forward to onViewClicked. unbind clears every field and both listeners, and it can run only
 * once.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class KouLingDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private KouLingDialog target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View closeView;
    private View goDetailView;

    @UiThread
    public KouLingDialog_ViewBinding(KouLingDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KouLingDialog_ViewBinding(final KouLingDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when the id is absent or of
        // another type, so the layout must contain every id below.
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", UleImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", UleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.llShareInfo = Utils.findRequiredViewAsType(source, R.id.ll_share_info, "field 'llShareInfo'", LinearLayout.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvGoDetail = Utils.findRequiredViewAsType(source, R.id.tv_go_detail, "field 'tvGoDetail'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", UleImageView.class);
        closeView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely after an accepted one,
        // so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", UleImageView.class);
        // Same pattern as the close icon: find, cast, keep the view, then attach a forwarding
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_go_detail, "field 'rlGoDetail' and method 'onViewClicked'");
        target.rlGoDetail = Utils.castView(view, R.id.rl_go_detail, "field 'rlGoDetail'", RelativeLayout.class);
        goDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KouLingDialog target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoods = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvDesc = null;
        target.llShareInfo = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.tvGoDetail = null;
        target.ivClose = null;
        target.ivBackground = null;
        target.rlGoDetail = null;

        // Removing listeners drops the forwarders' captured reference to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
        goDetailView.setOnClickListener(null);
        goDetailView = null;
    }
}
