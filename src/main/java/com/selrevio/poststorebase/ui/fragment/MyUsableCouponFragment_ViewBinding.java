/*
 * Finds the coupon list, refresh layout and footer in source by id and stores them in the target
 * fragment's fields, and unbind sets those fields back to null. The lookups throw on a missing id
 * or a wrong view type, so the layout needs rvCommonRecyclerView, smartRefreshLayout and loadMore.
 */
package com.selrevio.poststorebase.ui.fragment;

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
 * Binds the usable-coupon list (rvCommonRecyclerView), its refresh layout and footer.
 */
public class MyUsableCouponFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private MyUsableCouponFragment target;

  @UiThread
  public MyUsableCouponFragment_ViewBinding(MyUsableCouponFragment target, View source) {
    this.target = target;

    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvCommonRecyclerView, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUsableCouponFragment target = this.target;
    // A null target marks the binding as cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;
    target.loadMore = null;
  }
}
