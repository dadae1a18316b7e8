/*
 * Butter Knife binding for LockSettingActivity. It finds the switch and the create button in the
 * given view tree and writes them into the activity's fields. It wires the button's debounced
 * click to onViewClicked. unbind clears the fields and the listener, and may be called only once
 * per binding.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.SwitchButton;

/**
 * 手势锁密管理页面
 */
public class LockSettingActivity_ViewBinding implements Unbinder {
  private LockSettingActivity target;

  private View btnLockSettingCreateView;

  @UiThread
  public LockSettingActivity_ViewBinding(LockSettingActivity target) {
    // With no root given, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockSettingActivity_ViewBinding(final LockSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view is of the wrong type, naming the
    // field in the message.
    target.sbGesturePassword = Utils.findRequiredViewAsType(source, R.id.sb_gesture_password, "field 'sbGesturePassword'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.btn_lock_setting_create, "field 'btnLockSettingCreate' and method 'onViewClicked'");
    target.btnLockSettingCreate = Utils.castView(view, R.id.btn_lock_setting_create, "field 'btnLockSettingCreate'", Button.class);
    // The button is kept here so unbind can detach its click listener after the activity's field
    // is nulled.
    btnLockSettingCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbGesturePassword = null;
    target.btnLockSettingCreate = null;

    btnLockSettingCreateView.setOnClickListener(null);
    btnLockSettingCreateView = null;
  }
}
