/*
 * Connects ResidualIncomeActivity's annotated fields to the views of its layout and sends taps on
 * six views to its onViewClicked method. The constructor looks up each view by id, throwing if one
 * is missing or of another type, and assigns the field views to the activity. For each click
 * target it installs a DebouncingOnClickListener that forwards the tapped view, and onViewClicked
 * then dispatches on that view's id. The click targets are also kept in the private View fields so
 * unbind can remove their listeners. unbind may be called only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.risenumber.RiseNumberTextView;

public class ResidualIncomeActivity_ViewBinding implements Unbinder {
  private ResidualIncomeActivity target;

  private View view7f0b0580;

  private View view7f0b040e;

  private View view7f0b0210;

  private View view7f0b0222;

  private View view7f0b0408;

  private View view7f0b0224;

  @UiThread
  public ResidualIncomeActivity_ViewBinding(ResidualIncomeActivity target) {
    // Uses the activity's decor view as the search root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResidualIncomeActivity_ViewBinding(final ResidualIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvResidualTitle = Utils.findRequiredViewAsType(source, R.id.tv_residual_title, "field 'tvResidualTitle'", RiseNumberTextView.class);
    target.tvAvailableIncome = Utils.findRequiredViewAsType(source, R.id.tv_available_income, "field 'tvAvailableIncome'", RiseNumberTextView.class);
    target.llCommissionMoney = Utils.findRequiredViewAsType(source, R.id.ll_commission_money, "field 'llCommissionMoney'", LinearLayout.class);
    // The donation view is both a field and a click target, so one findRequiredView lookup serves
    // both roles before the cast; view7f0b0408 keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_donation_cash, "field 'tvDonationCash' and method 'onViewClicked'");
    target.tvDonationCash = Utils.castView(view, R.id.tv_donation_cash, "field 'tvDonationCash'", TextView.class);
    view7f0b0408 = view;
    // A DebouncingOnClickListener ignores further clicks until a reset posted by the first click
    // has run on the main thread, so two rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_cash, "field 'tvWithdrawCash' and method 'onViewClicked'");
    target.tvWithdrawCash = Utils.castView(view, R.id.tv_withdraw_cash, "field 'tvWithdrawCash'", TextView.class);
    view7f0b0580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are only bound as fields and get no listener.
    target.tvIncomeIncomeTransaction = Utils.findRequiredViewAsType(source, R.id.tv_income_income_transaction, "field 'tvIncomeIncomeTransaction'", DrawableTextView.class);
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvRecordTitle'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", DrawableTextView.class);
    view7f0b040e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three row layouts have no activity field; only the listener holders view7f0b0210,
    // view7f0b0224 and view7f0b0222 keep them.
    view = Utils.findRequiredView(source, R.id.ll_income_transaction, "method 'onViewClicked'");
    view7f0b0210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_present_record, "method 'onViewClicked'");
    view7f0b0224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payments_balance, "method 'onViewClicked'");
    view7f0b0222 = view;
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
    ResidualIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above before any field is
    // touched.
    this.target = null;

    target.tvResidualTitle = null;
    target.tvAvailableIncome = null;
    target.llCommissionMoney = null;
    target.tvDonationCash = null;
    target.tvWithdrawCash = null;
    target.tvIncomeIncomeTransaction = null;
    target.tvRecordTitle = null;
    target.tvExplain = null;

    // The anonymous listeners capture the activity, so removing them from the stored views drops
    // those references.
    view7f0b0408.setOnClickListener(null);
    view7f0b0408 = null;
    view7f0b0580.setOnClickListener(null);
    view7f0b0580 = null;
    view7f0b040e.setOnClickListener(null);
    view7f0b040e = null;
    view7f0b0210.setOnClickListener(null);
    view7f0b0210 = null;
    view7f0b0224.setOnClickListener(null);
    view7f0b0224 = null;
    view7f0b0222.setOnClickListener(null);
    view7f0b0222 = null;
  }
}
