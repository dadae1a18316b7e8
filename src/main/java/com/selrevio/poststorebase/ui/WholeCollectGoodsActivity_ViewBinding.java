/*
 * Wires WholeCollectGoodsActivity to its layout: it finds the recycler view, refresh layout and
 * footer by id, and routes clicks on ll_menu_left to onViewClicked. unbind may run once per
 * binding; it nulls those fields and detaches the click listener.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

public class WholeCollectGoodsActivity_ViewBinding implements Unbinder {
  private WholeCollectGoodsActivity target;

  private View llMenuLeft;

  @UiThread
  public WholeCollectGoodsActivity_ViewBinding(WholeCollectGoodsActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WholeCollectGoodsActivity_ViewBinding(final WholeCollectGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_menu_left, "method 'onViewClicked'");
    llMenuLeft = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WholeCollectGoodsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;

    // Clearing the listener stops the kept view from calling back into the activity.
    llMenuLeft.setOnClickListener(null);
    llMenuLeft = null;
  }
}
