/*
 * Stand-in for the map location SDK's TencentLocationUtils (not served under this package): tells
 * which Android provider a fix came from.
 */
package com.tencent.map.geolocation;

import android.location.LocationManager;

public final class TencentLocationUtils {

    private TencentLocationUtils() {
    }

    public static boolean isFromGps(TencentLocation location) {
        return LocationManager.GPS_PROVIDER.equals(location.getProvider());
    }

    public static boolean isFromNetwork(TencentLocation location) {
        return LocationManager.NETWORK_PROVIDER.equals(location.getProvider());
    }
}
