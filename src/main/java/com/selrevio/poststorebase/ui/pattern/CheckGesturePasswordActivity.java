/*
 * Checks the user's stored gesture pattern before letting them set a new one. Each finished
 * pattern goes through the listener. A match shows the correct state, opens
 * CreateGesturePasswordActivity and closes this screen. A miss shows the wrong state, counts the
 * failure and shakes a message with the attempts left. On the fifth miss a dialog offers to send
 * the user to login, and after 300 ms input is locked for about 30 seconds behind a countdown. The
 * failure counter is shared by the listener and the lockout timer, which resets it.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.LoginActivity;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.CircularImageView;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

import java.util.List;

// 解锁模块-输入手势密码
public class CheckGesturePasswordActivity extends BaseSwipeBackActivity {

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

    private Animation mShakeAnim;

    /**
     * Posts the lockout on the main thread. The pattern-clearing runnable is posted on the lock
     * view instead, and only that one is cancelled when a new stroke starts.
     */
    private Handler mHandler = new Handler();

    private CountDownTimer mLockoutTimer;

    private UserInfo userInfo;

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_check_gesture_password, linearLayout, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle("手势密码验证")
                .setNavigationWithClick(view -> onBackPressed());
        userInfo = AppManager.getAppManager().getUserInfo();
        // userInfo is read from AppManager without a null check, so a user must already be set
        // when this screen opens.
        if (ValueUtils.isStrNotEmpty(userInfo.getImageUrl())) {
            ivUser.load(userInfo.getImageUrl());
        }
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        tvForgetGesturePassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvForgetGesturePassword.getPaint().setAntiAlias(true);

        lpvGestureLockView.setOnPatternListener(mChooseNewLockPatternListener);
    }

    @Override
    public String logCti() {
        return "手势验证";
    }

    @Override
    public String logCur() {
        return "GestureVerify";
    }

    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels a pending clear, so the stroke the user is now drawing is not wiped halfway.
            lpvGestureLockView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        @Override
        public void onPatternCleared() {
            lpvGestureLockView.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }

            if (AppManager.getAppManager().getLockPatternUtils().checkPattern(pattern)) {
                lpvGestureLockView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                Router.newIntent(CheckGesturePasswordActivity.this)
                        .to(CreateGesturePasswordActivity.class)
                        .launch();
                finish(); // 密码正确时结束本Activity
            } else {
                lpvGestureLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                mFailedPatternAttemptsSinceLastTimeout++;
                // Attempts left after this miss. The first miss gives 5 - 1 = 4. The fifth gives
                // 0, which also opens the logout dialog while the message reads 0.
                int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                // Both branches behave the same, so a pattern of fewer than 3 points counts as a
                // full failed attempt.
                if (pattern.size() >= 3) {
                    if (retry >= 0) {
                        if (retry == 0) {
                            showClearGesturePasswordDialog();
                        }
                        tvGestureUnlock.setText("密码错误，还可以再输入" + retry + "次");
                        tvGestureUnlock.setTextColor(Color.RED);
                        tvGestureUnlock.startAnimation(mShakeAnim);
                    }
                } else { // 输入少于3个点
                    if (retry >= 0) {
                        if (retry == 0) {
                            showClearGesturePasswordDialog();
                        }
                        tvGestureUnlock.setText("密码错误，还可以再输入" + retry + "次");
                        tvGestureUnlock.setTextColor(Color.RED);
                        tvGestureUnlock.startAnimation(mShakeAnim);
                    }
                }

                // From the fifth miss on, input is locked instead of being cleared after half a
                // second. The 300 ms delay lets the wrong state and the message show first.
                if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                    mHandler.postDelayed(attemptLockout, 300);
                } else {
                    // 0.5秒后恢复
                    lpvGestureLockView.postDelayed(mClearPatternRunnable, 500);
                }
            }
        }

        private void patternInProgress() {
        }

    };

    /**
     * Confirm logs out through goToLogin. Cancel only closes the dialog and leaves the already
     * scheduled lockout to run.
     */
    private void showClearGesturePasswordDialog() {
        new UleDialog(this).setStrTitle("提示").setStrMessage("是否强制清除手势密码并退出登录到登录页").setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {

            @Override
            public void onConfirm(UleDialog dialog) {
                goToLogin();
                if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel(UleDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    public void goToLogin() {
        // The stored user is cleared before login is launched, so the next screen starts with no
        // logged-in user. The gesture pattern itself is not touched here.
        AppManager.getAppManager().setUserInfo(null);
        Router.newIntent(this).to(LoginActivity.class).launch();
        finish();
    }

    /**
     * Misses since the last lockout ended. The listener raises it and reads it for the retry count
     * and the lockout decision. It is reset to 0 only in the countdown's onFinish, which gives a
     * fresh five attempts.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    /**
     * clear the wrong pattern
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        // Posted 500 ms after a miss below five, so the wrong pattern stays visible briefly before
        // the view resets.
        public void run() {
            lpvGestureLockView.clearPattern();
        }
    };

    /**
     * Disables pattern input for 30 seconds after too many failed attempts, showing a countdown.
     */
    Runnable attemptLockout = new Runnable() {
        @Override
        public void run() {
            // Clears the wrong pattern and disables the view, so no attempt can be drawn during
            // the countdown.
            lpvGestureLockView.clearPattern();
            lpvGestureLockView.setEnabled(false);
            mLockoutTimer = new CountDownTimer(30001L, 1000) {

                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // One second is subtracted from the whole seconds left: 29500 ms shows "28
                    // 秒后重试". Below 2000 ms the value is 0 or less, so the normal prompt and dark
                    // text color return before onFinish re-enables input.
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        tvGestureUnlock.setText(secondsRemaining + " 秒后重试");
                    } else {
                        tvGestureUnlock.setText(getResources().getString(
                                R.string.please_draw_gesture_password));
                        tvGestureUnlock
                                .setTextColor(getResources().getColor(R.color.ff333333));
                    }
                }

                @Override
                public void onFinish() {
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

    @Override
    protected void updateViews(boolean isRefresh) {

    }


    @OnClick(R.id.tv_forget_gesture_password)
    public void onViewClicked() {
    }
}
