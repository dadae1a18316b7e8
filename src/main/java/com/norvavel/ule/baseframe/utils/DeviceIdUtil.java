package com.norvavel.ule.baseframe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stable device id, used as session id and push alias.
 */
public class DeviceIdUtil {

    private static final String PREFS = "ule_device_id";
    private static final String KEY_ID = "device_id";

    private static final DeviceIdUtil INSTANCE = new DeviceIdUtil();

    private DeviceIdUtil() {
    }

    public static DeviceIdUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The id kept in prefs; on first call the ANDROID_ID, or a random UUID when the system has
     * none.
     */
    public String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
