/*
 * Fills the three views of a ConfirmWithdrawViewHolder from a source view and clears them again.
 * The constructor looks each id up with Utils.findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. So a layout lacking tv_confirm_withdraw_money,
 * tv_pop_confirm_back or tv_pop_confirm_ok fails at bind time. unbind nulls the fields and the
 * stored target, so a second unbind throws.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class WithdrawActivity$ConfirmWithdrawViewHolder_ViewBinding implements Unbinder {
  private WithdrawActivity.ConfirmWithdrawViewHolder target;

  @UiThread
  public WithdrawActivity$ConfirmWithdrawViewHolder_ViewBinding(
      WithdrawActivity.ConfirmWithdrawViewHolder target, View source) {
    this.target = target;

    target.tvConfirmWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_confirm_withdraw_money, "field 'tvConfirmWithdrawMoney'", TextView.class);
    target.tvPopConfirmBack = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_back, "field 'tvPopConfirmBack'", TextView.class);
    target.tvPopConfirmOk = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_ok, "field 'tvPopConfirmOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity.ConfirmWithdrawViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmWithdrawMoney = null;
    target.tvPopConfirmBack = null;
    target.tvPopConfirmOk = null;
  }
}
