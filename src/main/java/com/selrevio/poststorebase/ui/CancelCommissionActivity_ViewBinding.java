/*
 * Looks up the three views CancelCommissionActivity uses (the recycler view, the load-more footer
 * and the refresh layout) by id and assigns them to its fields. A lookup throws if a view is
 * absent or of another type. unbind clears those fields and the stored target, and throws if
 * called a second time.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

public class CancelCommissionActivity_ViewBinding implements Unbinder {
  private CancelCommissionActivity target;

  @UiThread
  public CancelCommissionActivity_ViewBinding(CancelCommissionActivity target) {
    // The decor view is used as the search root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelCommissionActivity_ViewBinding(CancelCommissionActivity target, View source) {
    this.target = target;

    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelCommissionActivity target = this.target;
    // target is nulled right after this check, so only the first unbind call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
