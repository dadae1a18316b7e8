/*
 * Wires the tip activity's button to onViewClick when bound, searching from the window's decor
 * view unless another root view is given, and detaches the listener on unbind.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class LocationOpenTipActivity_ViewBinding implements Unbinder{

    private LocationOpenTipActivity target;

    private View view2131428385;

    @UiThread
    public LocationOpenTipActivity_ViewBinding(LocationOpenTipActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public LocationOpenTipActivity_ViewBinding(final LocationOpenTipActivity target,View source) {
        this.target = target;

        view2131428385 = Utils.findRequiredView(source, R.id.tv_goNearbyAddressActivity, "method 'onViewClick'");
        // The debouncing listener drops clicks that follow too closely before calling onViewClick.
        view2131428385.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws; after the first call the view reference and its listener are
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view2131428385.setOnClickListener(null);
        view2131428385 = null;

    }
}
