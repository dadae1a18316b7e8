/*
 * Stand-in for the statistics SDK's MobclickAgent (not served under this package): there is no
 * statistics server here, so events and pages go to the Android log when
 * UMConfigure.setLogEnabled(true) was called.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** How the app is used; the app has only the normal scenario. */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    /**
     * Nothing changes: the normal scenario is the only one.
     */
    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (UMConfigure.isLogEnabled()) {
            Log.d(TAG, "event " + eventId + ": " + label);
        }
    }

    /** An activity came to the front. */
    public static void onResume(Context context) {
        if (UMConfigure.isLogEnabled()) {
            Log.d(TAG, "resume " + context.getClass().getSimpleName());
        }
    }

    /** An activity left the front. */
    public static void onPause(Context context) {
        if (UMConfigure.isLogEnabled()) {
            Log.d(TAG, "pause " + context.getClass().getSimpleName());
        }
    }

    /** A page came into view. */
    public static void onPageStart(String page) {
        if (UMConfigure.isLogEnabled()) {
            Log.d(TAG, "page start " + page);
        }
    }

    /** A page left the view. */
    public static void onPageEnd(String page) {
        if (UMConfigure.isLogEnabled()) {
            Log.d(TAG, "page end " + page);
        }
    }
}
