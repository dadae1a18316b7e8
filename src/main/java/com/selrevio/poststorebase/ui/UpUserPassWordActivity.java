/*
 * Collects a mobile number, an SMS code and a new password, and hands them to the presenter either
 * to request a code or to reset the password. initData finds the fields and applies the Title,
 * mobile, type and timeCount extras; the timeCount extra can start the resend countdown at once.
 * refreshGetVerificationCode is public and starts that countdown on the code button. onClick
 * serves both buttons: it validates the number for either one, and checks the code and password
 * only for confirm.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.presents.PUpUserPassWordImpl;
import com.selrevio.poststorebase.utils.TimeNewCount;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

/**
 * 登录密码：忘记密码（type 1，可填手机号）或修改密码（type 2，手机号固定、验证码已发出）。
 * 短信验证后设置新密码，成功后退出登录回到开店入口。
 */
public class UpUserPassWordActivity extends BaseSwipeBackActivity<PUpUserPassWordImpl> implements View.OnClickListener {

    private EditText etMobile;
    private EditText etVerificationCode;
    private EditText etNewPassword;
    private TextView tvGetVerificationCode;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_up_user_password, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etMobile = findViewById(R.id.et_mobile);
        etVerificationCode = findViewById(R.id.et_verification_code);
        etNewPassword = findViewById(R.id.et_new_password);
        tvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        tvGetVerificationCode.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Used when there is no intent or the Title extra is empty.
        String title = ConstUleCti.CTI_LOGINPWDMODIFY;
        if (getIntent() != null) {
            if (ValueUtils.isStrNotEmpty(getIntent().getStringExtra("Title"))) {
                title = getIntent().getStringExtra("Title");
            }
            String mobile = getIntent().getStringExtra("mobile");
            if (ValueUtils.isStrNotEmpty(mobile)) {
                etMobile.setText(mobile);
            }
            // 修改密码时手机号为当前账号，不可改
            if (getIntent().getIntExtra("type", 1) == 2) {
                // type defaults to 1, so only an explicit 2 locks the number field. TYPE_NULL also
                // stops a soft keyboard from opening for it.
                etMobile.setEnabled(false);
                etMobile.setInputType(InputType.TYPE_NULL);
            }
            // 上一页已发出验证码，直接开始倒计时
            if (getIntent().getBooleanExtra("timeCount", false)) {
                // Runs after tvGetVerificationCode has been found above, which the countdown
                // writes to.
                refreshGetVerificationCode();
            }
        }
        mToolBar.setCenterTitle(title).setNavigationWithClick(v -> onBackPressed());
    }

    @Override
    public PUpUserPassWordImpl newPresent() {
        return new PUpUserPassWordImpl();
    }

    /**
     * 验证码已发送：60 秒后才能重新获取
     */
    public void refreshGetVerificationCode() {
        // 60000 ms counted in 1000 ms ticks, that is 60 ticks, with the tick and finish texts and
        // backgrounds set on the same button.
        new TimeNewCount(tvGetVerificationCode, 60 * 1000L, 1000L, false)
                .setOnTickTitle("秒后重新获取").setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
                .start();
    }

    @Override
    public void onClick(View view) {
        if (UtilTools.isFastClick()) {
            return;
        }
        String mobile = etMobile.getText().toString().trim();
        // Checked before the branch, so neither a code request nor a reset goes out with a number
        // that fails isMobileNO.
        if (!UtilTools.isMobileNO(mobile)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        // A code request needs only the number. The remaining checks apply to confirm only.
        if (view.getId() == R.id.tv_get_verification_code) {
            getPresenter().getResetPasswordCode(mobile);
            return;
        }
        String code = etVerificationCode.getText().toString().trim();
        // Exactly six characters after trimming. The characters themselves are not checked here.
        if (code.length() != 6) {
            ToastUtil.showShort("请输入正确验证码");
            return;
        }
        // Not trimmed, so spaces count toward the length and are sent as typed. Example: "abc123"
        // passes the checks below, "123456" fails as all digits, "abcdef" as all letters, "ab1" as
        // too short, and a 21-character mix as too long.
        String newPwd = etNewPassword.getText().toString();
        // 6-20 位，字母和数字组合
        if (newPwd.length() < 6 || newPwd.length() > 20
                || ValueUtils.checkIsAllNumber(newPwd)
                || ValueUtils.checkIsAllLetter(newPwd)
                || !ValueUtils.checkIsNumberAndLetter(newPwd)) {
            ToastUtil.showShort("密码为6-20位字母和数字组合");
            return;
        }
        // The keyboard closes only once every check has passed, just before the reset request.
        hideSoftKeyBoard();
        getPresenter().resetPassword(mobile, code, newPwd);
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_LOGINPWDMODIFY;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_LOGINPWDMODIFY;
    }
}
