package com.norvavel.ule.baseframe.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Collects the device facts into deviceInfo. Identifiers the system withholds (IMEI, IMSI, MAC
 * without permission or on newer Android) are left empty.
 */
public class DeviceManager {

    public DeviceInfo deviceInfo;
    private String cachePath;
    private String downloadPath;

    public void init(Context context, String channel, String cachePath, String downloadPath) {
        this.cachePath = cachePath;
        this.downloadPath = downloadPath;
        deviceInfo = new DeviceInfo(context.getApplicationContext());
        deviceInfo.osManufacturer = Build.MANUFACTURER;
        deviceInfo.osModel = Build.MODEL;
        deviceInfo.osBrand = Build.BRAND;
        deviceInfo.osVersionRelease = Build.VERSION.RELEASE;
        deviceInfo.osSdkInt = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.osFingerprint = Build.FINGERPRINT;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        deviceInfo.displayWidth = dm.widthPixels;
        deviceInfo.displayHeight = dm.heightPixels;
        deviceInfo.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceInfo.imei = readImei(context);
        deviceInfo.imsi = readImsi(context);
        deviceInfo.macAddress = readMac(context);
    }

    /**
     * Makes sure the cache and download directories given to init exist.
     */
    public void refrashstoragestatic(Context context) {
        for (String path : new String[]{cachePath, downloadPath}) {
            if (path != null && !path.isEmpty()) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
