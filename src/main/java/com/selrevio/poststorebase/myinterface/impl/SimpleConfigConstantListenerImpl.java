/*
 * Supplies fixed answers to ConfigConstantListener: a production, published build with request
 * logging and testing turned off, and fixed identity strings for the client. It also gives a files
 * directory under the app's external files area.
 */
package com.selrevio.poststorebase.myinterface.impl;

import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.myinterface.ConfigConstantListener;

/**
 * 基础应用的默认配置：生产环境、正式版本、不打印请求日志。
 * 第三方 SDK 的 key 本工程不附带，返回空串。
 */
public class SimpleConfigConstantListenerImpl implements ConfigConstantListener {
    @Override
    public String getAP() {
        return "android";
    }

    @Override
    public String getAliasType() {
        return "poststore";
    }

    @Override
    public String getClientType() {
        return "poststore";
    }

    @Override
    public boolean getIsPrintLog() {
        return false;
    }

    /**
     * getIsPro and getIsPublish return true while getIsTesting returns false; keep the three in
     * step when changing the build type.
     */
    @Override
    public boolean getIsPro() {
        return true;
    }

    @Override
    public boolean getIsPublish() {
        return true;
    }

    @Override
    public boolean getIsTesting() {
        return false;
    }

    @Override
    public String getAppName() {
        return "poststore";
    }

    /**
     * Builds the path by joining the app's external files directory with /poststore; it only
     * builds the string and does not create the directory.
     */
    @Override
    public String getDirectoryPath() {
        return App.getInstance().getExternalFilesDir(null) + "/poststore";
    }

    @Override
    public String getUmengAppKey() {
        return "";
    }

    @Override
    public String getUmengMessageSecret() {
        return "";
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getAppSecret() {
        return "";
    }

    @Override
    public String getXMAppkey() {
        return "";
    }

    @Override
    public String getXMAppid() {
        return "";
    }

    @Override
    public String getWXShareAppid() {
        return "";
    }

    @Override
    public String getWXPayAppid() {
        return "";
    }

    /**
     * Returns the same text as getAppName, getAliasType and getClientType; they are separate
     * methods, so each can differ.
     */
    @Override
    public String getScheme() {
        return "poststore";
    }

    @Override
    public String getShanYanAppId() {
        return "";
    }

    @Override
    public String getTencentMapKey() {
        return "";
    }
}
