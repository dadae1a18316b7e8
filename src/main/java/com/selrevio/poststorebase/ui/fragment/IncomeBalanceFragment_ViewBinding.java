/*
 * Connects IncomeBalanceFragment to its layout with ButterKnife. The constructor looks up six
 * views in source and stores them in the fragment's fields. It routes clicks on the search text
 * and the two date rows to onViewClicked, each through a DebouncingOnClickListener that suppresses
 * rapid repeat clicks. unbind reverses this by nulling the fields and removing the listeners, and
 * it may run only once.
 */
package com.selrevio.poststorebase.ui.fragment;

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

public class IncomeBalanceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * released.
   */
  private IncomeBalanceFragment target;

  /**
   * Kept only so unbind can detach the listener from the search view.
   */
  private View view7f0b0509;

  private View view7f0b023b;

  private View view7f0b01f5;

  @UiThread
  public IncomeBalanceFragment_ViewBinding(final IncomeBalanceFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing from source or has a different
    // view type.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    View view;
    // The search view is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f0b0509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date rows are click targets only and are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onViewClicked'");
    view7f0b023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onViewClicked'");
    view7f0b01f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeBalanceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearch = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    view7f0b0509.setOnClickListener(null);
    view7f0b0509 = null;
    view7f0b023b.setOnClickListener(null);
    view7f0b023b = null;
    view7f0b01f5.setOnClickListener(null);
    view7f0b01f5 = null;
  }
}
