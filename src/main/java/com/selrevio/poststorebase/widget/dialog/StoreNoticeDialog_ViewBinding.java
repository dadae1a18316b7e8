/*
 * Binds StoreNoticeDialog's message and button fields from its window and routes button clicks to
 * onViewClicked. unbind clears those fields and the button's listener, and throws if called twice.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class StoreNoticeDialog_ViewBinding implements Unbinder {
  private StoreNoticeDialog target;

  private View view2131427436;

  @UiThread
  public StoreNoticeDialog_ViewBinding(StoreNoticeDialog target) {
    // Uses the decor view, so binding must follow setContentView, as the dialog's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreNoticeDialog_ViewBinding(final StoreNoticeDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the layout lacks either id.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    view2131427436 = view;
    // Debounces repeat clicks ahead of the handler's own fast-click check.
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
    StoreNoticeDialog target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.btnConfirm = null;

    // Removing the listener releases the dialog it captures.
    view2131427436.setOnClickListener(null);
    view2131427436 = null;
  }
}
