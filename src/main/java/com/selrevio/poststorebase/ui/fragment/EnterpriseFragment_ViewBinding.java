/*
 * Connects the pagerIndicator and vpGoods fields of an EnterpriseFragment to views found by id in
 * its content view, and releases both references on unbind.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;

public class EnterpriseFragment_ViewBinding implements Unbinder {
  private EnterpriseFragment target;

  @UiThread
  public EnterpriseFragment_ViewBinding(EnterpriseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class, so the layout must contain both views.
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", ScrollIndicatorView.class);
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vpGoods'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerIndicator = null;
    target.vpGoods = null;
  }
}
