/*
 * Connects ExpressMoreActivity's count text and package list fields to views found under a root
 * view, and clears them on unbind. A missing view or one of the wrong type makes the lookup fail
 * at once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class ExpressMoreActivity_ViewBinding implements Unbinder {
    private ExpressMoreActivity target;

    @UiThread
    public ExpressMoreActivity_ViewBinding(ExpressMoreActivity target) {
        // Uses the activity window's decor view as the lookup root, so the content layout must
        // already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressMoreActivity_ViewBinding(ExpressMoreActivity target, View source) {
        this.target = target;

        target.tvExpressSum = Utils.findRequiredViewAsType(source, R.id.tv_express_sum, "field 'tvExpressSum'", TextView.class);
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressMoreActivity target = this.target;
        // Unbinding twice throws; the target is cleared before its fields so the binding cannot be
        // used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpressSum = null;
        target.rvCommonRecyclerView = null;
    }
}
