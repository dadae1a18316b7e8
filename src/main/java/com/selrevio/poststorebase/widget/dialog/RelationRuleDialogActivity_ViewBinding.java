/*
 * Connects the close and confirm views of RelationRuleDialogActivity to its onViewCLicked handler
 * and binds no fields. unbind removes both listeners and drops the target, and a second unbind
 * throws.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class RelationRuleDialogActivity_ViewBinding implements Unbinder {
  private RelationRuleDialogActivity target;

  private View view2131427644;

  private View view2131428329;

  @UiThread
  public RelationRuleDialogActivity_ViewBinding(RelationRuleDialogActivity target) {
    // Searches the window's decor view, so the content must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationRuleDialogActivity_ViewBinding(final RelationRuleDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names only the method because no field is bound for these views.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewCLicked'");
    view2131427644 = view;
    // The debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewCLicked'");
    view2131428329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationRuleDialogActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing listeners releases the activity they capture.
    view2131427644.setOnClickListener(null);
    view2131427644 = null;
    view2131428329.setOnClickListener(null);
    view2131428329 = null;
  }
}
