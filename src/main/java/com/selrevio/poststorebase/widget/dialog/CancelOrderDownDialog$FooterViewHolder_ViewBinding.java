/*
 * Fills the footer holder's dismiss and confirm Button fields by view ID, and clears them again on
 * unbind. The constructor throws at once if either view is missing or is not a Button, which
 * surfaces layout mismatches at bind time.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class CancelOrderDownDialog$FooterViewHolder_ViewBinding implements Unbinder {
  private CancelOrderDownDialog.FooterViewHolder target;

  @UiThread
  public CancelOrderDownDialog$FooterViewHolder_ViewBinding(CancelOrderDownDialog.FooterViewHolder target,
      View source) {
    this.target = target;

    target.btnCancelOrderDismiss = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order_dismiss, "field 'btnCancelOrderDismiss'", Button.class);
    target.btnCancelOrderSure = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order_sure, "field 'btnCancelOrderSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDownDialog.FooterViewHolder target = this.target;
    // Unbinding works only once. A second call throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancelOrderDismiss = null;
    target.btnCancelOrderSure = null;
  }
}
