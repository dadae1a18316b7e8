/*
 * Fills and clears the four view fields of StoreChangeActivity.EditDialogViewHolder: the
 * constructor looks up each id in the given root view as the required type, and unbind sets them
 * back to null.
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

public class StoreChangeActivity$EditDialogViewHolder_ViewBinding implements Unbinder {
  private StoreChangeActivity.EditDialogViewHolder target;

  @UiThread
  public StoreChangeActivity$EditDialogViewHolder_ViewBinding(StoreChangeActivity.EditDialogViewHolder target,
      View source) {
    this.target = target;

    // A missing view or wrong type fails here with a message naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", AddClearButtonEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreChangeActivity.EditDialogViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInput = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
