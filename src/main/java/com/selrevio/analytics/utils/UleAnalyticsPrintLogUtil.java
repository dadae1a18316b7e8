/*
 * Forwards messages to Android Log at info, debug or error level under one shared tag, but only
 * while UleAnalyticsConsts.isPrintLog is true; otherwise each call does nothing.
 */
package com.selrevio.analytics.utils;

import android.util.Log;

import com.selrevio.analytics.entity.UleAnalyticsConsts;

public class UleAnalyticsPrintLogUtil {
    private static final String TAG = "UleAnalytics";

    public static void i(String log) {
        if (UleAnalyticsConsts.isPrintLog) {
            Log.i(TAG, log);
        }
    }

    public static void d(String log) {
        if (UleAnalyticsConsts.isPrintLog) {
            Log.d(TAG, log);
        }
    }

    public static void e(String log) {
        if (UleAnalyticsConsts.isPrintLog) {
            Log.e(TAG, log);
        }
    }
}
