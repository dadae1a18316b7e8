/*
 * Runs the login screen, which offers two modes that share one account field: password login and
 * SMS verification-code login. Tab clicks in onViewClicked swap which rows are visible and flip
 * isPasswordLogin, and the login button reads that flag to pick the checks and the presenter call.
 * The account field is pre-filled from the last saved name or phone number in
 * AppManager.mAppSpUserUtils, and a text watcher clears the password and stored name as the field
 * is edited. When opened with the jumpFromForgetGesturePassword extra, both the toolbar back arrow
 * and the hardware back key go to StoreEntryActivity instead of returning to the previous screen.
 */
package com.selrevio.poststorebase.ui;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.presents.PLoginImpl;
import com.selrevio.poststorebase.utils.TimeNewCount;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class LoginActivity extends BaseActivity<PLoginImpl> {


    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;
    @BindView(R.id.et_login_phone)
    AddClearButtonEditText etLoginPhone;
    @BindView(R.id.et_login_verification_code)
    AddClearButtonEditText etLoginVerificationCode;
    @BindView(R.id.tv_get_login_verification_code)
    TextView tvGetLoginVerificationCode;
    @BindView(R.id.ll_get_verification_code)
    LinearLayout llGetVerificationCode;
    @BindView(R.id.et_login_password)
    AddClearButtonEditText etLoginPassword;
    @BindView(R.id.cb_login_password)
    CheckBox cbLoginPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_login_password)
    RelativeLayout rlLoginPassword;
    @BindView(R.id.ll_forget_password)
    LinearLayout llForgetPassword;
    @BindView(R.id.cb_read_or_accept)
    CheckBox cbReadOrAccept;

    /**
     * Starts in password mode; the two tabs flip it and the login button reads it to choose which
     * fields to check and which presenter method to call.
     */
    private boolean isPasswordLogin = true;
    private Intent getIntent;
    /**
     * Read from the launching intent in initView; when true, back navigation opens
     * StoreEntryActivity and finishes this screen instead of popping back.
     */
    private boolean jumpFromForgetGesturePassword = false;//忘记手势密码跳转来的

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Both values are read from storage once in initView; later writes to storage by the text
     * watcher do not change them, so tab switches keep pre-filling the values seen at start.
     */
    String lastLoginName = "";
    String lastLoginNum = "";

    /**
     * The toolbar handler and onKeyDown apply the same rule, so the flag gives one back behaviour
     * for both the arrow and the key.
     */
    private void initView() {
        mToolBar.setNavigationWithClick(v -> {
            if (jumpFromForgetGesturePassword) {
                Router.newIntent(LoginActivity.this)
                        .to(StoreEntryActivity.class)
                        .launch();
                LoginActivity.this.finish();
            } else {
                LoginActivity.this.onBackPressed();
            }
        }).setBackgroundResource(R.color.transparent);
        getIntent = getIntent();
        if (ValueUtils.isNotEmpty(getIntent)) {
            jumpFromForgetGesturePassword = getIntent.getBooleanExtra("jumpFromForgetGesturePassword", false);
        }
        // The saved name wins over the saved phone number; if neither exists the field is left
        // blank.
        lastLoginName = (String) AppManager.mAppSpUserUtils.get("user_name", "");
        lastLoginNum = (String) AppManager.mAppSpUserUtils.get("phone_num", "");
        if (ValueUtils.isStrNotEmpty(lastLoginName)) {
            etLoginPhone.setText(lastLoginName);
            etLoginPhone.setSelection(lastLoginName.length());
        } else if (ValueUtils.isStrNotEmpty(lastLoginNum)) {
            etLoginPhone.setText(lastLoginNum);
            etLoginPhone.setSelection(lastLoginNum.length());
        }else {
            etLoginPhone.setText("");
        }
        // Below Lollipop the checkbox gets an empty StateListDrawable, which has no states and so
        // draws no default button image.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cbLoginPassword.setButtonDrawable(new StateListDrawable());
        }

        // The watcher is attached after the pre-fill above, so filling the field at start clears
        // neither the password nor the stored name.
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text that differs from the "user_name" value in AppManager.mAppSpUtils wipes
                // the password field, so a password typed for one account is not sent with
                // another.
                if (!(charSequence + "").equals(AppManager.mAppSpUtils.get("user_name", ""))) {
                    etLoginPassword.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field down to empty also clears the stored "user_name", so an
                // emptied field is not pre-filled with the old name on the next start.
                if (ValueUtils.isNotEmpty(editable) && ValueUtils.isStrEmpty(editable.toString())) {
                    AppManager.mAppSpUserUtils.put("user_name", "");
                }
            }
        });
        // Checking the box shows the password as plain text and unchecking hides it again; the
        // cursor is then moved back to the end of the text.
        cbLoginPassword.setOnCheckedChangeListener((compoundButton, b) -> {
            if (cbLoginPassword.isChecked()) {
                context.runOnUiThread(() -> {
                    etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (ValueUtils.isNotEmpty(etLoginPassword.getText())) {
                        etLoginPassword.setSelection(etLoginPassword.getText().toString().length());
                    }
                });
            } else {
                context.runOnUiThread(() -> {
                    etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    if (ValueUtils.isNotEmpty(etLoginPassword.getText())) {
                        etLoginPassword.setSelection(etLoginPassword.getText().toString().length());
                    }
                });
            }
        });
    }


    @Override
    protected void initImmersionBar() {
        if (mToolBar != null) {
            //设置共同沉浸式样式
            ImmersionBar.with(this)
                    .titleBar(mToolBar)
                    .transparentStatusBar()
                    .init();
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout layout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_login, layout, true);
    }

    @Override
    public PLoginImpl newPresent() {
        return new PLoginImpl();
    }

    /**
     * Every branch except the protocol link begins with the UtilTools.isFastClick guard; the
     * protocol branch logs first and checks the guard afterwards.
     */
    @OnClick({R.id.tv_code_login, R.id.tv_password_login, R.id.tv_get_login_verification_code, R.id.tv_login, R.id.tv_protocol, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code_login:
                if (UtilTools.isFastClick()) {
                    return;
                }

                etLoginPhone.setHint(R.string.please_enter_your_phone);
                tvPasswordLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvPasswordLogin.getPaint().setFakeBoldText(false);

                // The sanjiao drawable under the active tab and bold text mark the selected mode;
                // the other tab has both removed.
                tvCodeLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.sanjiao);
                tvCodeLogin.getPaint().setFakeBoldText(true);

                llGetVerificationCode.setVisibility(View.VISIBLE);
                rlLoginPassword.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the forgot-password row's space, so the layout
                // below it does not shift between modes.
                llForgetPassword.setVisibility(View.INVISIBLE);
                isPasswordLogin = false;
                if (ValueUtils.isStrNotEmpty(lastLoginNum)) {
                    etLoginPhone.setText(lastLoginNum);
                    etLoginPhone.setSelection(lastLoginNum.length());
                }else {
                    // Setting the text to "" fires afterTextChanged, which wipes the stored
                    // "user_name"; it is read first and written back afterwards so switching tabs
                    // does not lose it.
                    String savedUserName = (String) AppManager.mAppSpUserUtils.get("user_name", "");
                    etLoginPhone.setText("");
                    AppManager.mAppSpUserUtils.put("user_name", savedUserName);
                }
                break;
            case R.id.tv_password_login:
                if (UtilTools.isFastClick()) {
                    return;
                }

                // Password mode accepts a phone number or an institution number, so the hint
                // changes and the pre-fill again prefers the saved name.
                etLoginPhone.setHint("请输入手机号或机构号");
                if (ValueUtils.isStrNotEmpty(lastLoginName)) {
                    etLoginPhone.setText(lastLoginName);
                    etLoginPhone.setSelection(lastLoginName.length());
                } else if (ValueUtils.isStrNotEmpty(lastLoginNum)) {
                    etLoginPhone.setText(lastLoginNum);
                    etLoginPhone.setSelection(lastLoginNum.length());
                }else {
                    etLoginPhone.setText("");
                }

                tvPasswordLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.sanjiao);
                tvPasswordLogin.getPaint().setFakeBoldText(true);

                tvCodeLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvCodeLogin.getPaint().setFakeBoldText(false);

                llGetVerificationCode.setVisibility(View.GONE);
                rlLoginPassword.setVisibility(View.VISIBLE);
                llForgetPassword.setVisibility(View.VISIBLE);
                isPasswordLogin = true;
                break;
            case R.id.tv_get_login_verification_code:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // A code is only requested for text that passes isMobileNO; otherwise focus
                // returns to the account field with the cursor at the end and a toast is shown.
                if (ValueUtils.isNotEmpty(etLoginPhone.getText()) && UtilTools.isMobileNO(etLoginPhone.getText().toString())) {
                    getPresenter().getVerificationCode(etLoginPhone.getText().toString());
                    etLoginVerificationCode.setFocusable(true);
                    etLoginVerificationCode.requestFocus();
                    etLoginVerificationCode.setCursorVisible(true);
                } else {
                    etLoginPhone.setFocusable(true);
                    etLoginPhone.setCursorVisible(true);
                    etLoginPhone.setSelection(etLoginPhone.getText().toString().length());
                    ToastUtil.showShort(R.string.please_enter_right_phone_no);
                }
                break;
            case R.id.tv_login:
                if (UtilTools.isFastClick()) {
                    return;
                }
                hideSoftKeyBoard();
                if (isPasswordLogin) {//密码登录
                    // Password mode only checks that the account is non-empty, not that it is a
                    // mobile number, because institution numbers are also accepted here.
                    String phone = etLoginPhone.getText().toString().trim();
                    String pwd = etLoginPassword.getText().toString().trim();
                    // Checks run in a fixed order and stop at the first failure: account, then
                    // password, then the agreement checkbox.
                    if (ValueUtils.isStrEmpty(phone)) {
                        ToastUtil.showShort("请输入手机号或机构号");
                        return;
                    }
                    if (ValueUtils.isStrEmpty(pwd)) {
                        ToastUtil.showShort("请输入密码");
                        return;
                    }
                    if (!cbReadOrAccept.isChecked()) {
                        ToastUtil.showShort(R.string.read_and_accept);
                        return;
                    }
                    getPresenter().doLoginByPwd(phone, pwd);
                } else {//验证码登录
                    // Code mode checks, in order: non-empty phone, mobile format, non-empty code,
                    // code length, agreement checkbox.
                    String phone = etLoginPhone.getText().toString().trim();
                    String verificationCode = etLoginVerificationCode.getText().toString().trim();
                    if (ValueUtils.isStrEmpty(phone)) {
                        ToastUtil.showShort("请输入手机号");
                        return;
                    }
                    if (!UtilTools.isMobileNO(phone)) {
                        ToastUtil.showShort("请输入正确手机号");
                        return;
                    }
                    if (ValueUtils.isStrEmpty(verificationCode)) {
                        ToastUtil.showShort("请输入验证码");
                        return;
                    }
                    // The length is taken after trimming, so " 12345 " has length 5 and is
                    // rejected; only exactly six characters pass.
                    if (verificationCode.length() != 6) {
                        ToastUtil.showShort(R.string.please_enter_six_verification_code);
                        return;
                    }
                    if (!cbReadOrAccept.isChecked()) {
                        ToastUtil.showShort(R.string.read_and_accept);
                        return;
                    }
                    getPresenter().doLoginByVerificationCode(phone, verificationCode);
                }
                break;
            case R.id.tv_forget_password:
                if (UtilTools.isFastClick()) {
                    return;
                }

                UleMobileLog.onClick(this, "", "登录", "忘记密码", "");

                Bundle bundle = new Bundle();
                bundle.putString("Title", "忘记密码");
                bundle.putInt("type", 1);
                // The mobile extra is added only when the field holds a valid mobile number; an
                // institution number is left out and the next screen receives no mobile value.
                if (ValueUtils.isNotEmpty(etLoginPhone.getText())
                        && UtilTools.isMobileNO(etLoginPhone.getText().toString())) {
                    bundle.putString("mobile", etLoginPhone.getText().toString());
                }
                Router.newIntent(context).to(UpUserPassWordActivity.class).data(bundle).launch();
                break;
            case R.id.tv_protocol:
                Logger.d("查看用户隐私协议=");
                if (UtilTools.isFastClick()) {
                    return;
                }
                Router.newIntent(this).to(MyBusinessWebView.class)
                        .putString("load_url", Config.getXieYiUrl())
                        .putString("title", "《服务协议与隐私政策》")
                        .putString("needTitle","true")
                        .launch();
                break;
            default:
                break;
        }

    }


    /**
     * Starts a countdown of 60000 ms that ticks every 1000 ms on the get-code button, giving 60
     * ticks with the tick title and grey background, then the finish title and blue background; it
     * also raises the keyboard on the code field.
     */
    public void countDown() {
        new TimeNewCount(tvGetLoginVerificationCode, 60000, 1000, false)
                .setOnTickTitle("秒后重新获取").setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2).start();
        showSoftKeyBoard(etLoginVerificationCode);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not also run
        // after StoreEntryActivity is launched.
        if (keyCode == KeyEvent.KEYCODE_BACK && jumpFromForgetGesturePassword) {
            Router.newIntent(LoginActivity.this)
                    .to(StoreEntryActivity.class)
                    .launch();
            LoginActivity.this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public boolean isBelowToolBar() {
        return false;
    }

    @Override
    public String logCti() {
        return "登录密码修改";
    }

    @Override
    public String logCur() {
        return "LoginPwdModify";
    }
}
