/*
 * Finds the update dialog's views by id, assigns them to the activity's fields and sends clicks on
 * the three text buttons (later, now, background) to the activity's single onViewClick. Each
 * clickable view is also kept in a private field so that unbind can remove its listener. unbind
 * clears the fields and the listeners and can run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class UpdateDialogActivity_ViewBinding implements Unbinder {
  private UpdateDialogActivity target;

  private View view2d05;

  private View view6b15;

  private View viewe02b;

  @UiThread
  public UpdateDialogActivity_ViewBinding(UpdateDialogActivity target) {
    // With only the activity given, lookups start at its window's decor view, so any id in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialogActivity_ViewBinding(final UpdateDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    // The raw View is fetched first so the same instance can be cast into the activity field and
    // also kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_update_later, "field 'tvUpdateLater' and method 'onViewClick'");
    target.tvUpdateLater = Utils.castView(view, R.id.tv_update_later, "field 'tvUpdateLater'", TextView.class);
    view2d05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same method, so onViewClick must tell them apart by the view
        // it is passed.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_now, "field 'tvUpdateNow' and method 'onViewClick'");
    target.tvUpdateNow = Utils.castView(view, R.id.tv_update_now, "field 'tvUpdateNow'", TextView.class);
    view6b15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pbUpdate = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pbUpdate'", ProgressBar.class);
    target.tvProgressUpdate = Utils.findRequiredViewAsType(source, R.id.tv_progress_update, "field 'tvProgressUpdate'", TextView.class);
    target.groupProgress = Utils.findRequiredViewAsType(source, R.id.group_progress, "field 'groupProgress'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_update_background, "field 'tvUpdateBackground' and method 'onViewClick'");
    target.tvUpdateBackground = Utils.castView(view, R.id.tv_update_background, "field 'tvUpdateBackground'", TextView.class);
    viewe02b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateContent = null;
    target.tvUpdateLater = null;
    target.tvUpdateNow = null;
    target.pbUpdate = null;
    target.tvProgressUpdate = null;
    target.groupProgress = null;
    target.tvUpdateBackground = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    view2d05.setOnClickListener(null);
    view2d05 = null;
    view6b15.setOnClickListener(null);
    view6b15 = null;
    viewe02b.setOnClickListener(null);
    viewe02b = null;
  }
}
