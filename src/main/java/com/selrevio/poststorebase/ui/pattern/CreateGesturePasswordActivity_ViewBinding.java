/*
 * Connects CreateGesturePasswordActivity's nine preview views, its lock pattern view and its
 * message text to views found under a root. The one-argument constructor searches the activity's
 * decor view, so the layout must be in place first. No listeners are attached, so unbind only
 * nulls the fields, and it throws if called a second time.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class CreateGesturePasswordActivity_ViewBinding implements Unbinder {
  private CreateGesturePasswordActivity target;

  @UiThread
  public CreateGesturePasswordActivity_ViewBinding(CreateGesturePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGesturePasswordActivity_ViewBinding(CreateGesturePasswordActivity target,
                                                   View source) {
    this.target = target;

    // The preview views are bound as plain View with no type check. The ids view_preview_0 to
    // view_preview_8 must all exist, or binding fails with the field name in the message.
    target.viewPreview0 = Utils.findRequiredView(source, R.id.view_preview_0, "field 'viewPreview0'");
    target.viewPreview1 = Utils.findRequiredView(source, R.id.view_preview_1, "field 'viewPreview1'");
    target.viewPreview2 = Utils.findRequiredView(source, R.id.view_preview_2, "field 'viewPreview2'");
    target.viewPreview3 = Utils.findRequiredView(source, R.id.view_preview_3, "field 'viewPreview3'");
    target.viewPreview4 = Utils.findRequiredView(source, R.id.view_preview_4, "field 'viewPreview4'");
    target.viewPreview5 = Utils.findRequiredView(source, R.id.view_preview_5, "field 'viewPreview5'");
    target.viewPreview6 = Utils.findRequiredView(source, R.id.view_preview_6, "field 'viewPreview6'");
    target.viewPreview7 = Utils.findRequiredView(source, R.id.view_preview_7, "field 'viewPreview7'");
    target.viewPreview8 = Utils.findRequiredView(source, R.id.view_preview_8, "field 'viewPreview8'");
    // These two views are type-checked, so a view of another class under either id fails binding.
    target.lGesturePassword = Utils.findRequiredViewAsType(source, R.id.l_gesture_password, "field 'lGesturePassword'", LockPatternView.class);
    target.tvGesturePassword = Utils.findRequiredViewAsType(source, R.id.tv_gesture_password, "field 'tvGesturePassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGesturePasswordActivity target = this.target;
    // Once cleared, the fields stay null, and a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPreview0 = null;
    target.viewPreview1 = null;
    target.viewPreview2 = null;
    target.viewPreview3 = null;
    target.viewPreview4 = null;
    target.viewPreview5 = null;
    target.viewPreview6 = null;
    target.viewPreview7 = null;
    target.viewPreview8 = null;
    target.lGesturePassword = null;
    target.tvGesturePassword = null;
  }
}
