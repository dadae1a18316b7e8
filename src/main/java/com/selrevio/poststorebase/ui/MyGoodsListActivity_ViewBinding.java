/*
 * Fills MyGoodsListActivity's RecyclerView and SmartRefreshLayout fields from a root view, and
 * clears them again in unbind.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selrevio.poststorebase.R;

/**
 * Binds the goods list and its refresh layout.
 */
public class MyGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind runs; null after that marks this binding as used up.
   */
  private MyGoodsListActivity target;

  @UiThread
  public MyGoodsListActivity_ViewBinding(MyGoodsListActivity target) {
    // Looks up the views from the decor view, so the content must be attached to the window first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGoodsListActivity_ViewBinding(MyGoodsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout lacking either view fails here, during construction.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGoodsListActivity target = this.target;
    // A second unbind throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references, so the activity must not touch these views
    // after unbind.
    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;
  }
}
