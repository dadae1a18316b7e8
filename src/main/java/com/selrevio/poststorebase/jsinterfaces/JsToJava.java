/*
 * Page-script bridge for the old share call: a non-empty string parameter is logged and passed raw
 * to the presenter's old-share handler, while null or empty input is ignored.
 */
package com.selrevio.poststorebase.jsinterfaces;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.selrevio.poststorebase.presents.PWebViewImpl;

/**
 * JS调用JAVA类
 */
public class JsToJava {
    private PWebViewImpl pWebViewImpl;

    public JsToJava(PWebViewImpl pWebViewImpl) {
        this.pWebViewImpl = pWebViewImpl;
    }
    /***
     * 将H5的旧版分享调用转交给页面处理
     * @param param
     */
    @JavascriptInterface
    public void jsMethod(String param) {
        if(TextUtils.isEmpty(param))
            return;
        Logger.i("JsToJava jsMethod : " + param);
        if(pWebViewImpl != null){
            pWebViewImpl.onJsH5CallShareOld(param);
        }
    }
}
