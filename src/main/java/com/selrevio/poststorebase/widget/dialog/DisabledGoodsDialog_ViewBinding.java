/*
 * Connects DisabledGoodsDialog's annotated fields to views in its layout and sends clicks on the
 * close and delete views to the dialog's single onViewClicked, which tells them apart by view id.
 * unbind clears the fields and both listeners.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class DisabledGoodsDialog_ViewBinding implements Unbinder {
    private DisabledGoodsDialog target;

    private View ivCloseView;
    private View tvDeleteView;

    @UiThread
    public DisabledGoodsDialog_ViewBinding(DisabledGoodsDialog target) {
        // Looks views up under the dialog window's decor view, which holds them only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisabledGoodsDialog_ViewBinding(final DisabledGoodsDialog target, View source) {
        this.target = target;

        View view;
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        // Each clickable view gets its own debouncing listener, but both forward the clicked view
        // p0, so onViewClicked can branch on getId.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", UleImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // error message names the field.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
        // loadMore must be a ClassicsFooter, because the dialog sets its progress drawable and its
        // no-more-data state.
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisabledGoodsDialog target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTop = null;
        target.ivClose = null;
        target.rlTop = null;
        target.tvDelete = null;
        target.rvCommonRecyclerView = null;
        target.loadMore = null;
        target.smartRefreshLayout = null;

        // Detaching the listeners drops the references to the dialog that the anonymous classes
        // hold.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;

    }
}
