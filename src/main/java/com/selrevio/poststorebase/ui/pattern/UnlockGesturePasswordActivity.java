/*
 * Asks the signed-in user to draw their gesture pattern and checks it with AppManager's
 * lock-pattern utilities. A match either finishes the screen or hands control to NextStepJumpUtil.
 * Each miss raises a shared failure counter and shows the attempts left. At five misses the
 * pattern view is locked for a 30-second countdown that resets the counter. The forget link, and
 * the fifth miss, open a dialog whose confirm clears the stored user info and opens LoginActivity.
 * The back key is routed through DoubleClickExitUtils.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.LoginActivity;
import com.selrevio.poststorebase.utils.DoubleClickExitUtils;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.CircularImageView;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

import java.util.List;

/**
 * 手势解锁
 */
public class UnlockGesturePasswordActivity extends BaseActivity {
    @BindView(R.id.iv_user)
    CircularImageView ivUser;
    @BindView(R.id.tv_gesture_unlock)
    TextView tvGestureUnlock;
    @BindView(R.id.lpv_gesture_lock_view)
    LockPatternView lpvGestureLockView;
    @BindView(R.id.tv_forget_gesture_password)
    TextView tvForgetGesturePassword;
    @BindView(R.id.ll_gesture_unlock)
    LinearLayout llGestureUnlock;
    private UserInfo userInfo;
    /**
     * Counts misses since the last lockout; only the countdown's onFinish resets it to zero.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    /**
     * Created on the thread that builds the activity, so the posted lockout runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private DoubleClickExitUtils doubleClick;
    private CountDownTimer mLockoutTimer;

    /**
     * Intent extra: when true, a correct pattern goes through NextStepJumpUtil even if it has no
     * next-step model.
     */
    public static final String PARAM_NEED_TOMAIN_IFNULL_KEY = "param_need_tomain_ifnull_key";

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout parentView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_check_gesture_password, parentView, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user info is read without a null check, so a signed-in user is assumed here.
        userInfo = AppManager.getAppManager().getUserInfo();// 获取登录后的用户信息
        if (ValueUtils.isStrNotEmpty(userInfo.getImageUrl())) {
            ivUser.load(userInfo.getImageUrl());
        }
        // Loaded before the listener is set, because the failure path plays this animation.
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        tvForgetGesturePassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetGesturePassword.getPaint().setAntiAlias(true);
        lpvGestureLockView.setOnPatternListener(mChooseNewLockPatternListener);
        doubleClick = new DoubleClickExitUtils(this);
    }


    /**
     * Drives the whole unlock flow: the view reports start, clear and the finished pattern here.
     */
    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels a pending delayed clear so it cannot wipe the pattern the user has just
            // begun.
            lpvGestureLockView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        @Override
        public void onPatternCleared() {
            lpvGestureLockView.removeCallbacks(mClearPatternRunnable);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null)
                return;
            if (AppManager.getAppManager().getLockPatternUtils().checkPattern(pattern)) {
                lpvGestureLockView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                Logger.i("手势密码解锁成功");
                // 跳转
                if (NextStepJumpUtil.getNextStepModel(UnlockGesturePasswordActivity.this) == null && !getIntent().getBooleanExtra(PARAM_NEED_TOMAIN_IFNULL_KEY, false)) {
                    finish();
                } else {
                    NextStepJumpUtil.goAfterLoginByGesturePwd(UnlockGesturePasswordActivity.this, NextStepJumpUtil.getNextStepModel(UnlockGesturePasswordActivity.this));
                }
            } else {
                lpvGestureLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                mFailedPatternAttemptsSinceLastTimeout++;
                // Worked numbers: the 1st miss gives retry 4 ("还可以再输入4次"), the 5th gives 0, which
                // also opens the clear dialog; a negative retry shows no message.
                int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                // Both branches run the same steps, so the pattern's length does not change what
                // is shown.
                if (pattern.size() >= 3) {
                    if (retry >= 0) {
                        if (retry == 0) {
                            showClearGesturePasswordDialog();
                        }
                        tvGestureUnlock.setText("密码错误，还可以再输入" + retry + "次");
                        tvGestureUnlock.setTextColor(Color.RED);
                        tvGestureUnlock.startAnimation(mShakeAnim);
                    }
                } else {
                    if (retry >= 0) {
                        if (retry == 0) {
                            showClearGesturePasswordDialog();
                        }
                        tvGestureUnlock.setText("密码错误，还可以再输入" + retry + "次");
                        tvGestureUnlock.setTextColor(Color.RED);
                        tvGestureUnlock.startAnimation(mShakeAnim);
                    }
                }

                // The 5th miss posts the lockout after 300 ms instead of clearing the pattern, so
                // the Wrong display stays briefly visible.
                if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                    mHandler.postDelayed(attemptLockout, 300);
                } else {
                    // Otherwise, wait a moment and clear the pattern.
                    lpvGestureLockView.postDelayed(mClearPatternRunnable, 500);
                }
            }
        }

        private void patternInProgress() {

        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

    };
    private Animation mShakeAnim;

    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            lpvGestureLockView.clearPattern();
        }
    };

    /**
     * Confirm signs out through goToLogin; cancel only closes the dialog and the attempt count is
     * left as it was.
     */
    private void showClearGesturePasswordDialog() {
        UleDialog clearPatternDialog = new UleDialog(this);
        clearPatternDialog.setStrTitle("提示")
                .setStrMessage("是否强制清除手势密码并退出登录到登录页")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        goToLogin();
                        // The dismiss is guarded because goToLogin has already finished the
                        // activity.
                        if(ValueUtils.isNotEmpty(dialog) && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    //跳到登录页面
    public void goToLogin() {
        // The stored user info is dropped before LoginActivity opens, and the extra tells it the
        // user came from the forgot-gesture path.
        AppManager.getAppManager().setUserInfo(null);
        Router.newIntent(this)
                .to(LoginActivity.class)
                .putBoolean("jumpFromForgetGesturePassword", true)
                .launch();
        finish();
    }


    Runnable attemptLockout = new Runnable() {

        @Override
        public void run() {
            lpvGestureLockView.clearPattern();
            lpvGestureLockView.setEnabled(false);
            // Runs for 30 s plus 1 ms with 1-second ticks, so the first tick sees about 30001 ms.
            mLockoutTimer = new CountDownTimer(30 * 1000 + 1, 1000) {

                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {

                    // Worked numbers: 30001 ms gives 30 − 1 = 29 ("29 秒后重试"); near the end, about
                    // 1001 ms gives 0, which restores the prompt text and colour.
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        tvGestureUnlock.setText(secondsRemaining + " 秒后重试");
                    } else {
                        tvGestureUnlock.setText(R.string.please_draw_gesture_password);
                        tvGestureUnlock.setTextColor(getResources().getColor(R.color.ff333333));
                    }

                }

                public void onFinish() {
                    // Re-enables drawing and resets the counter, so the user again gets five
                    // attempts.
                    lpvGestureLockView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }

            }.start();
        }
    };

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(attemptLockout);
        if (mLockoutTimer != null) {
            mLockoutTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_forget_gesture_password)
    public void onClick() {
        // Ignores rapid repeat taps so only one dialog opens.
        if (UtilTools.isFastClick()) {
            return;
        }
        showClearGesturePasswordDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before initData creates the helper, back falls through to the default handling.
            if (!ValueUtils.isNotEmpty(doubleClick)) {
                return super.onKeyDown(keyCode, event);
            }
            return doubleClick.onBackKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }



}
