/*
 * Lets the signed-in user switch a per-user gesture-lock flag on or off, and reach the
 * gesture-password flow while it is on. The flag is stored through AppManager.mAppSpUtils under
 * "unlock" plus the user's mobile number. The value "0" means on; "1", an empty string or any
 * other value counts as off. initData reads the flag to set the switch and the create button. The
 * switch listener then writes the flag back and shows or hides the button. The button opens
 * CheckGesturePasswordActivity.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.SwitchButton;

/**
 * 手势锁密管理页面
 */
public class LockSettingActivity extends BaseSwipeBackActivity {
    /**
     * Both view fields are package-visible so LockSettingActivity_ViewBinding can assign them;
     * they are null until binding and again after unbind.
     */
    @BindView(R.id.sb_gesture_password)
    SwitchButton sbGesturePassword;
    @BindView(R.id.btn_lock_setting_create)
    Button btnLockSettingCreate;

    @Override
    public View getContentLayoutById(LinearLayout parentView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_lock_setting, parentView, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.title_pattern_setting)
                .setNavigationWithClick(view -> onBackPressed());
        // The key is per user, so each mobile number keeps its own flag; with nothing stored the
        // default "" falls into the off branch.
        String showSwitch = (String) AppManager.mAppSpUtils.get("unlock"
                + AppManager.getAppManager().getUserInfo().getMobileNumber(), "");
        // Only the exact string "0" opens the switch and shows the button; a missing key or "1"
        // hides it.
        if ("0".equals(showSwitch)) {
            sbGesturePassword.setOpened(true);
            btnLockSettingCreate.setVisibility(View.VISIBLE);
        } else {
            sbGesturePassword.setOpened(false);
            btnLockSettingCreate.setVisibility(View.GONE);
        }
        // Each toggle first persists the new value, so a later visit to this screen restores the
        // same state.
        sbGesturePassword.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            /**
             * 开启
             * @param view
             */
            @Override
            public void toggleToOn(SwitchButton view) {
                AppManager.mAppSpUtils.put("unlock"
                        + AppManager.getAppManager().getUserInfo().getMobileNumber(), "0");
                btnLockSettingCreate.setVisibility(View.VISIBLE);
                // Syncs the switch widget to the state just saved.
                sbGesturePassword.toggleSwitch(true);
            }

            /**
             * 关闭
             * @param view
             */
            @Override
            public void toggleToOff(SwitchButton view) {
                AppManager.mAppSpUtils.put("unlock"
                        + AppManager.getAppManager().getUserInfo().getMobileNumber(), "1");
                btnLockSettingCreate.setVisibility(View.GONE);
                // Mirrors toggleToOn: writes "1" and hides the button, so the button is never
                // shown while the stored flag is off.
                sbGesturePassword.toggleSwitch(false);
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCur() {
        // Page identifiers returned for logging.
        return "LockSetting";
    }

    @Override
    public String logCti() {
        return "手势解锁";
    }


    @OnClick(R.id.btn_lock_setting_create)
    public void onViewClicked() {
        // Drops rapid repeat taps so the next screen is not launched twice.
        if (UtilTools.isFastClick()) {
            return;
        }
        // The static flag on CreateGesturePasswordActivity is cleared before leaving, since it
        // stays set across screens until reset.
        CreateGesturePasswordActivity.jump2setting = false;
        Router.newIntent(this)
                .to(CheckGesturePasswordActivity.class)
                .launch();
    }
}
