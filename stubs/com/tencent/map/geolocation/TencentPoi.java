/*
 * Stand-in for the map location SDK's TencentPoi (not served under this package): a point of
 * interest near a fix. The stand-in has no source of points of interest, so none is ever made here.
 */
package com.tencent.map.geolocation;

public interface TencentPoi {

    String getName();

    String getAddress();

    double getLatitude();

    double getLongitude();
}
