package com.selrevio.poststorebase.myinterface.impl;

import android.app.Activity;

import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.myinterface.LoginListener;

/**
 * 基础应用登录后不做拦截
 */
public class SimpleLoginListenerImpl implements LoginListener {
    @Override
    public boolean afterBaseLoginIntercept(Activity activity, UserInfo userInfo) {
        return false;
    }
}
