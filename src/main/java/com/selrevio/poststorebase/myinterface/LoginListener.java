/*
 * Hook after base login; the implementer gets the activity and user info and returns true to
 * intercept.
 */
package com.selrevio.poststorebase.myinterface;

import android.app.Activity;

import com.selrevio.poststorebase.model.UserInfo;

public interface LoginListener {

    /**
     *基础登录回调后的拦截
     * @return true,拦截; false,不拦截
     * */
    public boolean afterBaseLoginIntercept(Activity activity, UserInfo userInfo);




}
