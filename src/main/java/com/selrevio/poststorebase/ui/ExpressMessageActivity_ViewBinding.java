/*
 * Connects ExpressMessageActivity's four bound fields to views found under a root view, and clears
 * them again on unbind. Each lookup fails at once if its view is missing or has the wrong type,
 * and unbind may run only once per binding.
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

import pl.droidsonroids.gif.GifImageView;

public class ExpressMessageActivity_ViewBinding implements Unbinder {
    private ExpressMessageActivity target;

    @UiThread
    public ExpressMessageActivity_ViewBinding(ExpressMessageActivity target) {
        // Uses the activity window's decor view as the root, so the views must already be inflated
        // into the window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressMessageActivity_ViewBinding(ExpressMessageActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when the id is not found or the view
        // has a different type.
        target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressMessageActivity target = this.target;
        // A second unbind throws instead of clearing twice; the target reference is dropped before
        // the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gifRefresh = null;
        target.rvCommonRecyclerView = null;
        target.loadMore = null;
        target.smartRefreshLayout = null;
    }
}
