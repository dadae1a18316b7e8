/*
 * Holds the device facts that DeviceManager.init writes straight into the package-private fields,
 * and exposes them through read-only getters. Only the network type is read live from the system,
 * at each getNetworktype call. The session id and app version name are set later through their
 * setters.
 */
package com.norvavel.ule.baseframe.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device facts gathered by DeviceManager.init, plus the session id and app version the app sets.
 */
public class DeviceInfo {

    /**
     * The application context passed in by DeviceManager, kept for the live network lookup.
     */
    private final Context context;
    String osManufacturer;
    String osModel;
    String osBrand;
    String osVersionRelease;
    /**
     * The SDK level is kept as text, e.g. "33", not as an int.
     */
    String osSdkInt;
    String osFingerprint;
    String imei;
    String imsi;
    String macAddress;
    String deviceId;
    int displayWidth;
    int displayHeight;
    private String sessionID;
    private String appVersionName;

    DeviceInfo(Context context) {
        this.context = context;
    }

    public String getOS_MANUFACTURER() {
        return osManufacturer;
    }

    public String getOS_MODEL() {
        return osModel;
    }

    public String getOS_BRAND() {
        return osBrand;
    }

    public String getOS_VERSION_RELEASE() {
        return osVersionRelease;
    }

    public String getOS_SDK_INT() {
        return osSdkInt;
    }

    public String getOS_FINGERPRINT() {
        return osFingerprint;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    /**
     * The current network, read at each call: ConnectivityManager.TYPE_MOBILE (0),
     * TYPE_WIFI (1), ..., or -1 when there is none.
     */
    public int getNetworktype() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both lead to -1 below.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is not yet connected also yields -1; only a connected one reports
        // its type, e.g. 1 on Wi-Fi.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
