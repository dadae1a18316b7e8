/*
 * Wires the header text of SearchActivity.SearchTextHolder. The constructor finds tv_header_right
 * under the given root view as a TextView, and unbind() releases both the holder and that field. A
 * second unbind() throws, since the first one nulls the target.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class SearchActivity$SearchTextHolder_ViewBinding implements Unbinder {
  private SearchActivity.SearchTextHolder target;

  @UiThread
  public SearchActivity$SearchTextHolder_ViewBinding(SearchActivity.SearchTextHolder target,
      View source) {
    this.target = target;

    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.SearchTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
  }
}
