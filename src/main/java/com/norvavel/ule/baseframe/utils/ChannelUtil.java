package com.norvavel.ule.baseframe.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Distribution channel (market id) of this build.
 */
public class ChannelUtil {

    /**
     * Manifest meta-data holding the channel, the key the Umeng SDK reads as well.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private static String channel;

    /**
     * The channel from the application's meta-data, read once; "" when none is set.
     */
    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object meta = info.metaData.get(CHANNEL_KEY);
                    value = meta == null ? null : String.valueOf(meta);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            channel = value == null ? "" : value;
        }
        return channel;
    }
}
