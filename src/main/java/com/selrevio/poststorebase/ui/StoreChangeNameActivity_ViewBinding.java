/*
 * Connects the rename screen's edit field, confirm button and guidelines row to a
 * StoreChangeNameActivity and sends taps on the latter two to its onViewClicked. The constructor
 * finds and casts each view by id, keeping the two clickable views for later. unbind clears the
 * three fields and both listeners, and it may run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class StoreChangeNameActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind so that a repeated call can be detected.
   */
  private StoreChangeNameActivity target;

  /**
   * Holders for the confirm button and guidelines row, kept only so unbind can remove their
   * listeners.
   */
  private View view2131428336;

  private View view2131427905;

  /**
   * Binds against the window's decor view, so it must run after the content layout is inflated
   * into the window.
   */
  @UiThread
  public StoreChangeNameActivity_ViewBinding(StoreChangeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required id that is missing or has another type makes Utils throw an IllegalStateException
   * naming the field. etStoreName gets no listener.
   */
  @UiThread
  public StoreChangeNameActivity_ViewBinding(final StoreChangeNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm_ok, "field 'tvConfirmOk' and method 'onViewClicked'");
    target.tvConfirmOk = Utils.castView(view, R.id.tv_confirm_ok, "field 'tvConfirmOk'", TextView.class);
    view2131428336 = view;
    // The listener captures the final target, so the activity stays reachable from the button
    // until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_store_name_from, "field 'llStoreNameFrom' and method 'onViewClicked'");
    target.llStoreNameFrom = Utils.castView(view, R.id.ll_store_name_from, "field 'llStoreNameFrom'", LinearLayout.class);
    view2131427905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreChangeNameActivity target = this.target;
    // A second unbind call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmOk = null;
    target.etStoreName = null;
    target.llStoreNameFrom = null;

    // Removing the listeners drops the captured activity reference held by each view.
    view2131428336.setOnClickListener(null);
    view2131428336 = null;
    view2131427905.setOnClickListener(null);
    view2131427905 = null;
  }
}
