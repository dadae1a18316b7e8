/*
 * Binds the collection screen's views into the activity's fields and routes taps on its two action
 * views to the shared onViewClicked handler. Listener targets are kept in fields so unbind can
 * detach them. Unbind nulls every field and may run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;

import pl.droidsonroids.gif.GifImageView;

public class UleCollectionActivity_ViewBinding implements Unbinder {
    private UleCollectionActivity target;
    /**
     * Kept so unbind can remove the click listener this binding installed.
     */
    private View tvSelectAllView;
    private View tvUpdateToStoreView;

    @UiThread
    public UleCollectionActivity_ViewBinding(UleCollectionActivity target) {
        // Searches the window's decor view, so any view in the activity can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UleCollectionActivity_ViewBinding(final UleCollectionActivity target, View source) {
        this.target = target;

        target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The view is looked up once and reused both for the typed field and for the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", DrawableTextView.class);
        tvSelectAllView = view;
        // The debouncing listener sends the tap to onViewClicked, which tells the two views apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_to_store, "field 'tvUpdateToStore' and method 'onViewClicked'");
        target.tvUpdateToStore = Utils.castView(view, R.id.tv_update_to_store, "field 'tvUpdateToStore'", TextView.class);
        tvUpdateToStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UleCollectionActivity target = this.target;
        // A second unbind finds no target and throws instead of silently repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.gifRefresh = null;
            target.rvCommonRecyclerView = null;
            target.loadMore = null;
            target.smartRefreshLayout = null;
            target.tvSelectAll = null;
            target.tvUpdateToStore = null;
            // Removes the listeners so the views no longer hold callbacks into the activity.
            tvSelectAllView.setOnClickListener(null);
            tvSelectAllView = null;
            tvUpdateToStoreView.setOnClickListener(null);
            tvUpdateToStoreView = null;
        }
    }
}
