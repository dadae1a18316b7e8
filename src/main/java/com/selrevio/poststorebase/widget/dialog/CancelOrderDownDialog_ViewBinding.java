/*
 * Assigns the dialog's recycler view field by view ID and clears it on unbind. The one-argument
 * constructor searches the dialog window's decor view.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class CancelOrderDownDialog_ViewBinding implements Unbinder {
  private CancelOrderDownDialog target;

  @UiThread
  public CancelOrderDownDialog_ViewBinding(CancelOrderDownDialog target) {
    // Uses the window's decor view, so the content view must already be set, or the required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderDownDialog_ViewBinding(CancelOrderDownDialog target, View source) {
    this.target = target;

    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDownDialog target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
  }
}
