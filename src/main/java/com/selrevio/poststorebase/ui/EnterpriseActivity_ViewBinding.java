/*
 * Connects EnterpriseActivity's recycler view, load-more footer and refresh layout fields to the
 * views with matching ids, each cast to its declared type. findRequiredViewAsType is used, so a
 * missing view or a wrong type fails at bind time rather than later. unbind nulls the fields and
 * allows only one call.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

public class EnterpriseActivity_ViewBinding implements Unbinder {
    private EnterpriseActivity target;

    @UiThread
    public EnterpriseActivity_ViewBinding(EnterpriseActivity target) {
        // Without an explicit source, the views are looked up from the activity window's decor
        // view, which holds the whole content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseActivity_ViewBinding(EnterpriseActivity target, View source) {
        this.target = target;

        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseActivity target = this.target;
        // target is nulled after the first unbind, so calling unbind again throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCommonRecyclerView = null;
        target.loadMore = null;
        target.smartRefreshLayout = null;
    }
}
