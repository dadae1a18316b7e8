/*
 * Binds the search box of SearchStoreGoodsActivity's SearchGoodsViewHolder to its etSearch field
 * and clears the field in unbind. A second unbind throws.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class SearchStoreGoodsActivity$SearchGoodsViewHolder_ViewBinding implements Unbinder {
  private SearchStoreGoodsActivity.SearchGoodsViewHolder target;

  @UiThread
  public SearchStoreGoodsActivity$SearchGoodsViewHolder_ViewBinding(
      SearchStoreGoodsActivity.SearchGoodsViewHolder target, View source) {
    this.target = target;

    // Throws if the given view has no et_search of type AddClearButtonEditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStoreGoodsActivity.SearchGoodsViewHolder target = this.target;
    // target is nulled before the field, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
