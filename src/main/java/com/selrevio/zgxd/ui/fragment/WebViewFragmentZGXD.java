/*
 * A web page fragment that uses PWebViewImplZGXD as its presenter. It can reload the page held in
 * the parent's private mWebView field, which it reaches through reflection.
 */
package com.selrevio.zgxd.ui.fragment;

import android.os.Bundle;

import com.selrevio.poststorebase.presents.PWebViewImpl;
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;
import com.selrevio.zgxd.Impl.PWebViewImplZGXD;

import java.lang.reflect.Field;

import wendu.dsbridge.DWebView;

public class WebViewFragmentZGXD extends WebViewFragment {
    @Override
    public PWebViewImpl newPresent() {
        return new PWebViewImplZGXD();
    }

    public static WebViewFragmentZGXD newInstance1(Bundle args) {
        WebViewFragmentZGXD fragment = new WebViewFragmentZGXD();
        fragment.setArguments(args);
        return fragment;
    }

    public void reLoadUrl() {
        // The reload runs later through the handler's post rather than inline. The field is looked
        // up on WebViewFragmentZGXD's superclass, not getClass(), so it is still found when called
        // on a subclass. Any failure is printed and the reload is skipped.
        getHandler().post(() -> {
            try {
                DWebView webView;
                //父类 WebViewFragment 的变量
                Field webViewfield = WebViewFragmentZGXD.class.getSuperclass().getDeclaredField("mWebView");
                webViewfield.setAccessible(true);
                webView = (DWebView) webViewfield.get(WebViewFragmentZGXD.this);
                webView.reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }
}
