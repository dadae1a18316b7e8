/*
 * Connects SettingsCenterFragment's five view fields to views inside an inflated layout, and
 * clears them again later. The constructor looks up each id in source and fails if a required view
 * is missing or has the wrong type. unbind nulls the same fields and can be called only once.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.selrevio.poststorebase.R;

public class SettingsCenterFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private SettingsCenterFragment target;

    @UiThread
    public SettingsCenterFragment_ViewBinding(SettingsCenterFragment target, View source) {
        this.target = target;

        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        // viewStatusBar is fetched as a plain View, so no type check is made for it.
        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.toolBarSettingCenter = Utils.findRequiredViewAsType(source, R.id.toolBar_setting_center, "field 'toolBarSettingCenter'", UleToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsCenterFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // on to the fragment.
        this.target = null;

        target.rvCommonRecyclerView = null;
        target.smartRefreshLayout = null;
        target.loadMore = null;
        target.viewStatusBar = null;
        target.toolBarSettingCenter = null;
    }
}
