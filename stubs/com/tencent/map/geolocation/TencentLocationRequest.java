/*
 * Stand-in for the map location SDK's TencentLocationRequest (not served under this package): how
 * often a TencentLocationManager request asks Android for a fix.
 */
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    /** Shortest time between two fixes, in milliseconds. */
    private long interval;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
