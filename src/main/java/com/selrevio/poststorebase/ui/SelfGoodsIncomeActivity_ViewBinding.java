/*
 * Binds the income screen's tips icon, income text, indicator and pager into the activity and
 * sends two clicks to its onViewClicked. Views with a click handler are also kept here, so unbind
 * can detach their listeners after it clears the target's fields. unbind may run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;

public class SelfGoodsIncomeActivity_ViewBinding implements Unbinder {
  private SelfGoodsIncomeActivity target;

  private View view7f0b01a3;

  private View view7f0b0580;

  @UiThread
  public SelfGoodsIncomeActivity_ViewBinding(SelfGoodsIncomeActivity target) {
    // Looks views up under the activity's decor view, so setContentView must have run first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfGoodsIncomeActivity_ViewBinding(final SelfGoodsIncomeActivity target, View source) {
    this.target = target;

    View view;
    // ivTips is both a field and a click source, so the found view is cast for the field and also
    // kept in view7f0b01a3.
    view = Utils.findRequiredView(source, R.id.iv_tips, "field 'ivTips' and method 'onViewClicked'");
    target.ivTips = Utils.castView(view, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    view7f0b01a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAvailableIncome = Utils.findRequiredViewAsType(source, R.id.tv_available_income, "field 'tvAvailableIncome'", TextView.class);
    target.slvSelfCommissionClass = Utils.findRequiredViewAsType(source, R.id.slv_self_commission_class, "field 'slvSelfCommissionClass'", ScrollIndicatorView.class);
    target.vpSelfCommission = Utils.findRequiredViewAsType(source, R.id.vp_self_commission, "field 'vpSelfCommission'", ViewPager.class);
    // The withdraw text has no field on the activity, so the reference kept here is the only one
    // that unbind can use to clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_cash, "method 'onViewClicked'");
    view7f0b0580 = view;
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
    SelfGoodsIncomeActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTips = null;
    target.tvAvailableIncome = null;
    target.slvSelfCommissionClass = null;
    target.vpSelfCommission = null;

    // Listeners are detached through the kept views, not through the target fields that were just
    // nulled.
    view7f0b01a3.setOnClickListener(null);
    view7f0b01a3 = null;
    view7f0b0580.setOnClickListener(null);
    view7f0b0580 = null;
  }
}
