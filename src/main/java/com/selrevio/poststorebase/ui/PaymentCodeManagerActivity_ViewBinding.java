/*
 * Butterknife binding for PaymentCodeManagerActivity. It finds the two password rows, stores them
 * in the activity's fields, and sends clicks on either row through a debouncing listener to the
 * shared onViewClicked(View), which tells them apart by view id. Each row is also kept in a
 * private field so unbind can remove its listener after nulling the activity's fields.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class PaymentCodeManagerActivity_ViewBinding implements Unbinder {
  private PaymentCodeManagerActivity target;

  private View llModifyPayPasswordView;

  private View llFindPayPasswordView;

  @UiThread
  public PaymentCodeManagerActivity_ViewBinding(PaymentCodeManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCodeManagerActivity_ViewBinding(final PaymentCodeManagerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_modify_pay_password, "field 'llModifyPayPassword' and method 'onViewClicked'");
    target.llModifyPayPassword = Utils.castView(view, R.id.ll_modify_pay_password, "field 'llModifyPayPassword'", LinearLayout.class);
    llModifyPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row itself, which lets onViewClicked branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find_pay_password, "field 'llFindPayPassword' and method 'onViewClicked'");
    target.llFindPayPassword = Utils.castView(view, R.id.ll_find_pay_password, "field 'llFindPayPassword'", LinearLayout.class);
    llFindPayPasswordView = view;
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
    PaymentCodeManagerActivity target = this.target;
    // Nulling target before the cleanup makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llModifyPayPassword = null;
    target.llFindPayPassword = null;

    // Both stored views are set in the constructor, so after a normal bind they are non-null here.
    llModifyPayPasswordView.setOnClickListener(null);
    llModifyPayPasswordView = null;
    llFindPayPasswordView.setOnClickListener(null);
    llFindPayPasswordView = null;
  }
}
