package com.norvavel.ule.basenet.util;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * Writes Logger's lines to logcat. Logcat viewers fold consecutive lines with the same tag into
 * one entry, which breaks the boxes of PrettyFormatStrategy apart; each line therefore gets a tag
 * that differs from the line before it by a one-digit prefix.
 */
public class FormatLogCatStrategy implements LogStrategy {

    private static final String DEFAULT_TAG = "NO_TAG";

    private int last;

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, nextPrefix() + "_" + (tag == null ? DEFAULT_TAG : tag), message);
    }

    private synchronized String nextPrefix() {
        last = (last + 1) % 10;
        return String.valueOf(last);
    }
}
