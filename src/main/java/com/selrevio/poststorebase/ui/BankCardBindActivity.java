/*
 * Two-step form for binding a bank card. Step one collects the card number and holder name; its
 * next button, enabled by textWatcher1 only when both fields are non-blank, hides clBankCardNext,
 * shows clBankCard and displays a masked card number. Step two collects the ID number, phone and
 * SMS code, plus the agreement checkbox. textWatcher2 and the checkbox listener both call
 * updateButtonStatus to enable submit. The send-code and submit buttons pass the field text to the
 * presenter, and refreshSendCode starts the resend countdown on tvSendCode.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.presents.PBankCardBandImpl;
import com.selrevio.poststorebase.utils.TimeNewCount;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.UiCheckBox;

public class BankCardBindActivity extends BaseSwipeBackActivity<PBankCardBandImpl> {
  @BindView(R2.id.tv_bankCard_code_title)
  TextView tvBankCardCodeTitle;
  @BindView(R2.id.et_bankCard_code)
  AddClearButtonEditText etBankCardCode;
  @BindView(R2.id.tv_bankCard_phone_title)
  TextView tvBankCardPhoneTitle;
  @BindView(R2.id.et_bankCard_phone)
  AddClearButtonEditText etBankCardPhone;
  @BindView(R2.id.tv_userIdNo_title)
  TextView tvUserIdNoTitle;
  @BindView(R2.id.et_userId_no)
  AddClearButtonEditText etUserIdNo;
  @BindView(R2.id.tv_bindPostCard_rule)
  TextView tvBindPostCardRule;
  @BindView(R2.id.cb_bindPostCard_rule_rule)
  UiCheckBox cbBindPostCardRuleRule;
  @BindView(R2.id.ll_bindPostCard_rule)
  LinearLayout llBindPostCardRule;
  @BindView(R2.id.tv_bind_bank_card)
  TextView tvBindBankCard;
  @BindView(R2.id.cl_banKCard)
  ConstraintLayout clBankCard;
  @BindView(R2.id.tv_bankCard_user_name_title)
  TextView tvBankCardUserNameTitle;
  @BindView(R2.id.et_bankCard_user_name)
  AddClearButtonEditText etBankCardUserName;
  @BindView(R2.id.tv_bankCard_user_name)
  TextView tvBankCardUserName;
  @BindView(R2.id.tv_bankCard_no_title)
  TextView tvBankCardNoTitle;
  @BindView(R2.id.et_bankCard_no)
  AddClearButtonEditText etBankCardNo;
  @BindView(R2.id.tv_bankCard_no)
  TextView tvBankCardNo;
  @BindView(R2.id.tv_bankCard_hint)
  TextView tvBankCardHint;
  @BindView(R2.id.tv_bind_bank_card_next)
  TextView tvBindBankCardNext;
  @BindView(R2.id.cl_banKCard_next)
  ConstraintLayout clBankCardNext;
  @BindView(R2.id.tv_send_code)
  TextView tvSendCode;

  @Override
  public View getContentLayoutById(LinearLayout container) {
    return LayoutInflater.from(this).inflate(R.layout.activity_bank_card_bind, container, true);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mToolBar.setCenterTitle(R.string.title_bank_card_bind).setNavigationWithClick(v -> onBackPressed());
    initEvent();
  }

  private void initEvent() {
    // The watcher fields are initialised with the instance, before initData runs, so they are
    // non-null here.
    etBankCardNo.addTextChangedListener(textWatcher1);
    etBankCardUserName.addTextChangedListener(textWatcher1);
    etBankCardCode.addTextChangedListener(textWatcher2);
    etBankCardPhone.addTextChangedListener(textWatcher2);
    etUserIdNo.addTextChangedListener(textWatcher2);
    // Ticking or clearing the agreement box re-evaluates the step-two button just as a text change
    // does.
    cbBindPostCardRuleRule.setOnCheckedChangeListener(isChecked -> updateButtonStatus());
  }

  /**
   * Left empty, so returning to this screen does not reload anything.
   */
  @Override protected void updateViews(boolean isRefresh) {

  }

  @Override public PBankCardBandImpl newPresent() {
    return new PBankCardBandImpl();
  }

  @OnClick({R2.id.tv_bind_bank_card_next, R2.id.tv_bind_bank_card, R2.id.tv_send_code})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.tv_bind_bank_card_next) {
      //跳转至第二步
      if (UtilTools.isFastClick()) {
        return;
      }
      // Moves from step one to step two by swapping which container is visible; the step-one
      // fields keep their text for the later requests.
      clBankCardNext.setVisibility(View.GONE);
      clBankCard.setVisibility(View.VISIBLE);
      String bankCardNo = etBankCardNo.getText().toString().trim();
      // All spaces are removed before masking, so a number typed in groups is counted as digits
      // only.
      String replaceStr = bankCardNo.replace(" ", "");
      StringBuilder ss2 = new StringBuilder(replaceStr);
      // Keeps the first 3 and last 5 characters and stars the rest: "1234567890123456" (16 chars)
      // loops i = 3..10 and shows "123********23456". Numbers of 8 characters or fewer are left
      // unmasked.
      for (int i = 3; i < ss2.length() - 5; i++) {
        ss2.replace(i, i + 1, "*");
      }
      tvBankCardNo.setText(ss2.toString());
    } else if (id == R.id.tv_bind_bank_card) {
      if (UtilTools.isFastClick()) {
        return;
      }
      // Sends the raw field text, untrimmed and with any spaces, unlike the masked value shown to
      // the user.
      getPresenter().bindBankCard(etBankCardUserName.getText().toString(),
          etBankCardNo.getText().toString(), etUserIdNo.getText().toString(),
          etBankCardPhone.getText().toString(), etBankCardCode.getText().toString());
    } else if (id == R.id.tv_send_code) {
      if (UtilTools.isFastClick()) {
        return;
      }
      // Requesting the code needs the same fields as binding except the code itself.
      getPresenter().getBindBankCardSmsCode(etBankCardUserName.getText().toString(),
          etBankCardNo.getText().toString(), etUserIdNo.getText().toString(),
          etBankCardPhone.getText().toString());
    }
  }

  /**
   * 第一步输入框内容改变监听
   */
  TextWatcher textWatcher1 = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // A null Editable is treated as an empty string; trimming means whitespace-only input counts
      // as empty.
      String bankCardNo = ValueUtils.isNotEmpty(etBankCardNo.getText()) ? etBankCardNo.getText().toString().trim() : "";
      String bankCardName = ValueUtils.isNotEmpty(etBankCardUserName.getText()) ?
                        etBankCardUserName.getText().toString().trim() : "";
      if (ValueUtils.isStrNotEmpty(bankCardNo) && ValueUtils.isStrNotEmpty(bankCardName)) {
        tvBindBankCardNext.setEnabled(true);
        tvBindBankCardNext.setBackgroundResource(R.drawable.bg_red_rectangle_2);
      } else {
        tvBindBankCardNext.setEnabled(false);
        tvBindBankCardNext.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };
  /**
   * Watches the code, phone and ID fields; all checking is delegated to updateButtonStatus so the
   * checkbox can share it.
   */
  TextWatcher textWatcher2 = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      updateButtonStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  /**
   * 更新第二步提交按钮状态
   */
  private void updateButtonStatus(){
    String bankCardCode = ValueUtils.isNotEmpty(etBankCardCode.getText()) ?
        etBankCardCode.getText().toString().trim() : "";
    String bankCardPhone = ValueUtils.isNotEmpty(etBankCardPhone.getText()) ?
        etBankCardPhone.getText().toString().trim() : "";
    String userIdNo = ValueUtils.isNotEmpty(etUserIdNo.getText()) ?
        etUserIdNo.getText().toString().trim() : "";
    // Submit is enabled only when all three step-two fields are non-blank after trimming and the
    // agreement box is ticked; otherwise it is disabled and drawn gray.
    if (ValueUtils.isStrNotEmpty(bankCardCode) && ValueUtils.isStrNotEmpty(bankCardPhone)
        && ValueUtils.isStrNotEmpty(userIdNo) && cbBindPostCardRuleRule.isChecked()) {
      tvBindBankCard.setEnabled(true);
      tvBindBankCard.setBackgroundResource(R.drawable.bg_red_radius_2);
    } else {
      tvBindBankCard.setEnabled(false);
      tvBindBankCard.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
    }
  }

  public void refreshSendCode() {
    // Counts down 60,000 ms in 1,000 ms ticks on tvSendCode, showing the tick label and a gray
    // background, then the finish label and a light-blue one. Each call starts a new counter.
    new TimeNewCount(tvSendCode,
        60 * 1000, 1000, false).setOnTickTitle("秒后重新获取")
        .setOnFinishTitle("重新获取").setOnTickBG(R.drawable.bg_gray_rectangle_2)
        .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
        .start();
  }

  @Override
  public boolean needTitle() {
    return true;
  }

  @Override public String logCti() {
    return "绑定银行卡";
  }

  @Override public String logCur() {
    return "BankCardBind";
  }
}
