/*
 * Binds the home section's UleLinearLayout into ZgHomeStoreFragment.UleLinearLayoutHolder and
 * nulls it on unbind. ButterKnife.bind in the holder constructor finds this class by the holder's
 * name and runs this constructor.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.widget.UleLinearLayout;
import com.selrevio.zgxd.R;

public class ZgHomeStoreFragment$UleLinearLayoutHolder_ViewBinding implements Unbinder {
    private ZgHomeStoreFragment.UleLinearLayoutHolder target;

    @UiThread
    public ZgHomeStoreFragment$UleLinearLayoutHolder_ViewBinding(ZgHomeStoreFragment.UleLinearLayoutHolder target, View source) {
        this.target = target;

        // The id must resolve to a UleLinearLayout, or construction fails.
        target.homeUleLinearLayout = Utils.findRequiredViewAsType(source, R.id.homeUleLinearLayout, "field 'homeUleLinearLayout'", UleLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgHomeStoreFragment.UleLinearLayoutHolder target = this.target;
        // A repeated unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeUleLinearLayout = null;
    }
}
