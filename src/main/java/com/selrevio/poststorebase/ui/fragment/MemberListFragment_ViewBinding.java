/*
 * Binds the five views that MemberListFragment uses to the fragment's fields, including its
 * load-more footer and refresh layout, and clears them on unbind.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

public class MemberListFragment_ViewBinding implements Unbinder {
    private MemberListFragment target;

    @UiThread
    public MemberListFragment_ViewBinding(MemberListFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id in the source and casts it. The quoted field name
        // labels the exception thrown when a view is missing or has another type.
        target.tvTobTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTobTitle'", TextView.class);
        target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MemberListFragment target = this.target;
        // Clearing target first makes a second unbind throw. The fields are then nulled, so the
        // fragment no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTobTitle = null;
        target.flTop = null;
        target.rvCommonRecyclerView = null;
        target.loadMore = null;
        target.smartRefreshLayout = null;
    }
}
