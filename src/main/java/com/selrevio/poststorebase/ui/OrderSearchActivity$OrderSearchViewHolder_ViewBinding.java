/*
 * Binds the search box of OrderSearchActivity.OrderSearchViewHolder: the constructor finds the
 * view with id et_search inside the given view as an AddClearButtonEditText and stores it on the
 * holder, and unbind clears that field and drops the holder.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class OrderSearchActivity$OrderSearchViewHolder_ViewBinding implements Unbinder {
  private OrderSearchActivity.OrderSearchViewHolder target;

  @UiThread
  public OrderSearchActivity$OrderSearchViewHolder_ViewBinding(
      OrderSearchActivity.OrderSearchViewHolder target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity.OrderSearchViewHolder target = this.target;
    // Because the first unbind set target to null, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
