/*
 * Wires ExpressActivity's carrier label, package-number label, copy button, recycler view and
 * refresh layout to the views with matching ids, each cast to its declared type. The copy button
 * also gets a DebouncingOnClickListener that calls onViewClicked. The button view is kept in a
 * field so that unbind can remove that listener. unbind then nulls all fields, and a second call
 * throws.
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
import com.selrevio.poststorebase.R;

public class ExpressActivity_ViewBinding implements Unbinder {
    private ExpressActivity target;

    /**
     * Holds the copy button so its click listener can be detached in unbind.
     */
    private View view2131428344;

    @UiThread
    public ExpressActivity_ViewBinding(ExpressActivity target) {
        // With no explicit source, the views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressActivity_ViewBinding(final ExpressActivity target, View source) {
        this.target = target;

        View view;
        target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
        target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'tvExpressNumber'", TextView.class);
        // The view is fetched untyped first, because it serves both the field cast below and the
        // click listener registration.
        view = Utils.findRequiredView(source, R.id.tv_copy_express_no, "field 'tvCopyExpressNo' and method 'onViewClicked'");
        target.tvCopyExpressNo = Utils.castView(view, R.id.tv_copy_express_no, "field 'tvCopyExpressNo'", TextView.class);
        view2131428344 = view;
        // The debouncing listener forwards the click to onViewClicked, which also applies its own
        // fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpressCompany = null;
        target.tvExpressNumber = null;
        target.tvCopyExpressNo = null;
        target.rvCommonRecyclerView = null;
        target.smartRefreshLayout = null;

        // Removing the listener drops the reference it holds to the activity, after which the
        // stored view is cleared as well.
        view2131428344.setOnClickListener(null);
        view2131428344 = null;
    }
}
