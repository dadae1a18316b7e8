package com.norvavel.ule.push.tools;

import android.util.Log;

/**
 * Push log; debug lines only while UPushInterface's debug mode is on.
 */
public class UleLog {

    static boolean debugMode = false;

    public static void debug(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
