/*
 * Binds the three annotated views of AdviseGoodsActivity by id and clears them again on unbind.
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

public class AdviseGoodsActivity_ViewBinding implements Unbinder {
  private AdviseGoodsActivity target;

  @UiThread
  public AdviseGoodsActivity_ViewBinding(AdviseGoodsActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviseGoodsActivity_ViewBinding(AdviseGoodsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the required type, naming the
    // field in the message.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviseGoodsActivity target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means the binding keeps no reference to the activity after unbind.
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
