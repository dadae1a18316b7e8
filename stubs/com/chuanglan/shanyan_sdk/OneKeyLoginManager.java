/*
 * Stand-in for the carrier one-key sign-in SDK's OneKeyLoginManager (not served under this
 * package). There is no carrier sign-in here: every call answers through its callback as a device
 * without it would, with a failure code; no token is ever given and the sign-in page never opens.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public final class OneKeyLoginManager {

    private static final String TAG = "OneKeyLoginManager";

    /** The failure answered to every call (1000 is success, 1011 a user cancel). */
    private static final int CODE_UNAVAILABLE = 1001;
    private static final String RESULT_UNAVAILABLE = "carrier one-key sign-in is not available on this device";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean debug;
    /** Kept for a sign-in page that cannot open here. */
    private ShanYanUIConfig authThemeConfig;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Writes each answer to the Android log. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        log("init");
        listener.onInitResult(CODE_UNAVAILABLE, RESULT_UNAVAILABLE);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        authThemeConfig = config;
    }

    /**
     * Answers openListener with the failure; loginListener is not called, as the page never opens.
     */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        log("openLoginAuth");
        openListener.onOpenResult(CODE_UNAVAILABLE, RESULT_UNAVAILABLE);
    }

    /** Nothing to close: the sign-in page never opens. */
    public void finishAuthActivity() {
    }

    private void log(String call) {
        if (debug) {
            Log.d(TAG, call + ": " + CODE_UNAVAILABLE + " " + RESULT_UNAVAILABLE);
        }
    }
}
