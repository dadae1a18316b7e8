/*
 * Binds the search box of the toolbar search holder by looking it up under the given source view,
 * and nulls that field again on unbind.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class GoodsSourceActivity$SearchKeyViewHolder_ViewBinding implements Unbinder {
  private GoodsSourceActivity.SearchKeyViewHolder target;

  @UiThread
  public GoodsSourceActivity$SearchKeyViewHolder_ViewBinding(GoodsSourceActivity.SearchKeyViewHolder target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSourceActivity.SearchKeyViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the field twice;
    // each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
