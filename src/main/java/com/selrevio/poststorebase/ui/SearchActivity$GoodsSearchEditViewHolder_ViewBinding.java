/*
 * Wires the search box of SearchActivity.GoodsSearchEditViewHolder. The constructor looks up
 * et_search under the given root view and stores it as an AddClearButtonEditText, and unbind()
 * releases the holder and that field. A second unbind() throws, because the first one already
 * nulled the target.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class SearchActivity$GoodsSearchEditViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.GoodsSearchEditViewHolder target;

  @UiThread
  public SearchActivity$GoodsSearchEditViewHolder_ViewBinding(
      SearchActivity.GoodsSearchEditViewHolder target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.GoodsSearchEditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
