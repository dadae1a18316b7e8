/*
 * Binds the single UleBanner of the home banner section into ZgHomeStoreFragment.UleBannerHolder
 * and nulls it on unbind. A missing or wrongly typed view with that id throws
 * IllegalStateException at construction.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.zgxd.R;

public class ZgHomeStoreFragment$UleBannerHolder_ViewBinding implements Unbinder {
    private ZgHomeStoreFragment.UleBannerHolder target;

    @UiThread
    public ZgHomeStoreFragment$UleBannerHolder_ViewBinding(ZgHomeStoreFragment.UleBannerHolder target, View source) {
        this.target = target;

        target.uleBanner = Utils.findRequiredViewAsType(source, R.id.uleBanner, "field 'uleBanner'", UleBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgHomeStoreFragment.UleBannerHolder target = this.target;
        // Unbinding twice throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uleBanner = null;
    }
}
