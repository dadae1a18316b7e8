/*
 * Fills the activity's content frame and bottom navigation bar fields from its view tree and
 * clears them again on unbind. unbind may run only once per binding.
 */
package com.selrevio.zgxd.jump.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationBar;
import com.selrevio.zgxd.R;

public class SlideActivityJump_ViewBinding implements Unbinder {
  private SlideActivityJump target;

  @UiThread
  public SlideActivityJump_ViewBinding(SlideActivityJump target) {
    // With no explicit root, the lookups search the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideActivityJump_ViewBinding(SlideActivityJump target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideActivityJump target = this.target;
    // target is cleared before the fields, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.bottomNavigationBar = null;
  }
}
