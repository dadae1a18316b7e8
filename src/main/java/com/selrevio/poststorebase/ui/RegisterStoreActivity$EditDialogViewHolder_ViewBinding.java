/*
 * Binds and releases the four views of RegisterStoreActivity.EditDialogViewHolder. The constructor
 * looks up each id in source as a required view of the given type and writes it into the holder's
 * field, and unbind sets them to null again.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class RegisterStoreActivity$EditDialogViewHolder_ViewBinding implements Unbinder {
  private RegisterStoreActivity.EditDialogViewHolder target;

  @UiThread
  public RegisterStoreActivity$EditDialogViewHolder_ViewBinding(RegisterStoreActivity.EditDialogViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", AddClearButtonEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStoreActivity.EditDialogViewHolder target = this.target;
    // The target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInput = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
