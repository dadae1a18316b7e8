/*
 * Stand-in for the map location SDK's TencentLocationListener (not served under this package):
 * receives the fixes and provider changes of a TencentLocationManager request.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /**
     * A new fix; error is TencentLocation.ERROR_OK when location holds one.
     */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /**
     * A location provider was switched on (status 1) or off (status 0).
     */
    void onStatusUpdate(String name, int status, String desc);
}
