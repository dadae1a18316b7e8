/*
 * Connects CheckGesturePasswordActivity's view fields to views under a root and routes clicks on
 * the forget-password text to onViewClicked. Every lookup is required, so a missing view or a
 * wrong type fails during binding. unbind nulls the fields and detaches the click listener, and a
 * second call throws.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.CircularImageView;

public class CheckGesturePasswordActivity_ViewBinding implements Unbinder {
  private CheckGesturePasswordActivity target;

  /**
   * Kept so unbind can detach the listener even after the activity's own field has been nulled.
   */
  private View viewForgetGesturePassword;

  @UiThread
  public CheckGesturePasswordActivity_ViewBinding(CheckGesturePasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckGesturePasswordActivity_ViewBinding(final CheckGesturePasswordActivity target,
                                                  View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircularImageView.class);
    target.tvGestureUnlock = Utils.findRequiredViewAsType(source, R.id.tv_gesture_unlock, "field 'tvGestureUnlock'", TextView.class);
    target.lpvGestureLockView = Utils.findRequiredViewAsType(source, R.id.lpv_gesture_lock_view, "field 'lpvGestureLockView'", LockPatternView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_gesture_password, "field 'tvForgetGesturePassword' and method 'onViewClicked'");
    target.tvForgetGesturePassword = Utils.castView(view, R.id.tv_forget_gesture_password, "field 'tvForgetGesturePassword'", TextView.class);
    viewForgetGesturePassword = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until the main
    // thread has handled it, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llGestureUnlock = Utils.findRequiredViewAsType(source, R.id.ll_gesture_unlock, "field 'llGestureUnlock'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckGesturePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvGestureUnlock = null;
    target.lpvGestureLockView = null;
    target.tvForgetGesturePassword = null;
    target.llGestureUnlock = null;

    viewForgetGesturePassword.setOnClickListener(null);
    viewForgetGesturePassword = null;
  }
}
