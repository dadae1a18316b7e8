/*
 * Looks up the order list, footer and refresh layout in source by id and writes them into the
 * target fragment, and unbind sets them back to null. Each lookup throws if the id is missing or
 * the view has another type, so the layout must contain rv_common_recyclerView, loadMore and
 * smartRefreshLayout.
 */
package com.selrevio.poststorebase.ui.fragment.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

/**
 * Binds the order list (rv_common_recyclerView), its footer and refresh layout.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind.
   */
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recyclerView, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A repeated unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
