/*
 * Connects the views of the real-name prompt dialog to a
 * ResidualIncomeActivity.ConfirmWithdrawDialogHolder and releases them again. The constructor
 * looks up six child views of the inflated dialog layout and assigns them to the holder's fields.
 * It throws if any id is missing or has another type. unbind clears the same fields and the stored
 * target, so it may run only once. ButterKnife.bind in the holder's constructor is what creates
 * this object.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class ResidualIncomeActivity$ConfirmWithdrawDialogHolder_ViewBinding implements Unbinder {
  private ResidualIncomeActivity.ConfirmWithdrawDialogHolder target;

  @UiThread
  public ResidualIncomeActivity$ConfirmWithdrawDialogHolder_ViewBinding(
      ResidualIncomeActivity.ConfirmWithdrawDialogHolder target, View source) {
    this.target = target;

    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPopConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pop_confirm, "field 'llPopConfirm'", LinearLayout.class);
    target.tvPopConfirmBack = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_back, "field 'tvPopConfirmBack'", TextView.class);
    target.tvPopConfirmOk = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_ok, "field 'tvPopConfirmOk'", TextView.class);
    target.rlPopZero = Utils.findRequiredViewAsType(source, R.id.rl_pop_zero, "field 'rlPopZero'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResidualIncomeActivity.ConfirmWithdrawDialogHolder target = this.target;
    // A second unbind finds target already null and fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConfirm = null;
    target.tvContent = null;
    target.llPopConfirm = null;
    target.tvPopConfirmBack = null;
    target.tvPopConfirmOk = null;
    target.rlPopZero = null;
  }
}
