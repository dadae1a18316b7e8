/*
 * Connects the payment-code screen's fields and tap handlers to its inflated layout. The
 * two-argument constructor finds each view by id under the given root and stores it on the
 * activity. It also wraps the "get code" and "submit" views in click listeners that forward the
 * tap to onViewClicked. The listener views are kept in fields so unbind can detach them later.
 * unbind must run at most once: it nulls every activity field and removes both listeners.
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

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class PaymentCodeModifyActivity_ViewBinding implements Unbinder {
  private PaymentCodeModifyActivity target;

  private View tvGetVerificationCodeView;
  private View tvConfirmSubmitView;

  @UiThread
  public PaymentCodeModifyActivity_ViewBinding(PaymentCodeModifyActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCodeModifyActivity_ViewBinding(final PaymentCodeModifyActivity target,
      View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", AddClearButtonEditText.class);
    View view;
    // The view is kept untyped first because it serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    // Stored so unbind can remove the listener; the listener holds the activity through target.
    tvGetVerificationCodeView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before forwarding to
    // onViewClicked, on top of the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", AddClearButtonEditText.class);
    target.ivConfirmOldPwd = Utils.findRequiredViewAsType(source, R.id.iv_confirm_old_pwd, "field 'ivConfirmOldPwd'", UleImageView.class);
    target.etNewUserPwd = Utils.findRequiredViewAsType(source, R.id.et_new_user_pwd, "field 'etNewUserPwd'", AddClearButtonEditText.class);
    target.ivNewPwd = Utils.findRequiredViewAsType(source, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
    target.etConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'etConfirmNewPwd'", AddClearButtonEditText.class);
    target.ivConfirmPwd = Utils.findRequiredViewAsType(source, R.id.iv_confirm_pwd, "field 'ivConfirmPwd'", ImageView.class);
    target.tvPwdErrorToast = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error_toast, "field 'tvPwdErrorToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_submit, "field 'tvConfirmSubmit' and method 'onViewClicked'");
    target.tvConfirmSubmit = Utils.castView(view, R.id.tv_confirm_submit, "field 'tvConfirmSubmit'", TextView.class);
    tvConfirmSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCodeModifyActivity target = this.target;
    // Throws on a repeat call, since the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.etOldPassword = null;
    target.ivConfirmOldPwd = null;
    target.etNewUserPwd = null;
    target.ivNewPwd = null;
    target.etConfirmNewPwd = null;
    target.ivConfirmPwd = null;
    target.tvPwdErrorToast = null;
    target.tvConfirmSubmit = null;

    // Removing the listeners releases the anonymous classes that reference the activity.
    tvGetVerificationCodeView.setOnClickListener(null);
    tvGetVerificationCodeView = null;
    tvConfirmSubmitView.setOnClickListener(null);
    tvConfirmSubmitView = null;
  }
}
