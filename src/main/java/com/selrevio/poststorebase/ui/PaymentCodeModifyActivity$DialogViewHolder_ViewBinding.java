/*
 * Binds and releases the three text views of the confirmation dialog holder. The constructor looks
 * each one up by id in the dialog's root view and assigns it to the holder. Later, unbind nulls
 * those fields so the holder no longer references the views.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class PaymentCodeModifyActivity$DialogViewHolder_ViewBinding implements Unbinder {
  private PaymentCodeModifyActivity.DialogViewHolder target;

  @UiThread
  public PaymentCodeModifyActivity$DialogViewHolder_ViewBinding(
      PaymentCodeModifyActivity.DialogViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.tvContentHint = Utils.findRequiredViewAsType(source, R.id.tv_content_hint, "field 'tvContentHint'", TextView.class);
    target.tvCancelUpPwd = Utils.findRequiredViewAsType(source, R.id.tv_cancel_up_pwd, "field 'tvCancelUpPwd'", TextView.class);
    target.tvConfirmUpPwd = Utils.findRequiredViewAsType(source, R.id.tv_confirm_up_pwd, "field 'tvConfirmUpPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCodeModifyActivity.DialogViewHolder target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentHint = null;
    target.tvCancelUpPwd = null;
    target.tvConfirmUpPwd = null;
  }
}
