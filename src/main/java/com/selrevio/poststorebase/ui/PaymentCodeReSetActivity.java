/*
 * Runs the screen where a user resets the payment password using a verification code, a new
 * password and its confirmation. Text watchers on the three fields recompute three shared flags
 * and the tick or cross icons after every keystroke. After each of those edits,
 * checkUpUserPwdSubmit repaints the submit button from the flags. A 60-second countdown on the
 * get-code view starts as soon as initData runs. Clicks on the get-code and submit views go to the
 * presenter, and submission proceeds only when the same flags hold and the code and confirm fields
 * are non-empty.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.presents.PPaymentCodeReSetImpl;
import com.selrevio.poststorebase.utils.TimeNewCount;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

/**
 * 重设支付密码
 */
public class PaymentCodeReSetActivity extends BaseSwipeBackActivity<PPaymentCodeReSetImpl> {

    /**
     * The eight view fields below are filled by PaymentCodeReSetActivity_ViewBinding and set back
     * to null by its unbind, so they must not be touched after unbinding.
     */
    @BindView(R.id.et_verification_code)
    AddClearButtonEditText etVerificationCode;
    @BindView(R.id.et_new_user_pwd)
    AddClearButtonEditText etNewUserPwd;
    @BindView(R.id.et_confirm_new_pwd)
    AddClearButtonEditText etConfirmNewPwd;
    @BindView(R.id.tv_confirm_submit)
    TextView tvConfirmSubmit;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.iv_new_pwd)
    ImageView ivNewPwd;
    @BindView(R.id.iv_confirm_pwd)
    ImageView ivConfirmPwd;
    @BindView(R.id.tv_pwd_error_toast)
    TextView tvPwdErrorToast;

    /**
     * 新密码是否符合校验规则
     */
    private boolean confirmNewPwdFlag = false;
    /**
     * 确认新密码是否已输入
     */
    private boolean confirmNewPwdFlagAgain = false;

    /**
     * 新密码与确认密码是否相同
     */
    private boolean confirmPwdEquals = false;


    @Override
    public View getContentLayoutById(LinearLayout llRootParentView) {
        return LayoutInflater.from(PaymentCodeReSetActivity.this).inflate(R.layout.activity_payment_reset_code, llRootParentView, true);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        mToolBar.setCenterTitle("找回支付密码")
                .setNavigationWithClick(view -> onBackPressed());
        // The countdown starts here, when the screen opens, so the get-code view begins in its
        // counting state without any click on it.
        startTimeCount();

        initViewEvent();
    }

    /**
     * 必要事件初始化
     */
    private void initViewEvent() {
        // The code field only affects the button colour; it has no icon of its own.
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewUserPwd.addTextChangedListener(new TextWatcher() {
            // Hides the new-password icon before each edit; onTextChanged shows it again only when
            // the field is non-empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivNewPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The mismatch hint is cleared first; checkPwdAndConfirmPwd below shows it again
                // if both fields are filled and differ.
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                String newPassword = s.toString();
                String newPasswordConfirm;

                // An empty confirm field becomes "", so the comparison below is skipped and
                // neither the confirm icon nor confirmPwdEquals is touched in that case.
                if (ValueUtils.isNotEmpty(etConfirmNewPwd.getText())) {
                    newPasswordConfirm = etConfirmNewPwd.getText().toString();
                } else {
                    newPasswordConfirm = "";
                }

                if (s.length() > 0) {
                    // Example: "abc12" has five characters and fails the length rule, so the cross
                    // icon shows and confirmNewPwdFlag becomes false.
                    if (isMatchRules(newPassword)) {
                        confirmNewPwdFlag = true;
                        ivNewPwd.setImageResource(R.drawable.pwd_o);
                        ivNewPwd.setVisibility(View.VISIBLE);
                    } else {
                        confirmNewPwdFlag = false;
                        ivNewPwd.setImageResource(R.drawable.pwd_x);
                        ivNewPwd.setVisibility(View.VISIBLE);
                    }
                    // The confirm icon shows a tick only if the two strings are equal and the
                    // confirm value also passes the rules; otherwise it shows a cross.
                    if (ValueUtils.isStrNotEmpty(newPasswordConfirm)) {
                        //新密码与确认密码都不为空 进行比较
                        if (checkPwdAndConfirmPwd(newPassword, newPasswordConfirm) && isMatchRules(newPasswordConfirm)) {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_o);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                            confirmPwdEquals = true;
                        } else {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                            confirmPwdEquals = false;
                        }
                    }

                } else {
                    // Clearing the new password resets both flags; the confirm icon stays as a
                    // cross only when the leftover confirm text itself breaks the rules.
                    confirmNewPwdFlag = false;
                    confirmPwdEquals = false;
                    ivNewPwd.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(newPasswordConfirm) && !isMatchRules(newPasswordConfirm)) {
                        ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                        ivConfirmPwd.setVisibility(View.VISIBLE);
                    } else {
                        ivConfirmPwd.setVisibility(View.INVISIBLE);
                    }
                }

                // Runs after the flags are set so the button colour reflects this edit.
                checkUpUserPwdSubmit();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etConfirmNewPwd.addTextChangedListener(new TextWatcher() {
            // Same hide-then-recompute pattern as the new-password field.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivConfirmPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                String newPasswordConfirm = s.toString();
                String newPassword;

                if (ValueUtils.isNotEmpty(etNewUserPwd.getText())) {
                    newPassword = etNewUserPwd.getText().toString();
                } else {
                    newPassword = "";
                }

                if (s.length() > 0) {
                    // confirmNewPwdFlagAgain only records that the confirm field is non-empty; the
                    // rule check for its content is in the comparison below.
                    confirmNewPwdFlagAgain = true;
                    if (ValueUtils.isStrNotEmpty(newPassword)) {
                        //新密码与确认密码都不为空 进行比较
                        if (checkPwdAndConfirmPwd(newPassword, newPasswordConfirm) && isMatchRules(newPasswordConfirm)) {

                            ivConfirmPwd.setImageResource(R.drawable.pwd_o);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                            confirmPwdEquals = true;
                        } else {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                            confirmPwdEquals = false;
                        }
                    } else {

                        // With no new password there is nothing to compare, so a rule-passing
                        // confirm value shows no icon and only a failing one shows a cross;
                        // confirmPwdEquals is left unchanged here.
                        if (isMatchRules(newPasswordConfirm)) {
                            ivConfirmPwd.setVisibility(View.INVISIBLE);
                        } else {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // Emptying the confirm field resets both confirm-related flags, which turns
                    // the button grey.
                    confirmNewPwdFlagAgain = false;
                    confirmPwdEquals = false;
                    ivConfirmPwd.setVisibility(View.INVISIBLE);
                }
                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public PPaymentCodeReSetImpl newPresent() {
        return new PPaymentCodeReSetImpl();
    }


    /**
     * 60秒开启倒计时功能
     */
    public void startTimeCount() {
        // Passes 60 000 ms in 1 000 ms steps together with the get-code view; the titles and
        // backgrounds chained below are set before start().
        TimeNewCount timeNewCount = new TimeNewCount(tvGetVerificationCode, 60 * 1000L, 1000L, false);
        timeNewCount.setOnTickTitle("秒后重新获取").setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
                .start();
    }

    /**
     * 检查修改密码按钮颜色
     */
    private void checkUpUserPwdSubmit() {
        // The button colour depends on these flags. onViewClicked also requires them, besides
        // non-empty code and confirm fields.
        if (confirmNewPwdFlag && confirmNewPwdFlagAgain && confirmPwdEquals && null != etVerificationCode.getText()
                && ValueUtils.isStrNotEmpty(etVerificationCode.getText().toString())) {
            // Red only when all three flags hold and the code field has text; any failing check
            // leaves the button grey.
            tvConfirmSubmit.setBackgroundResource(R.drawable.bg_red_radius_2);
        } else {
            tvConfirmSubmit.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
        }
    }

    /**
     * Both views also get a DebouncingOnClickListener from the binding class; isFastClick below
     * adds a second guard.
     */
    @OnClick({R.id.tv_get_verification_code, R.id.tv_confirm_submit, })
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_get_verification_code) {
            //获取验证码
            if (UtilTools.isFastClick()) {
                return;
            }
            // No countdown is restarted here; startTimeCount is only called from initData.
            getPresenter().getVerificationCode();
        } else if (viewId == R.id.tv_confirm_submit) {
            //重置密码
            if (UtilTools.isFastClick()) {
                return;
            }

            // Re-checks the flags rather than the button colour, so tapping a grey button does
            // nothing.
            if (confirmNewPwdFlag && confirmNewPwdFlagAgain && confirmPwdEquals
                    && ValueUtils.isNotEmpty(etVerificationCode.getText()) && ValueUtils.isNotEmpty(etConfirmNewPwd.getText())) {
                // Only the code is trimmed; the confirm password is sent as typed, and it equals
                // the new password because confirmPwdEquals is true.
                getPresenter().reSetPayPassword(etVerificationCode.getText().toString().trim(), etConfirmNewPwd.getText().toString());
            }
        }
    }





    @Override
    public boolean needTitle() {
        return true;
    }


    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * Rejects empty input, lengths outside 6 to 20, and strings the ValueUtils checks report as
     * all digits, all letters or not a digit-letter mix. Example: a 21-character string fails on
     * length before the later checks run.
     */
    private boolean isMatchRules(String pNewPwd) {
        //判断是否符合密码规则,如果符合规则则进行下一步验证
        if (ValueUtils.isStrEmpty(pNewPwd) || pNewPwd.length() < 6 || pNewPwd.length() > 20
                || ValueUtils.checkIsAllNumber(pNewPwd)
                || ValueUtils.checkIsAllLetter(pNewPwd)
                || !ValueUtils.checkIsNumberAndLetter(pNewPwd)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 检查两次输入的新密码是否一致，不一致时显示提示
     *
     * @param newPwd        新密码
     * @param newPwdConfirm 再次输入密码
     */
    private boolean checkPwdAndConfirmPwd(String newPwd, String newPwdConfirm) {
        // Besides returning the result, this shows or hides tvPwdErrorToast, so every comparison
        // made by the watchers updates the hint.
        Logger.d("checkPwdAndConfirmPwd");
        if (ValueUtils.isStrNotEmpty(newPwd) && ValueUtils.isStrNotEmpty(newPwdConfirm)) {
            if (newPwd.equals(newPwdConfirm)) {
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                return true;
            } else {
                tvPwdErrorToast.setVisibility(View.VISIBLE);
                return false;
            }
        }
        // If either string is empty, the hint visibility is left as it is and false is returned.
        return false;

    }
}
