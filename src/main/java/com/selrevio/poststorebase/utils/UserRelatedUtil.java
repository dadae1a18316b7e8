/*
 * Reads the login state and moves a user record, saved as JSON under Constant.USER_INFO, out of
 * the old preferences.
 */
package com.selrevio.poststorebase.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * 用户相关
 */
public class UserRelatedUtil {

    /**
     * 旧版本把用户信息存在 postStorePreferences 中；有则取出并从旧位置删除，没有时返回 null。
     * AppManager saves the returned user in the new place (postStoreUserInfo).
     */
    public static UserInfo transOldToNewUserInfo() {
        String json = (String) AppManager.mAppSpUtils.get(Constant.USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The entry is removed before parsing, so JSON that Gson cannot parse is lost and later
        // calls return null.
        AppManager.mAppSpUtils.remove(Constant.USER_INFO);
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 游客：没有登录的用户
     */
    public static boolean isVisitor() {
        // Delegates to the login flag kept by AppManager.
        return !AppManager.getAppManager().isLogin();
    }
}
