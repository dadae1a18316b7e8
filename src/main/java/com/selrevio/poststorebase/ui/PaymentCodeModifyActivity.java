/*
 * Lets a signed-in user change their payment password by entering an SMS code, the old password
 * and the new password twice. The constructor of the screen masks the user's mobile number, and
 * three text watchers keep per-field validity flags (pwdFlag, confirm_PwdFlag,
 * confirmOldPasswordFlag) plus tick/cross icons up to date on every keystroke. After each change,
 * checkUpUserPwdSubmit recolours the submit button from those flags. Tapping submit re-checks the
 * code and password pair and then opens a bottom confirmation dialog. Only its confirm button
 * hands the code, old password and confirmed new password to the presenter.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PPaymentCodeModifyImpl;
import com.selrevio.poststorebase.utils.TimeNewCount;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class PaymentCodeModifyActivity extends BaseSwipeBackActivity<PPaymentCodeModifyImpl> {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_verification_code)
    AddClearButtonEditText etVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_old_password)
    AddClearButtonEditText etOldPassword;
    @BindView(R.id.iv_confirm_old_pwd)
    UleImageView ivConfirmOldPwd;
    @BindView(R.id.et_new_user_pwd)
    AddClearButtonEditText etNewUserPwd;
    @BindView(R.id.iv_new_pwd)
    ImageView ivNewPwd;
    @BindView(R.id.et_confirm_new_pwd)
    AddClearButtonEditText etConfirmNewPwd;

    @BindView(R.id.iv_confirm_pwd)
    ImageView ivConfirmPwd;
    @BindView(R.id.tv_pwd_error_toast)
    TextView tvPwdErrorToast;
    @BindView(R.id.tv_confirm_submit)
    TextView tvConfirmSubmit;

    /**
     * Six to twenty ASCII letters or digits only, so "abc12" (5 chars) and "abc_123" (underscore)
     * both fail.
     */
    private String regex = "^[0-9A-Za-z]{6,20}$";
    private String pwd = "";
    private String confirm_Pwd = "";
    private String confirmOldPwd = "";

    /**
     * Format flags set by the watchers; confirm_PwdFlag is true only when the confirm text also
     * equals pwd.
     */
    private boolean pwdFlag = false;
    private boolean confirm_PwdFlag = false;
    private boolean confirmOldPasswordFlag = false;

    /**
     * Never reassigned in this class, so the check before opening the dialog always passes.
     */
    private boolean isCanSubmit = true;

    private UserInfo mUserInfo;
    private String verificationCode;

    @Override
    public View getContentLayoutById(LinearLayout layoutContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_payment_modify, layoutContent, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle("修改支付密码")
                .setNavigationWithClick(view -> onBackPressed());

        // isMobileNO guards the fixed substrings below, which assume at least 11 characters;
        // "13812345678" shows as "138****5678".
        if(UtilTools.isMobileNO(mUserInfo.getMobileNumber())){
            tvPhone.setText(mUserInfo.getMobileNumber().substring(0,3)+"****"+mUserInfo.getMobileNumber().substring(7,11));
        }
        initEvent();
    }


    private void initEvent(){
        etNewUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each watcher hides its icon before a change and shows it again in onTextChanged,
                // so the icon ends up visible unless the field is empty.
                ivNewPwd.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivNewPwd.setVisibility(View.VISIBLE);
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                // Concatenating with "" turns the CharSequence into a String for matching and
                // comparison.
                pwd = s + "";
                if (s.length() > 0) {
                    pwdFlag = pwd.matches(regex);
                    if (pwdFlag) {
                        ivNewPwd.setImageResource(R.drawable.pwd_o);
                    } else {
                        ivNewPwd.setImageResource(R.drawable.pwd_x);
                    }
                } else {
                    ivNewPwd.setVisibility(View.INVISIBLE);
                }
                // Editing the new password can break or restore a match with an already typed
                // confirmation, so the confirm icon and flag are recomputed here too. For example,
                // confirm "abc123" with new "abc1234" gives a cross, confirm_PwdFlag false and the
                // error label shown.
                if (ValueUtils.isStrNotEmpty(confirm_Pwd)) {
                    confirm_PwdFlag = confirm_Pwd.matches(regex);
                    if (checkPwdAndConfirmPwd() && confirm_PwdFlag) {
                        ivConfirmPwd.setImageResource(R.drawable.pwd_o);
                    } else {
                        confirm_PwdFlag = false;
                        ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                    }
                }
                checkUpUserPwdSubmit();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivConfirmOldPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivConfirmOldPwd.setVisibility(View.VISIBLE);
                confirmOldPwd = s + "";
                if (s.length() > 0) {
                    // The old password is only checked against the local format here; whether it
                    // is correct is left to the presenter call.
                    confirmOldPasswordFlag = confirmOldPwd.matches(regex);
                    if (confirmOldPasswordFlag) {
                        ivConfirmOldPwd.setImageResource(R.drawable.pwd_o);
                    } else {
                        ivConfirmOldPwd.setImageResource(R.drawable.pwd_x);
                    }
                } else {
                    ivConfirmOldPwd.setVisibility(View.INVISIBLE);
                }
                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        etConfirmNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivConfirmPwd.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivConfirmPwd.setVisibility(View.VISIBLE);
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                confirm_Pwd = s + "";
                if (s.length() > 0) {
                    confirm_PwdFlag = confirm_Pwd.matches(regex);
                    // checkPwdAndConfirmPwd also toggles the mismatch label as a side effect.
                    if (checkPwdAndConfirmPwd() && confirm_PwdFlag) {
                        ivConfirmPwd.setImageResource(R.drawable.pwd_o);
                    } else {
                        // Forced false so a well-formed but mismatching confirmation cannot enable
                        // submission.
                        confirm_PwdFlag = false;
                        ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                    }
                } else {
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
    public boolean needTitle() {
        return true;
    }

    @Override
    public PPaymentCodeModifyImpl newPresent() {
        return new PPaymentCodeModifyImpl();
    }


    /**
     * Handles the "get code" and "submit" taps; both are wired by the view binding and filtered by
     * isFastClick first.
     */
    @OnClick({R.id.tv_get_verification_code, R.id.tv_confirm_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_get_verification_code) {
            if (UtilTools.isFastClick()) {
                return;
            }
            getPresenter().getModifyPayPasswordVerificationCode(mUserInfo.getMobileNumber());
        } else if (id == R.id.tv_confirm_submit) {
            if (UtilTools.isFastClick()){
                return;
            }
            // An empty code field ends the tap silently, with no toast.
            if (ValueUtils.isEmpty(etVerificationCode.getText()))
                return;
            verificationCode = etVerificationCode.getText().toString().trim();
            // The same three flags that colour the button also gate the dialog here.
            if (pwdFlag && confirm_PwdFlag && confirmOldPasswordFlag) {
                if (!checkPwdAndConfirmPwd()) return;
                // The trimmed code must be exactly six characters, otherwise a toast asks for a
                // correct code.
                if(ValueUtils.isStrEmpty(verificationCode) || verificationCode.length() != 6){
                    ToastUtil.showShort("请输入正确验证码");
                    return;
                }
                if (isCanSubmit){
                    showModifyPasswordConfirmDialog();
                }
            }
        }
    }


    /**
     * Builds a dialog that asks the user to confirm the change, pinned to the bottom of the screen
     * at full display width.
     */
    private void showModifyPasswordConfirmDialog() {
        Dialog alertDialog = new Dialog(this, R.style.dialog_background_transparent_float_true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_up_user_pwd_submit, null);

        DialogViewHolder mDialogViewHolder = new DialogViewHolder(view);

        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        mDialogViewHolder.tvConfirmUpPwd.setOnClickListener(view1 -> {
            if (UtilTools.isFastClick())
                return;
            // confirm_Pwd is sent as the new password; it equals pwd because submit only reaches
            // this dialog after checkPwdAndConfirmPwd passed.
            getPresenter().postModifyCode(verificationCode,confirmOldPwd,confirm_Pwd);
            // The dialog closes as soon as the request is issued, whatever its outcome.
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });

        mDialogViewHolder.tvCancelUpPwd.setOnClickListener(view12 -> {
            if (UtilTools.isFastClick())
                return;
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });

        Display d = getWindowManager().getDefaultDisplay();
        Window win = alertDialog.getWindow();
        // getWindow can be null for a dialog, so sizing is skipped in that case.
        if (ValueUtils.isNotEmpty(win)) {
            WindowManager.LayoutParams params = win.getAttributes();
            Point size = new Point();
            d.getSize(size);
            // Width is the display width in pixels, making the sheet span the screen.
            params.width = size.x;
            params.gravity = Gravity.BOTTOM;
            win.setAttributes(params);
        }

    }

    /*开始倒计时*/
    public void countDown() {
        // Runs for 60000 ms with 1000 ms ticks, so the label counts down 60 times before switching
        // to its finish title and background.
        new TimeNewCount(tvGetVerificationCode, 60000, 1000, false)
                .setOnTickTitle("秒后重新获取")
                .setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
                .start();

        // Moves the keyboard to the code field so the user can type the SMS code right away.
        showSoftKeyBoard(etVerificationCode);
    }

    private void checkUpUserPwdSubmit() {
        // The red background appears only when all three fields are valid; otherwise it stays
        // grey.
        if (pwdFlag && confirm_PwdFlag && confirmOldPasswordFlag) {
            tvConfirmSubmit.setBackgroundResource(R.drawable.bg_red_radius_2);
        } else {
            tvConfirmSubmit.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
        }
    }

    /**
     * Returns true only when both new-password strings are non-empty and equal. If either is empty
     * it returns false without touching the error label, so the label does not show before both
     * fields have input.
     */
    private boolean checkPwdAndConfirmPwd() {
        if (ValueUtils.isStrNotEmpty(pwd) && ValueUtils.isStrNotEmpty(confirm_Pwd)) {
            if (pwd.equals(confirm_Pwd)) {
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                return true;
            } else {
                tvPwdErrorToast.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }


    /**
     * Holds the dialog's views, bound by ButterKnife against the inflated dialog layout in the
     * constructor.
     */
    static class DialogViewHolder {
        @BindView(R.id.tv_content_hint)
        TextView tvContentHint;
        @BindView(R.id.tv_cancel_up_pwd)
        TextView tvCancelUpPwd;
        @BindView(R.id.tv_confirm_up_pwd)
        TextView tvConfirmUpPwd;

        DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void updateViews(boolean isRefresh){
    }

    @Override
    public String logCur() {
        return "PayPwdModify";
    }

    @Override
    public String logCti() {
        return "支付密码修改";
    }
}
