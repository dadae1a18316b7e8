/*
 * Connects SecondOrderFragment's tab layout and pager fields to views found under the given root.
 * Binding fails at once if either view is absent or of the wrong type. unbind clears both fields.
 */
package com.selrevio.poststorebase.ui.fragment.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selrevio.poststorebase.R;

public class SecondOrderFragment_ViewBinding implements Unbinder {
  private SecondOrderFragment target;

  @UiThread
  public SecondOrderFragment_ViewBinding(SecondOrderFragment target, View source) {
    this.target = target;

    target.tabLayoutOrder = Utils.findRequiredViewAsType(source, R.id.tab_layout_order, "field 'tabLayoutOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondOrderFragment target = this.target;
    // A second unbind call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutOrder = null;
    target.vpOrder = null;
  }
}
