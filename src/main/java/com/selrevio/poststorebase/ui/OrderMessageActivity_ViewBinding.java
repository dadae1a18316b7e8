/*
 * Butterknife binding for OrderMessageActivity: the constructor finds the indicator and the
 * ViewPager under the source view and writes them into the activity's fields, and unbind clears
 * them. findRequiredViewAsType throws if either id is absent or has another type, so the layout
 * must contain both.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;

public class OrderMessageActivity_ViewBinding implements Unbinder {
  private OrderMessageActivity target;

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target) {
    // Uses the window's decor view as the search root, so the ids may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target, View source) {
    this.target = target;

    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", ScrollIndicatorView.class);
    target.vpOrderMessage = Utils.findRequiredViewAsType(source, R.id.vp_order_message, "field 'vpOrderMessage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageActivity target = this.target;
    // A second unbind call throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerIndicator = null;
    target.vpOrderMessage = null;
  }
}
