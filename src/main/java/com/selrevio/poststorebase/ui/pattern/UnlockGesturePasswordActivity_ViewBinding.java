/*
 * Butter Knife binding for UnlockGesturePasswordActivity. It looks up the avatar, status text,
 * pattern view, forget link and container in the given view tree and assigns them to the
 * activity's package-visible fields. It attaches a debounced click listener on the forget link
 * that calls the activity's onClick. unbind nulls every field, detaches that listener and may run
 * only once.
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

/**
 * 手势解锁
 */
public class UnlockGesturePasswordActivity_ViewBinding implements Unbinder {
  private UnlockGesturePasswordActivity target;

  private View tvForgetGesturePasswordView;

  @UiThread
  public UnlockGesturePasswordActivity_ViewBinding(UnlockGesturePasswordActivity target) {
    // With no root given, the window's decor view is searched, so all views in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockGesturePasswordActivity_ViewBinding(final UnlockGesturePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field so the failing binding is clear.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircularImageView.class);
    target.tvGestureUnlock = Utils.findRequiredViewAsType(source, R.id.tv_gesture_unlock, "field 'tvGestureUnlock'", TextView.class);
    target.lpvGestureLockView = Utils.findRequiredViewAsType(source, R.id.lpv_gesture_lock_view, "field 'lpvGestureLockView'", LockPatternView.class);
    // The view is found first without a type so the same reference can serve both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_forget_gesture_password, "field 'tvForgetGesturePassword' and method 'onClick'");
    target.tvForgetGesturePassword = Utils.castView(view, R.id.tv_forget_gesture_password, "field 'tvForgetGesturePassword'", TextView.class);
    // The link is kept here because unbind must remove its listener after the activity field has
    // been cleared.
    tvForgetGesturePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops a second click posted in the same frame; the activity's
        // own fast-click check adds a time-based guard.
        target.onClick();
      }
    });
    target.llGestureUnlock = Utils.findRequiredViewAsType(source, R.id.ll_gesture_unlock, "field 'llGestureUnlock'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockGesturePasswordActivity target = this.target;
    // target doubles as a bound flag, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvGestureUnlock = null;
    target.lpvGestureLockView = null;
    target.tvForgetGesturePassword = null;
    target.llGestureUnlock = null;

    // Removing the listener stops a late click from calling onClick on an activity whose fields
    // are now null.
    tvForgetGesturePasswordView.setOnClickListener(null);
    tvForgetGesturePasswordView = null;
  }
}
