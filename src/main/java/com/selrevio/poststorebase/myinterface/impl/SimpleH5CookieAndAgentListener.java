/*
 * Implements both H5 hooks minimally: addCookies leaves the given CookieManager unchanged, and
 * getUserAgent returns whatever Config.getAppName() gives, with nothing added.
 */
package com.selrevio.poststorebase.myinterface.impl;

import android.webkit.CookieManager;

import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.myinterface.H5CookieAndAgentListener;

/**
 * 基础应用的 H5 设置：不加额外的 cookie，user agent 末尾带上应用名
 */
public class SimpleH5CookieAndAgentListener implements H5CookieAndAgentListener {
    @Override
    public void addCookies(CookieManager cookieManager) {
    }

    @Override
    public String getUserAgent() {
        return Config.getAppName();
    }
}
