/*
 * Connects MultiStoreOrderDialog's fields and click handler to views in its layout, and releases
 * them again. Lookups start from the given root view, which the one-argument constructor takes
 * from the dialog window's decor view. The pay button, the relay button and the close icon get
 * debouncing listeners that forward to onViewClicked. unbind nulls the fields and removes those
 * listeners, and it can run only once.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class MultiStoreOrderDialog_ViewBinding implements Unbinder {
    private MultiStoreOrderDialog target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View gotoPayView;
    private View relayView;
    private View closeView;

    @UiThread
    public MultiStoreOrderDialog_ViewBinding(MultiStoreOrderDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiStoreOrderDialog_ViewBinding(final MultiStoreOrderDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or has another type.
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
        target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
        target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_goto_pay, "field 'tvGotoPay' and method 'onViewClicked'");
        target.tvGotoPay = Utils.castView(view, R.id.tv_goto_pay, "field 'tvGotoPay'", TextView.class);
        gotoPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_relay, "field 'tvRelay' and method 'onViewClicked'");
        target.tvRelay = Utils.castView(view, R.id.tv_relay, "field 'tvRelay'", TextView.class);
        relayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The close icon has no field in the dialog, so it is only found, not cast, and kept just
        // for its listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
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
        MultiStoreOrderDialog target = this.target;
        // Guards against a second unbind; target is cleared right after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSum = null;
        target.tvSumPrice = null;
        target.lvOrder = null;
        target.tvGotoPay = null;
        target.tvRelay = null;

        // Removing listeners drops the forwarders' captured reference to the dialog.
        gotoPayView.setOnClickListener(null);
        gotoPayView = null;
        relayView.setOnClickListener(null);
        relayView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
