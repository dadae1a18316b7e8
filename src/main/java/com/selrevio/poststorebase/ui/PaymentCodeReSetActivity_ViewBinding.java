/*
 * Wires PaymentCodeReSetActivity to its layout with Butterknife: the constructor finds each
 * required view by id, casts it to the field's type and stores it in the activity. The submit and
 * get-code views also receive a DebouncingOnClickListener that forwards to onViewClicked, and they
 * are kept here so unbind can detach those listeners. unbind clears every field and listener; a
 * second call throws because target is already null.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class PaymentCodeReSetActivity_ViewBinding implements Unbinder {
  private PaymentCodeReSetActivity target;

  private View viewConfirmSubmit;

  private View viewGetVerificationCode;

  @UiThread
  public PaymentCodeReSetActivity_ViewBinding(PaymentCodeReSetActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCodeReSetActivity_ViewBinding(final PaymentCodeReSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field names go into that failure message.
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", AddClearButtonEditText.class);
    target.etNewUserPwd = Utils.findRequiredViewAsType(source, R.id.et_new_user_pwd, "field 'etNewUserPwd'", AddClearButtonEditText.class);
    target.etConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'etConfirmNewPwd'", AddClearButtonEditText.class);
    // The two clickable views are fetched as plain View first, so the same reference can carry the
    // listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm_submit, "field 'tvConfirmSubmit' and method 'onViewClicked'");
    target.tvConfirmSubmit = Utils.castView(view, R.id.tv_confirm_submit, "field 'tvConfirmSubmit'", TextView.class);
    viewConfirmSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    viewGetVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNewPwd = Utils.findRequiredViewAsType(source, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
    target.ivConfirmPwd = Utils.findRequiredViewAsType(source, R.id.iv_confirm_pwd, "field 'ivConfirmPwd'", ImageView.class);
    target.tvPwdErrorToast = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error_toast, "field 'tvPwdErrorToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCodeReSetActivity target = this.target;
    // Guards against a double unbind; target is nulled right after, so a repeat call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerificationCode = null;
    target.etNewUserPwd = null;
    target.etConfirmNewPwd = null;
    target.tvConfirmSubmit = null;
    target.tvGetVerificationCode = null;
    target.ivNewPwd = null;
    target.ivConfirmPwd = null;
    target.tvPwdErrorToast = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    viewConfirmSubmit.setOnClickListener(null);
    viewConfirmSubmit = null;
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
  }
}
