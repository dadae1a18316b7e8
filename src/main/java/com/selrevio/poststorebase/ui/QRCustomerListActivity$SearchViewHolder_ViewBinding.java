/*
 * Binds the search holder's single field, etSearch, to the R.id.et_search view under the given
 * root and nulls it on unbind; ButterKnife.bind in SearchViewHolder's constructor is what uses
 * this class.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class QRCustomerListActivity$SearchViewHolder_ViewBinding implements Unbinder {
  private QRCustomerListActivity.SearchViewHolder target;

  @UiThread
  public QRCustomerListActivity$SearchViewHolder_ViewBinding(QRCustomerListActivity.SearchViewHolder target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCustomerListActivity.SearchViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
