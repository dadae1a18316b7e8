/*
 * Binds the header text of OrderSearchActivity.SearchTextHolder: the constructor finds the
 * TextView with id tv_header_right inside the given view and stores it on the holder, and unbind
 * clears that field and drops the holder.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class OrderSearchActivity$SearchTextHolder_ViewBinding implements Unbinder {
  private OrderSearchActivity.SearchTextHolder target;

  @UiThread
  public OrderSearchActivity$SearchTextHolder_ViewBinding(OrderSearchActivity.SearchTextHolder target,
      View source) {
    this.target = target;

    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity.SearchTextHolder target = this.target;
    // Because the first unbind set target to null, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
  }
}
