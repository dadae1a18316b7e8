/*
 * Binds MyCouponActivity's two tab headers, their underlines and the ViewPager by id in the way
 * ButterKnife does, and routes taps on either header to onViewClicked. unbind reverses this and
 * may run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Usable-coupon header, kept so that unbind can detach its listener.
   */
  private View view2131428721;

  /**
   * Used-coupon header, kept for the same reason.
   */
  private View view2131428722;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // The header is looked up once, cast to TextView and saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_usable_coupon, "field 'tvUsableCoupon' and method 'onViewClicked'");
    target.tvUsableCoupon = Utils.castView(view, R.id.tv_usable_coupon, "field 'tvUsableCoupon'", TextView.class);
    view2131428721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewUsableCouponLine = Utils.findRequiredView(source, R.id.view_usable_coupon_line, "field 'viewUsableCouponLine'");
    view = Utils.findRequiredView(source, R.id.tv_used_coupon, "field 'tvUsedCoupon' and method 'onViewClicked'");
    target.tvUsedCoupon = Utils.castView(view, R.id.tv_used_coupon, "field 'tvUsedCoupon'", TextView.class);
    view2131428722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewUsedCouponLine = Utils.findRequiredView(source, R.id.view_used_coupon_line, "field 'viewUsedCouponLine'");
    target.vpMyCoupon = Utils.findRequiredViewAsType(source, R.id.vp_my_coupon, "field 'vpMyCoupon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsableCoupon = null;
    target.viewUsableCouponLine = null;
    target.tvUsedCoupon = null;
    target.viewUsedCouponLine = null;
    target.vpMyCoupon = null;

    // Detaching the listeners stops the headers from calling into the activity after unbind.
    view2131428721.setOnClickListener(null);
    view2131428721 = null;
    view2131428722.setOnClickListener(null);
    view2131428722 = null;
  }
}
