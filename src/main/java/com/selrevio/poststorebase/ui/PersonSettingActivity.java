/*
 * Settings screen for the logged-in user: push and voice switches, gesture-lock status, SMS-based
 * password reset, payment password, account closing, cache clearing, help, about and logout.
 * initData reads the current user from AppManager, sets the first switch states from the push
 * library and a per-user preference, shows a cache-size placeholder, and only then registers this
 * activity as the switch listener. Settings live in app-wide preference stores under keys built
 * from the user: "VoiceType" plus the user id, "isSetPay" plus the user id, and "unlock" plus the
 * mobile number. Clicks reach onViewClicked and toggles reach toggleToOn/toggleToOff. Each handler
 * first drops rapid repeat taps, then navigates, shows a confirmation dialog or calls the
 * presenter.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.push.api.UPushInterface;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PPersonSettingImpl;
import com.selrevio.poststorebase.ui.pattern.GuideGesturePasswordActivity;
import com.selrevio.poststorebase.ui.pattern.LockSettingActivity;
import com.selrevio.poststorebase.utils.FileUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.SwitchButton;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

/**
 * 个人设置页面
 */
public class PersonSettingActivity extends BaseSwipeBackActivity<PPersonSettingImpl> implements SwitchButton.OnStateChangedListener {
    @BindView(R.id.sb_push)
    SwitchButton sbPush;
    @BindView(R.id.sb_voice)
    SwitchButton sbVoice;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.tv_lock)
    DrawableTextView tvLock;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.ll_pwd_pay_security)
    LinearLayout llPwdPaySecurity;
    @BindView(R.id.ll_close_account)
    LinearLayout llCloseAccount;
    @BindView(R.id.tv_personal_setting_cache_size)
    DrawableTextView tvPersonalSettingCacheSize;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_help_feedback)
    DrawableTextView tvHelpFeedback;
    @BindView(R.id.ll_help_feedback)
    LinearLayout llHelpFeedback;
    @BindView(R.id.tv_about_version)
    DrawableTextView tvAboutVersion;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;

    /**
     * Current user, captured once in initData and read afterwards by the lock check, the SMS
     * dialog and the voice-preference writes.
     */
    private UserInfo userInfo;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle bundle) {
        // Must be assigned before checkLock below, which builds its preference key from this
        // user's mobile number.
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.settings).setNavigationWithClick(v -> onBackPressed());
        //设置推送开启、关闭
        initPushSwitch();
        //查询是否设置过手势密码
        checkLock();
        // Only a stored "0" means voice off. A user with no saved entry gets the default "" and so
        // starts with the switch on, as does a stored "1".
        if ("0".equals(AppManager.mAppSpUserUtils.get("VoiceType" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), ""))) {
            sbVoice.toggleSwitch(false);
        } else {
            sbVoice.toggleSwitch(true);
        }
        // Shows the installed package's versionName with a leading "v".
        tvAboutVersion.setText("v" + AppManager.getAppManager().packageinfo.versionName);
        // The clear-cache click compares the label against this exact string to refuse clearing
        // while the size is still being computed, so both literals must stay identical.
        setTotalCacheSize("正在计算缓存大小...");
        // Listeners are attached only after the initial switch states above have been set.
        sbPush.setOnStateChangedListener(this);
        sbVoice.setOnStateChangedListener(this);
    }

    /**
     * Asks the presenter for the total cache size. The label keeps the placeholder until
     * setTotalCacheSize receives a non-empty value.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        //查询缓存并更新
        getPresenter().getTotalCacheSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so the lock label reflects changes made on the
        // gesture-password screens opened from this page.
        checkLock();
    }

    private void initPushSwitch() {
        // The push switch is open unless the push library reports that push was never enabled for
        // this app.
        boolean isNeverPush = UPushInterface.isNeverPush(this);
        sbPush.setOpened(!isNeverPush);
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_person_setting, parent, true);
    }

    @Override
    public PPersonSettingImpl newPresent() {
        return new PPersonSettingImpl();
    }


    /**
     * Single dispatcher for every bound row and the logout text. Each branch first calls
     * isFastClick and returns early on a rapid repeat tap, in addition to the debouncing done by
     * the click listeners themselves.
     */
    @OnClick({R.id.ll_pwd, R.id.ll_pwd_pay_security, R.id.ll_close_account, R.id.ll_lock, R.id.ll_clear_cache, R.id.ll_help_feedback, R.id.ll_about, R.id.tv_out})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_lock) {
            // 未设置手势密码进入引导页，已设置进入设置页
            if (UtilTools.isFastClick()) {
                return;
            }
            // A gesture lock counts as set when the "unlock" plus mobile-number entry in the
            // app-wide store is non-empty. checkLock uses the same key. Users with a lock go to
            // the lock settings page, and others go to the guide that creates one.
            if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("unlock" + userInfo.getMobileNumber(), ""))) {
                Router.newIntent(PersonSettingActivity.this).to(LockSettingActivity.class).launch();

            } else {
                Router.newIntent(PersonSettingActivity.this).to(GuideGesturePasswordActivity.class).launch();
            }
        } else if (id == R.id.ll_pwd) {
            if (UtilTools.isFastClick()) {
                return;
            }
            showFastLoginDialog();
        } else if (id == R.id.ll_pwd_pay_security) {
            if (UtilTools.isFastClick()) {
                return;
            }

            //查询本地是否设置过支付密码
            String payPwd = (String) AppManager.mAppSpUserUtils.get("isSetPay" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");
            // Only a cached "1" opens the payment-code manager directly. An empty or any other
            // value asks the presenter to query whether a payment password exists.
            if (ValueUtils.isStrNotEmpty(payPwd) && "1".equals(payPwd)) {
                Router.newIntent(PersonSettingActivity.this).to(PaymentCodeManagerActivity.class).launch();
            } else {
                //查询后是否设置
                getPresenter().hasSetPayPassword();
            }
        } else if (id == R.id.ll_close_account) {
            if (UtilTools.isFastClick()) {
                return;
            }
            Router.newIntent(this).to(CloseAccountActivity.class).launch();
        } else if (id == R.id.ll_clear_cache) {
            if (UtilTools.isFastClick()) {
                return;
            }

            // The analytics agent may be absent, so the click is logged only when one is present.
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("CleanCache", "");
            }
            if (tvPersonalSettingCacheSize.getText().equals("正在计算缓存大小...")) {
                ToastUtil.showShort("正在计算缓存大小...");

            } else {

                showClearCache();
            }
        } else if (id == R.id.ll_help_feedback) {
            if (UtilTools.isFastClick()) {
                return;
            }

            Router.newIntent(this).to(FeedBack.class).launch();
        } else if (id == R.id.ll_about) {
            if (UtilTools.isFastClick()) {
                return;
            }

            Router.newIntent(this).to(SettingAboutActivity.class).launch();
        } else if (id == R.id.tv_out) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // Logout clears the stored user, resets the gesture-unlock flag and starts the entry
            // screen with NEW_TASK and CLEAR_TASK, so the whole existing task, including this
            // screen, is removed from the back stack.
            AppManager.getAppManager().setUserInfo(null);
            BaseActivity.isShowGestureUnlock = false;
            Router.newIntent(this).to(StoreEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).launch();
        }
    }




    /**
     * Confirmation dialog that cannot be dismissed by touching outside it. Confirming deletes
     * application data plus the cache folder under the external storage root and then requests a
     * fresh size. Cancelling only dismisses the dialog.
     */
    private void showClearCache() {
        new UleDialog(this).setStrMessage("确定清楚本地缓存？").setUleDialogCanceledOnTouchOutside(false).
                setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        FileUtils.cleanApplicationData(PersonSettingActivity.this.context,
                                (Environment.getExternalStorageDirectory().getAbsoluteFile() + Constant.BasePathUrl.ULE_CACHE_ROOT_PATH));
                        // Recomputes the size right after deletion so the label shows the amount
                        // left rather than the old total.
                        getPresenter().getTotalCacheSize();
                        if (ValueUtils.isNotEmpty(dialog)) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog)) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Shows the user's mobile number as the SMS target. Confirming asks the presenter to send a
     * password-reset code to that same number before closing the dialog.
     */
    private void showFastLoginDialog() {
        new UleDialog(this).setStrTitle("我们将发送短信验证码到手机号").setStrMessage(userInfo.getMobileNumber())
                .setStrThirdHint("请注意查收")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {

                        getPresenter().getResetPasswordCode(userInfo.getMobileNumber());
                        if (ValueUtils.isNotEmpty(dialog)) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }
                    }


                    @Override
                    public void onCancel(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog)) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Leaves the label blank when a gesture lock is stored for this mobile number, otherwise shows
     * "not set".
     */
    private void checkLock() {
        if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("unlock" + userInfo.getMobileNumber(), ""))) {
            tvLock.setText("");
        } else {
            tvLock.setText("未设置");
        }

    }

    /**
     * An empty string is ignored, so the label keeps whatever it showed before.
     */
    public void setTotalCacheSize(String cacheSize) {
        if (ValueUtils.isStrNotEmpty(cacheSize)) {
            tvPersonalSettingCacheSize.setText(cacheSize);
        }
    }

    /**
     * A rapid repeat tap returns before anything else runs, so the switch is not explicitly
     * toggled and no setting is saved.
     */
    @Override
    public void toggleToOn(SwitchButton view) {
        if (UtilTools.isFastClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.sb_push) {
            AppManager.getAppManager().startPush();
            view.toggleSwitch(true);
            ToastUtil.showShort("开启推送");
            if (uleAnalyticsAgent != null) {
                // Enabling push is logged under the "ClosePush" event with the value "false".
                // toggleToOff logs "true" for the same event once closing is confirmed.
                uleAnalyticsAgent.onClickLog("ClosePush", "false");
            }
        } else if (id == R.id.sb_voice) {
            view.toggleSwitch(true);
            //声音开启
            AppManager.mAppSpUserUtils.put("VoiceType" + userInfo.getUsrOnlyid(), "1");

            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("VoiceClose", "false");
            }
        }


    }

    /**
     * Turning push off needs confirmation: the switch is set off only in onConfirm, after push is
     * stopped. Voice turns off at once.
     */
    @Override
    public void toggleToOff(SwitchButton view) {
        if (UtilTools.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.sb_push) {
            new UleDialog(this).setStrMessage("关闭后，手机将不再接收新消息通知。").
                    setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                        @Override
                        public void onConfirm(UleDialog dialog) {

                            AppManager.getAppManager().stopPush();
                            view.toggleSwitch(false);

                            if (uleAnalyticsAgent != null) {
                                uleAnalyticsAgent.onClickLog("ClosePush", "true");
                            }

                        }

                        @Override
                        public void onCancel(UleDialog dialog) {
                            // Cancelling reopens the switch so it matches push, which is still
                            // running.
                            view.toggleSwitch(true);
                        }
                    }).show();
        } else if (id == R.id.sb_voice) {
            view.toggleSwitch(false);
            //声音关闭
            AppManager.mAppSpUserUtils.put("VoiceType" + userInfo.getUsrOnlyid(), "0");
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("VoiceClose", "true");
            }
        }
    }

    @Override
    public boolean needTitle() {
        // Returns true, so the toolbar configured in initData is shown.
        return true;
    }

    @Override
    public String logCur() {
        // Fixed page identifier returned to the base class, together with the display name below.
        return "PersonSetting";
    }

    @Override
    public String logCti() {
        return "设置";
    }

}
