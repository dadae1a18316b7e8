/*
 * Binds the ViewPager and TabLayout of PaymentsBalanceActivity by id with Butterknife, using the
 * window decor view when no root is given. There are no click listeners, so unbind only nulls the
 * two fields, and it throws if called a second time.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selrevio.poststorebase.R;

public class PaymentsBalanceActivity_ViewBinding implements Unbinder {
  private PaymentsBalanceActivity target;

  @UiThread
  public PaymentsBalanceActivity_ViewBinding(PaymentsBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentsBalanceActivity_ViewBinding(PaymentsBalanceActivity target, View source) {
    this.target = target;

    target.vpTurnover = Utils.findRequiredViewAsType(source, R.id.vp_turnover, "field 'vpTurnover'", ViewPager.class);
    target.tabTurnover = Utils.findRequiredViewAsType(source, R.id.tab_turnover, "field 'tabTurnover'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsBalanceActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTurnover = null;
    target.tabTurnover = null;
  }
}
