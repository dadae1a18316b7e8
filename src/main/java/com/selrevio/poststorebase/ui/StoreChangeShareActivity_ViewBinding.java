/*
 * Finds the edit box and the confirm button in the view tree and assigns them to the activity's
 * fields. Confirm clicks reach onViewClicked through a debouncing listener. The constructor must
 * run before any click. unbind clears the fields and the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class StoreChangeShareActivity_ViewBinding implements Unbinder {
  private StoreChangeShareActivity target;

  private View tvConfirmOkView;

  @UiThread
  public StoreChangeShareActivity_ViewBinding(StoreChangeShareActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreChangeShareActivity_ViewBinding(final StoreChangeShareActivity target, View source) {
    this.target = target;

    View view;
    target.etStoreShare = Utils.findRequiredViewAsType(source, R.id.et_store_share, "field 'etStoreShare'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_ok, "field 'tvConfirmOk' and method 'onViewClicked'");
    target.tvConfirmOk = Utils.castView(view, R.id.tv_confirm_ok, "field 'tvConfirmOk'", TextView.class);
    // Kept so unbind can still remove the listener after the target's fields are nulled.
    tvConfirmOkView = view;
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
    StoreChangeShareActivity target = this.target;
    // Nulling target first makes any later unbind call fail fast instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStoreShare = null;
    target.tvConfirmOk = null;

    tvConfirmOkView.setOnClickListener(null);
    tvConfirmOkView = null;
  }
}
