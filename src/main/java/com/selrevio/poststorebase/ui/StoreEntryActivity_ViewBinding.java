/*
 * Finds the pager, indicator, both buttons and the container in the view tree and assigns them to
 * the activity's fields. Both buttons get debouncing listeners that call the same onViewClicked,
 * which tells them apart by view id. The constructor must run before any click. unbind clears the
 * fields and both listeners, and a second call throws IllegalStateException.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.indicator.spring.SpringIndicator;

public class StoreEntryActivity_ViewBinding implements Unbinder {
  private StoreEntryActivity target;

  private View btnRegisterView;

  private View btnLoginView;

  @UiThread
  public StoreEntryActivity_ViewBinding(StoreEntryActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreEntryActivity_ViewBinding(final StoreEntryActivity target, View source) {
    this.target = target;

    View view;
    target.vpEntry = Utils.findRequiredViewAsType(source, R.id.vp_entry, "field 'vpEntry'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SpringIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    // Kept so unbind can remove this listener after the target's button field is nulled.
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the switch on getId in onViewClicked selects the register
        // branch.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as register; the login view's id selects the one-key login branch.
        target.onViewClicked(p0);
      }
    });
    // llEntry is bound without a listener, so unbind only has to null its field.
    target.llEntry = Utils.findRequiredViewAsType(source, R.id.ll_entry, "field 'llEntry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreEntryActivity target = this.target;
    // Nulling target first makes any later unbind call fail fast instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpEntry = null;
    target.indicator = null;
    target.btnRegister = null;
    target.btnLogin = null;
    target.llEntry = null;

    // Listeners are removed through the kept view references, because the target's button fields
    // were nulled just above.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
