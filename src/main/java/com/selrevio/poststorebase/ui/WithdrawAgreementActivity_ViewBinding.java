/*
 * Binds the agreement screen's checkbox, row, confirm button and confirm bar onto
 * WithdrawAgreementActivity, and routes clicks on the row and the button to its onViewClicked.
 * unbind reverses every assignment and removes both listeners, and it may be called only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class WithdrawAgreementActivity_ViewBinding implements Unbinder {
  private WithdrawAgreementActivity target;

  private View llCheckView;

  private View tvConfirmOkView;

  @UiThread
  public WithdrawAgreementActivity_ViewBinding(WithdrawAgreementActivity target) {
    // Searches the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawAgreementActivity_ViewBinding(final WithdrawAgreementActivity target,
      View source) {
    this.target = target;

    target.cbReadOrAccept = Utils.findRequiredViewAsType(source, R.id.cb_read_or_accept, "field 'cbReadOrAccept'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'onViewClicked'");
    target.llCheck = Utils.castView(view, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    llCheckView = view;
    // The debounced listener drops a repeat click arriving before the first is processed, on top
    // of the activity's own isFastClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_ok, "field 'tvConfirmOk' and method 'onViewClicked'");
    target.tvConfirmOk = Utils.castView(view, R.id.tv_confirm_ok, "field 'tvConfirmOk'", TextView.class);
    tvConfirmOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAgreementActivity target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbReadOrAccept = null;
    target.llCheck = null;
    target.tvConfirmOk = null;
    target.rlConfirm = null;

    // Removing the listeners drops their captured reference to the activity.
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    tvConfirmOkView.setOnClickListener(null);
    tvConfirmOkView = null;
  }
}
