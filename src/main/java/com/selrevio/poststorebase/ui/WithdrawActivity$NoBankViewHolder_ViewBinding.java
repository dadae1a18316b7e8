/*
 * Fills the five views of a NoBankViewHolder, including the UleImageView ivConfirm, from a source
 * view. Each one comes from Utils.findRequiredViewAsType, which throws when the id is missing or
 * the view is not of the named type, so every one of these ids must exist in the dialog layout.
 * unbind nulls all five fields and the stored target. Calling it twice throws
 * IllegalStateException.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class WithdrawActivity$NoBankViewHolder_ViewBinding implements Unbinder {
  private WithdrawActivity.NoBankViewHolder target;

  @UiThread
  public WithdrawActivity$NoBankViewHolder_ViewBinding(WithdrawActivity.NoBankViewHolder target,
      View source) {
    this.target = target;

    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", UleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPopConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pop_confirm, "field 'llPopConfirm'", LinearLayout.class);
    target.tvConfirmBack = Utils.findRequiredViewAsType(source, R.id.tv_confirm_back, "field 'tvConfirmBack'", TextView.class);
    target.tvConfirmOk = Utils.findRequiredViewAsType(source, R.id.tv_confirm_ok, "field 'tvConfirmOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity.NoBankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConfirm = null;
    target.tvContent = null;
    target.llPopConfirm = null;
    target.tvConfirmBack = null;
    target.tvConfirmOk = null;
  }
}
