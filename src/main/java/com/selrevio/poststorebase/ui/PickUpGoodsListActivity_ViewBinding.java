/*
 * Looks up the three views PickUpGoodsListActivity needs by resource id, assigns them to its
 * fields, and clears those fields again on unbind.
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

public class PickUpGoodsListActivity_ViewBinding implements Unbinder {
  private PickUpGoodsListActivity target;

  @UiThread
  public PickUpGoodsListActivity_ViewBinding(PickUpGoodsListActivity target) {
    // With only the activity, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpGoodsListActivity_ViewBinding(PickUpGoodsListActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's type; the string names the field in the error raised when
    // the view is absent.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpGoodsListActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;
    target.loadMore = null;
  }
}
