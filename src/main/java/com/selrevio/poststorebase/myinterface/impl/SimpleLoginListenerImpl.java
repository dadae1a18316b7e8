/*
 * After login, reads the saved next-step model and passes it, with the activity, to
 * NextStepJumpUtil.goAfterLogin.
 */
package com.selrevio.poststorebase.myinterface.impl;

import android.app.Activity;

import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.myinterface.LoginListener;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;

/**
 * 基础应用登录后不做拦截：直接跳到登录后的下一步（首页或登录前记下的页面）
 */
public class SimpleLoginListenerImpl implements LoginListener {
    @Override
    public boolean afterBaseLoginIntercept(Activity activity, UserInfo userInfo) {
        NextStepJumpUtil.goAfterLogin(activity, NextStepJumpUtil.getNextStepModel(activity));
        // Returning false reports that this hook did not intercept, even though the jump has
        // already been started.
        return false;
    }
}
