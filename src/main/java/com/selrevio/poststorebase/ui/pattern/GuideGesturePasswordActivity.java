/*
 * Shows the gesture-password guide screen with a titled toolbar whose back arrow acts like the
 * back key. Its one button clears any stored pattern through AppManager's LockPatternUtils and
 * opens CreateGesturePasswordActivity, so the user always draws a new pattern from scratch.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

// 解锁模块-设置手势密码-引导页
public class GuideGesturePasswordActivity extends BaseSwipeBackActivity {

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_gesturepassword_guide, linearLayout, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle(R.string.title_pattern_setting)
                .setNavigationWithClick(view -> onBackPressed());
    }

    @Override
    public String logCti() {
        return "手势密码引导";
    }

    @Override
    public String logCur() {
        return "GuideGesturePassword";
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick(R.id.btn_gesture_password_guide)
    public void onViewClicked() {
        // Rapid repeat taps are dropped, so the lock is not cleared and the create screen is not
        // launched twice.
        if (UtilTools.isFastClick()) {
            return;
        }
        /*重置锁后直接进入创建密码界面*/
        AppManager.getAppManager()
                .getLockPatternUtils()
                .clearLock();
        // This screen is not finished here, so going back from the create screen returns to it.
        Router.newIntent(this).to(CreateGesturePasswordActivity.class).launch();
    }
}
