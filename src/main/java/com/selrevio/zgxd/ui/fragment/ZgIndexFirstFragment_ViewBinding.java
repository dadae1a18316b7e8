/*
 * Connects ZgIndexFirstFragment's eight view fields to views in a source view and sends taps on
 * the floating jump view to the fragment's onViewClicked. unbind nulls those fields, then detaches
 * the click listener, and may be called only once.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.widget.slide_textview.MarqueeView;
import com.selrevio.zgxd.R;

import pl.droidsonroids.gif.GifImageView;

public class ZgIndexFirstFragment_ViewBinding implements Unbinder {
    private ZgIndexFirstFragment target;

    /**
     * Keeps its own reference to the floating view so unbind can still remove the listener after
     * the target's field has been set to null.
     */
    private View viewFloatJumpVi;

    @UiThread
    public ZgIndexFirstFragment_ViewBinding(final ZgIndexFirstFragment target, View source) {
        this.target = target;

        View view;
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", MarqueeView.class);
        // Uses plain findRequiredView because the field is typed View. The description names both
        // the field and the method for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.view_float_jump_vi, "field 'viewFloatJumpVi' and method 'onViewClicked'");
        target.viewFloatJumpVi = view;
        viewFloatJumpVi = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.clFloatOrder = Utils.findRequiredViewAsType(source, R.id.cl_float_order, "field 'clFloatOrder'", ConstraintLayout.class);
        target.gifIndexRefresh = Utils.findRequiredViewAsType(source, R.id.gif_index_refresh, "field 'gifIndexRefresh'", GifImageView.class);
        target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgIndexFirstFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCommonRecyclerView = null;
        target.loadMore = null;
        target.smartRefreshLayout = null;
        target.tvOrder = null;
        target.viewFloatJumpVi = null;
        target.clFloatOrder = null;
        target.gifIndexRefresh = null;
        target.gifRefresh = null;

        // Removing the listener stops the view from referencing the target through the anonymous
        // listener class.
        viewFloatJumpVi.setOnClickListener(null);
        viewFloatJumpVi = null;
    }
}
