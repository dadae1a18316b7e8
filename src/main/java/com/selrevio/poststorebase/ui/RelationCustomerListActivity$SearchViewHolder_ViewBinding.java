/*
 * Binds the search box of the customer list's search view holder: the constructor looks up
 * et_search in the given view and stores it in etSearch, and unbind clears that field and the
 * stored target, throwing on a second call. No clicks are wired, so there is no listener to
 * remove.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class RelationCustomerListActivity$SearchViewHolder_ViewBinding implements Unbinder {
  private RelationCustomerListActivity.SearchViewHolder target;

  @UiThread
  public RelationCustomerListActivity$SearchViewHolder_ViewBinding(
      RelationCustomerListActivity.SearchViewHolder target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationCustomerListActivity.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
