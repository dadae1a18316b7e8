/*
 * Supplies cookies for embedded web pages through a passed CookieManager, plus their user-agent
 * string.
 */
package com.selrevio.poststorebase.myinterface;

import android.webkit.CookieManager;

public interface H5CookieAndAgentListener {
    /**
     * h5添加cookie
     * */
    public void  addCookies(CookieManager cookieManager);

    /**
     * h5设置agent
     * */
    public String  getUserAgent();




}
