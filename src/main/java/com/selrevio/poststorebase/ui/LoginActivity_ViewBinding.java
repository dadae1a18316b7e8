/*
 * Connects LoginActivity's annotated fields and click handler to the views of the inflated layout,
 * in the form ButterKnife uses. The constructor finds each required view, casts it into the
 * target's field, and, for the six clickable ids, attaches a debouncing listener that forwards to
 * onViewClicked. References to those six views are kept so that unbind can detach their listeners
 * after nulling the target's fields.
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
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener; the protocol view has no matching field in
   * the activity.
   */
  private View tvCodeLoginView;
  private View tvPasswordLoginView;
  private View tvGetLoginVerificationCodeView;
  private View tvForgetPasswordView;
  private View tvLoginView;
  private View tvProtocolView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onViewClicked'");
    target.tvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    tvCodeLoginView = view;
    // ButterKnife's debouncing listener drops closely repeated clicks before they reach the shared
    // onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'tvPasswordLogin' and method 'onViewClicked'");
    target.tvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'tvPasswordLogin'", TextView.class);
    tvPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step with findRequiredViewAsType.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", AddClearButtonEditText.class);
    target.etLoginVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_verification_code, "field 'etLoginVerificationCode'", AddClearButtonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_login_verification_code, "field 'tvGetLoginVerificationCode' and method 'onViewClicked'");
    target.tvGetLoginVerificationCode = Utils.castView(view, R.id.tv_get_login_verification_code, "field 'tvGetLoginVerificationCode'", TextView.class);
    tvGetLoginVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_get_verification_code, "field 'llGetVerificationCode'", LinearLayout.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", AddClearButtonEditText.class);
    target.cbLoginPassword = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'cbLoginPassword'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLoginPassword = Utils.findRequiredViewAsType(source, R.id.rl_login_password, "field 'rlLoginPassword'", RelativeLayout.class);
    target.llForgetPassword = Utils.findRequiredViewAsType(source, R.id.ll_forget_password, "field 'llForgetPassword'", LinearLayout.class);
    target.cbReadOrAccept = Utils.findRequiredViewAsType(source, R.id.cb_read_or_accept, "field 'cbReadOrAccept'", CheckBox.class);
    // Only the listener is bound here, since the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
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
    LoginActivity target = this.target;
    // Calling unbind a second time fails here instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCodeLogin = null;
    target.tvPasswordLogin = null;
    target.etLoginPhone = null;
    target.etLoginVerificationCode = null;
    target.tvGetLoginVerificationCode = null;
    target.llGetVerificationCode = null;
    target.etLoginPassword = null;
    target.cbLoginPassword = null;
    target.tvForgetPassword = null;
    target.tvLogin = null;
    target.rlLoginPassword = null;
    target.llForgetPassword = null;
    target.cbReadOrAccept = null;

    // Each stored view drops its listener, so it no longer holds the anonymous listener that
    // refers back to the activity.
    tvCodeLoginView.setOnClickListener(null);
    tvCodeLoginView = null;
    tvPasswordLoginView.setOnClickListener(null);
    tvPasswordLoginView = null;
    tvGetLoginVerificationCodeView.setOnClickListener(null);
    tvGetLoginVerificationCodeView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
