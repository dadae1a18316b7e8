/*
 * Binds the withdraw screen's views onto WithdrawActivity fields and wires three of them to its
 * onViewClicked handler, following ButterKnife's Unbinder contract. The constructor looks up each
 * view by id in the given root, casts it and stores it on the target. unbind later clears the same
 * fields and listeners. The two must stay in step: a view bound here needs a matching null in
 * unbind, and any view given a listener needs its own field here so the listener can be removed.
 * Construct it once on the UI thread after the layout is set, and call unbind at most once.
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

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private WithdrawActivity target;

  /**
   * Clickable views are kept apart from the target's fields because unbind clears the target first
   * and still needs these references to detach the listeners.
   */
  private View llWithdrawPostBankView;

  private View tvConfirmApplyView;

  private View llWithdrawRecordView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // Required lookup: ButterKnife throws if the id is missing from the layout or the view is not
    // a TextView, and puts the quoted text in the message.
    target.tvWithdrawPostcard = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_postcard, "field 'tvWithdrawPostcard'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_withdraw_post_bank, "field 'llWithdrawPostBank' and method 'onViewClicked'");
    target.llWithdrawPostBank = Utils.castView(view, R.id.ll_withdraw_post_bank, "field 'llWithdrawPostBank'", LinearLayout.class);
    llWithdrawPostBankView = view;
    // Debounced listener: a second click arriving before the first is processed is dropped. The
    // same onViewClicked handles all three clickable views, so the activity must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCanWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw, "field 'tvCanWithdraw'", TextView.class);
    target.etWantWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_want_withdraw_money, "field 'etWantWithdrawMoney'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_apply, "field 'tvConfirmApply' and method 'onViewClicked'");
    target.tvConfirmApply = Utils.castView(view, R.id.tv_confirm_apply, "field 'tvConfirmApply'", TextView.class);
    tvConfirmApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tvDescTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_withdraw_record, "field 'llWithdrawRecord' and method 'onViewClicked'");
    target.llWithdrawRecord = Utils.castView(view, R.id.ll_withdraw_record, "field 'llWithdrawRecord'", LinearLayout.class);
    llWithdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomHistory = Utils.findRequiredViewAsType(source, R.id.ll_bottom_history, "field 'llBottomHistory'", LinearLayout.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.llShowApply = Utils.findRequiredViewAsType(source, R.id.ll_show_apply, "field 'llShowApply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second call fails fast instead of silently doing nothing; target is nulled before the
    // fields, so any later call also hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWithdrawPostcard = null;
    target.llWithdrawPostBank = null;
    target.tvCanWithdraw = null;
    target.etWantWithdrawMoney = null;
    target.tvConfirmApply = null;
    target.llContent = null;
    target.tvDescTitle = null;
    target.tvDesc = null;
    target.tvBankName = null;
    target.tvCardNo = null;
    target.tvApplyTime = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvStatus = null;
    target.llWithdrawRecord = null;
    target.llBottomHistory = null;
    target.llWithdraw = null;
    target.llShowApply = null;

    // The anonymous listeners capture the target activity, so removing them lets the activity be
    // released even if these views outlive it.
    llWithdrawPostBankView.setOnClickListener(null);
    llWithdrawPostBankView = null;
    tvConfirmApplyView.setOnClickListener(null);
    tvConfirmApplyView = null;
    llWithdrawRecordView.setOnClickListener(null);
    llWithdrawRecordView = null;
  }
}
