/*
 * Shows a rule page in a WebView inside a dialog that has a close button. setRuleUrl starts
 * loading the page, and releaseWebView detaches and destroys the WebView once the dialog is done
 * with it. After release the field is null, so setRuleUrl must not be called again.
 */
package com.selrevio.poststorebase.widget.dialog.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrevio.poststorebase.R;

/**
 * 红包规则：在对话框里的 WebView 中打开规则页
 */
public class RedPacketRuleDialog extends Dialog {

    private WebView mWebView;

    public RedPacketRuleDialog(Activity activity) {
        super(activity, R.style.widget_dialog);
        setContentView(R.layout.dialog_red_packet_rule);
        mWebView = findViewById(R.id.wv_red_packet_rule);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it
        // off to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.iv_red_packet_rule_close).setOnClickListener(v -> dismiss());
    }

    public RedPacketRuleDialog setRuleUrl(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    @Override
    public void show() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    /**
     * 销毁 WebView，对话框关闭后调用
     */
    public void releaseWebView() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
