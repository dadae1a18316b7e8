/*
 * Connects RegisterActivity to its layout. Five fields are looked up by id and cast, and three
 * views get debouncing listeners that forward to onViewClicked. The protocol view is bound only
 * for its click and gets no field. unbind may run once: it nulls the fields and detaches the three
 * listeners, and a second call throws IllegalStateException.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Clickable views kept for unbind, in this order: code button, open-store button and protocol
   * link.
   */
  private View view2131428383;
  private View view2131428533;
  private View view2131428588;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", AddClearButtonEditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", AddClearButtonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_register_verification_code, "field 'tvGetRegisterVerificationCode' and method 'onViewClicked'");
    target.tvGetRegisterVerificationCode = Utils.castView(view, R.id.tv_get_register_verification_code, "field 'tvGetRegisterVerificationCode'", TextView.class);
    view2131428383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbReadOrAccept = Utils.findRequiredViewAsType(source, R.id.cb_read_or_accept, "field 'cbReadOrAccept'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_open_store_now, "field 'tvOpenStoreNow' and method 'onViewClicked'");
    target.tvOpenStoreNow = Utils.castView(view, R.id.tv_open_store_now, "field 'tvOpenStoreNow'", TextView.class);
    view2131428533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because tv_protocol has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    view2131428588 = view;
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
    RegisterActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etVerificationCode = null;
    target.tvGetRegisterVerificationCode = null;
    target.cbReadOrAccept = null;
    target.tvOpenStoreNow = null;

    // Removing the listeners drops their references to the activity.
    view2131428383.setOnClickListener(null);
    view2131428383 = null;
    view2131428533.setOnClickListener(null);
    view2131428533 = null;
    view2131428588.setOnClickListener(null);
    view2131428588 = null;
  }
}
