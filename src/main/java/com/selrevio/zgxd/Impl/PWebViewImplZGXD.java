package com.selrevio.zgxd.Impl;

import com.selrevio.poststorebase.presents.PWebViewImpl;
import com.selrevio.zgxd.jainterfaces.JsApiZg;

import wendu.dsbridge.DWebView;

/**
 * zgxd 的 WebView 逻辑：与基础版相同，只是 H5 默认命名空间的接口换成 JsApiZg
 */
public class PWebViewImplZGXD extends PWebViewImpl {

    @Override
    public void setJSInterfaces(DWebView webView) {
        super.setJSInterfaces(webView);
        // Same namespace as the base JsApi, so JsApiZg (a JsApi with the zgxd calls) replaces it.
        webView.addJavascriptObject(new JsApiZg(this), null);
    }
}
