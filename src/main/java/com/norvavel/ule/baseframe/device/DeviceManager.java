/*
 * Fills a fresh DeviceInfo in init from Build, the display metrics, the persisted device id and
 * the telephony and Wi-Fi services. It also remembers the cache and download paths so
 * refrashstoragestatic can create them later. Until init has run, deviceInfo stays null and
 * refrashstoragestatic creates nothing, since both paths are still null.
 */
package com.norvavel.ule.baseframe.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.norvavel.ule.baseframe.utils.DeviceIdUtil;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Collects the device facts into deviceInfo. Identifiers the system withholds (IMEI, IMSI, MAC
 * without permission or on newer Android) are left empty.
 */
public class DeviceManager {

    public DeviceInfo deviceInfo;
    private String cachePath;
    private String downloadPath;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void init(Context context, String channel, String cachePath, String downloadPath) {
        this.cachePath = cachePath;
        this.downloadPath = downloadPath;
        // Each init replaces the whole object, so holders of an older DeviceInfo keep its old
        // values.
        deviceInfo = new DeviceInfo(context.getApplicationContext());
        deviceInfo.osManufacturer = Build.MANUFACTURER;
        deviceInfo.osModel = Build.MODEL;
        deviceInfo.osBrand = Build.BRAND;
        deviceInfo.osVersionRelease = Build.VERSION.RELEASE;
        deviceInfo.osSdkInt = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.osFingerprint = Build.FINGERPRINT;
        // Pixel size as of this call; it is not refreshed later.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        deviceInfo.displayWidth = dm.widthPixels;
        deviceInfo.displayHeight = dm.heightPixels;
        deviceInfo.deviceId = DeviceIdUtil.getInstance().getDeviceId(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The lambdas defer each read into readOrEmpty, so a SecurityException, or a null service
        // or connection info, ends as "" instead of failing init.
        deviceInfo.imei = readOrEmpty(() -> tm.getDeviceId());
        deviceInfo.imsi = readOrEmpty(() -> tm.getSubscriberId());
        deviceInfo.macAddress = readOrEmpty(() -> wm.getConnectionInfo().getMacAddress());
    }

    /**
     * Makes sure the cache and download directories given to init exist.
     */
    public void refrashstoragestatic(Context context) {
        for (String path : new String[]{cachePath, downloadPath}) {
            // Null or empty paths are skipped; mkdirs also creates missing parent directories.
            if (path != null && !path.isEmpty()) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
    }

    /**
     * The value read, or "" when the system withholds it (no permission, newer Android).
     */
    private static String readOrEmpty(Callable<String> read) {
        try {
            String value = read.call();
            // A null reading is mapped to "" too, so imei, imsi and macAddress are never null
            // after init.
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
