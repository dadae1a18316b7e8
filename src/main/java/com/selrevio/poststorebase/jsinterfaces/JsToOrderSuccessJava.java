/*
 * Page-script bridge that reports payment order state: the presenter gets true only when the
 * parameter equals "1", and false for any other value, including null.
 */
package com.selrevio.poststorebase.jsinterfaces;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selrevio.poststorebase.presents.PWebViewImpl;

/**
 * JS调用支付完成订单状态JAVA类
 */
public class JsToOrderSuccessJava {
    private PWebViewImpl pWebViewImpl;

    public JsToOrderSuccessJava(PWebViewImpl pWebViewImpl) {
        this.pWebViewImpl = pWebViewImpl;
    }

    /***
     * 支付完成订单状态
     * @param param
     */
    @JavascriptInterface
    public void jsOrderSuccess(String param) {
        if (pWebViewImpl != null) {
            pWebViewImpl.onJsOrderSuccess(TextUtils.equals(param, "1"));
        }
    }
}
