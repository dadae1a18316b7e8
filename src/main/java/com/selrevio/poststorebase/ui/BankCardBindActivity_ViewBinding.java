/*
 * Fills the activity's view fields by id from a root view and wires three clickable views to one
 * click handler, keeping those views so unbind can detach their listeners. Every lookup is
 * required: a missing id or a wrong view type throws at bind time, and the message names the
 * field. unbind nulls every field and clears the listeners, and a second call throws
 * IllegalStateException. The handler tells the buttons apart by the view it receives.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.UiCheckBox;

/**
 * Binds both steps of the bank-card form and routes the next, bind and send-code buttons to
 * onViewClicked.
 */
public class BankCardBindActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the marker that bindings were cleared.
   */
  private BankCardBindActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View view2131427517;

  private View view2131427518;

  private View view2131427533;

  @UiThread
  public BankCardBindActivity_ViewBinding(BankCardBindActivity target) {
    // Looks up the views from the decor view, so the content must be attached to the window first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains all the bound ids.
   */
  @UiThread
  public BankCardBindActivity_ViewBinding(final BankCardBindActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView.
    target.tvBankCardCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_code_title, "field 'tvBankCardCodeTitle'", TextView.class);
    target.etBankCardCode = Utils.findRequiredViewAsType(source, R.id.et_bankCard_code, "field 'etBankCardCode'", AddClearButtonEditText.class);
    target.tvBankCardPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_phone_title, "field 'tvBankCardPhoneTitle'", TextView.class);
    target.etBankCardPhone = Utils.findRequiredViewAsType(source, R.id.et_bankCard_phone, "field 'etBankCardPhone'", AddClearButtonEditText.class);
    target.tvUserIdNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_userIdNo_title, "field 'tvUserIdNoTitle'", TextView.class);
    target.etUserIdNo = Utils.findRequiredViewAsType(source, R.id.et_userId_no, "field 'etUserIdNo'", AddClearButtonEditText.class);
    target.tvBindPostCardRule = Utils.findRequiredViewAsType(source, R.id.tv_bindPostCard_rule, "field 'tvBindPostCardRule'", TextView.class);
    target.cbBindPostCardRuleRule = Utils.findRequiredViewAsType(source, R.id.cb_bindPostCard_rule_rule, "field 'cbBindPostCardRuleRule'", UiCheckBox.class);
    target.llBindPostCardRule = Utils.findRequiredViewAsType(source, R.id.ll_bindPostCard_rule, "field 'llBindPostCardRule'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_bind_bank_card, "field 'tvBindBankCard' and method 'onViewClicked'");
    target.tvBindBankCard = Utils.castView(view, R.id.tv_bind_bank_card, "field 'tvBindBankCard'", TextView.class);
    view2131427517 = view;
    // The debouncing listener ignores a click that arrives before the previous one has reset, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this handler, and p0 is the view that was clicked.
        target.onViewClicked(p0);
      }
    });
    target.clBankCard = Utils.findRequiredViewAsType(source, R.id.cl_banKCard, "field 'clBankCard'", ConstraintLayout.class);
    target.tvBankCardUserNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_user_name_title, "field 'tvBankCardUserNameTitle'", TextView.class);
    target.etBankCardUserName = Utils.findRequiredViewAsType(source, R.id.et_bankCard_user_name, "field 'etBankCardUserName'", AddClearButtonEditText.class);
    target.tvBankCardUserName = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_user_name, "field 'tvBankCardUserName'", TextView.class);
    target.tvBankCardNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_no_title, "field 'tvBankCardNoTitle'", TextView.class);
    target.etBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bankCard_no, "field 'etBankCardNo'", AddClearButtonEditText.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_no, "field 'tvBankCardNo'", TextView.class);
    target.tvBankCardHint = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_hint, "field 'tvBankCardHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_bank_card_next, "field 'tvBindBankCardNext' and method 'onViewClicked'");
    target.tvBindBankCardNext = Utils.castView(view, R.id.tv_bind_bank_card_next, "field 'tvBindBankCardNext'", TextView.class);
    view2131427518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clBankCardNext = Utils.findRequiredViewAsType(source, R.id.cl_banKCard_next, "field 'clBankCardNext'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view2131427533 = view;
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
    BankCardBindActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released before the fields are nulled.
    this.target = null;

    target.tvBankCardCodeTitle = null;
    target.etBankCardCode = null;
    target.tvBankCardPhoneTitle = null;
    target.etBankCardPhone = null;
    target.tvUserIdNoTitle = null;
    target.etUserIdNo = null;
    target.tvBindPostCardRule = null;
    target.cbBindPostCardRuleRule = null;
    target.llBindPostCardRule = null;
    target.tvBindBankCard = null;
    target.clBankCard = null;
    target.tvBankCardUserNameTitle = null;
    target.etBankCardUserName = null;
    target.tvBankCardUserName = null;
    target.tvBankCardNoTitle = null;
    target.etBankCardNo = null;
    target.tvBankCardNo = null;
    target.tvBankCardHint = null;
    target.tvBindBankCardNext = null;
    target.clBankCardNext = null;
    target.tvSendCode = null;

    // Detaching the listeners stops the views from holding the activity through the handlers.
    view2131427517.setOnClickListener(null);
    view2131427517 = null;
    view2131427518.setOnClickListener(null);
    view2131427518 = null;
    view2131427533.setOnClickListener(null);
    view2131427533 = null;
  }
}
