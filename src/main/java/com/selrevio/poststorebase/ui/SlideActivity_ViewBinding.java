/*
 * Looks up the activity's content frame and bottom navigation bar by id from a source view (the
 * window's decor view by default), checks their types and stores them in the activity's fields.
 * unbind sets those fields back to null and may run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationBar;

public class SlideActivity_ViewBinding implements Unbinder {
  private SlideActivity target;

  @UiThread
  public SlideActivity_ViewBinding(SlideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideActivity_ViewBinding(SlideActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call fails at the check above.
    this.target = null;

    target.flContent = null;
    target.bottomNavigationBar = null;
  }
}
