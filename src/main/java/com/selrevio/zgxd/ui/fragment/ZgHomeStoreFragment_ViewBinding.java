/*
 * Connects ZgHomeStoreFragment's view fields to views found in a source view and clears them
 * later. The constructor fills all five fields; unbind nulls them and drops the target, so a
 * second unbind throws.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.zgxd.R;

import pl.droidsonroids.gif.GifImageView;

public class ZgHomeStoreFragment_ViewBinding implements Unbinder {
    private ZgHomeStoreFragment target;

    @UiThread
    public ZgHomeStoreFragment_ViewBinding(ZgHomeStoreFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // or the view has another type, so the layout must hold all five ids.
        target.flStore = Utils.findRequiredViewAsType(source, R.id.fl_store, "field 'flStore'", FrameLayout.class);
        target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgHomeStoreFragment target = this.target;
        // Because this.target is cleared first, each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flStore = null;
        target.gifRefresh = null;
        target.rvCommonRecyclerView = null;
        target.smartRefreshLayout = null;
        target.loadMore = null;
    }
}
