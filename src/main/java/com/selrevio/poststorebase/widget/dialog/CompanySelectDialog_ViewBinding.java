/*
 * Connects CompanySelectDialog's annotated fields to views in its layout and routes clicks on the
 * commit view to onViewClicked. unbind reverses each of these steps.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class CompanySelectDialog_ViewBinding implements Unbinder {
    private CompanySelectDialog target;

    private View tvCommitView;

    @UiThread
    public CompanySelectDialog_ViewBinding(CompanySelectDialog target) {
        // The one-argument form searches the dialog window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanySelectDialog_ViewBinding(final CompanySelectDialog target, View source) {
        this.target = target;

        View view;
        target.tvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tvCompanyTitle'", TextView.class);
        // findRequiredView throws if the id is absent, so a layout without tv_commit fails at bind
        // time rather than later.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        // The debouncing wrapper drops rapid repeat clicks, on top of the dialog's own isFastClick
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.lvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'lvCompany'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanySelectDialog target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompanyTitle = null;
        target.tvCommit = null;
        target.lvCompany = null;

        tvCommitView.setOnClickListener(null);
        tvCommitView = null;

    }
}
