/*
 * Stand-in for the push and statistics SDK's UMConfigure (not served under this package): the
 * SDK set-up. There is no statistics or push server here, so init has nothing to connect to; the
 * log switch makes the stand-ins write what they are given to the Android log.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    /** Device type of a phone, for init. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    private UMConfigure() {
    }

    /**
     * Nothing to set up: PushAgent and MobclickAgent work on the device alone.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
