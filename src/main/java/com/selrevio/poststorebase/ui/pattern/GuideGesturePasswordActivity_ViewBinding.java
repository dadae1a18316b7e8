/*
 * Routes clicks on the guide button to GuideGesturePasswordActivity.onViewClicked. No fields are
 * bound, only the listener. unbind drops the target and detaches the listener, and it throws if
 * called twice.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class GuideGesturePasswordActivity_ViewBinding implements Unbinder {
  private GuideGesturePasswordActivity target;

  /**
   * Holds the button so unbind can remove its listener, because the activity keeps no field for
   * it.
   */
  private View viewGesturePasswordGuide;

  @UiThread
  public GuideGesturePasswordActivity_ViewBinding(GuideGesturePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideGesturePasswordActivity_ViewBinding(final GuideGesturePasswordActivity target,
                                                  View source) {
    this.target = target;

    View view;
    // The button must exist under the root, or binding fails with the method name in the message.
    view = Utils.findRequiredView(source, R.id.btn_gesture_password_guide, "method 'onViewClicked'");
    viewGesturePasswordGuide = view;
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
    GuideGesturePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewGesturePasswordGuide.setOnClickListener(null);
    viewGesturePasswordGuide = null;
  }
}
