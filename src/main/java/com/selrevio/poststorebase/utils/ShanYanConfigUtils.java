/*
 * Builds a Shanyan one-tap login UI config. Its only customization is a centered "其他方式登录" TextView
 * placed 120 dp above the bottom of its parent. The view goes to addCustomView with a click
 * callback that forwards to the optional listener, and a new view and config are made on each
 * call.
 */
package com.selrevio.poststorebase.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 闪验一键登录授权页的配置：在授权页底部加一个 "其他方式登录"，点击后关闭授权页并回调 listener。
 */
public class ShanYanConfigUtils {
    /**
     * "其他方式登录" 距底部的距离（dp）
     */
    private static final int OTHER_LOGIN_BOTTOM_DP = 120;

    public static ShanYanUIConfig getCJSConfig(Context context, OnOtherLoginListener listener) {
        TextView otherLogin = new TextView(context);
        otherLogin.setText("其他方式登录");
        // setTextSize(float) takes sp, so the text scales with the user's font size setting.
        otherLogin.setTextSize(14);
        otherLogin.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Converts dp to px: at density 3 this is 360 px, and the int cast drops any fraction.
        params.bottomMargin = (int) (OTHER_LOGIN_BOTTOM_DP * context.getResources().getDisplayMetrics().density);
        otherLogin.setLayoutParams(params);
        return new ShanYanUIConfig.Builder()
                .addCustomView(otherLogin, true, (ctx, view) -> {
                    // With a null listener, the click reaches no app code.
                    if (listener != null) {
                        listener.onOtherLogin();
                    }
                })
                .build();
    }

    public interface OnOtherLoginListener {
        void onOtherLogin();
    }
}
