/*
 * Stand-in for the map location SDK's TencentLocation (not served under this package): a fix that
 * Android's LocationManager gave, with the address Android's Geocoder found for it (empty fields
 * when it found none). Coordinates are WGS84, as Android reports them.
 */
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class TencentLocation {

    /** Error code of a successful fix. */
    public static final int ERROR_OK = 0;

    /** getCoordinateType() of a WGS84 fix. */
    private static final int COORDINATE_TYPE_WGS84 = 0;

    private final Location location;
    /** Null when the Geocoder found no address. */
    private final Address address;

    TencentLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    /** The Android provider of the fix ("gps", "network", ...). */
    String getProvider() {
        return location.getProvider();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /** Metres above sea level, 0 when the provider gave none. */
    public double getAltitude() {
        return location.getAltitude();
    }

    /** Metres per second, 0 when the provider gave none. */
    public float getSpeed() {
        return location.getSpeed();
    }

    /** Bearing in degrees, 0 when the provider gave none. */
    public float getDirection() {
        return location.getBearing();
    }

    /** Time of the fix, in milliseconds since the epoch. */
    public long getTime() {
        return location.getTime();
    }

    public int getCoordinateType() {
        return COORDINATE_TYPE_WGS84;
    }

    public String getNation() {
        return address == null ? "" : text(address.getCountryName());
    }

    public String getProvince() {
        return address == null ? "" : text(address.getAdminArea());
    }

    public String getCity() {
        if (address == null) {
            return "";
        }
        return address.getLocality() != null ? address.getLocality() : text(address.getSubAdminArea());
    }

    public String getDistrict() {
        return address == null ? "" : text(address.getSubLocality());
    }

    /** Android's addresses have no town level. */
    public String getTown() {
        return "";
    }

    /** Android's addresses have no village level. */
    public String getVillage() {
        return "";
    }

    public String getStreet() {
        return address == null ? "" : text(address.getThoroughfare());
    }

    public String getStreetNo() {
        return address == null ? "" : text(address.getSubThoroughfare());
    }

    /** Android's addresses carry no administrative city code. */
    public String getCityCode() {
        return "";
    }

    public String getAddress() {
        return address == null || address.getMaxAddressLineIndex() < 0 ? "" : text(address.getAddressLine(0));
    }

    /** Always empty: Android gives no points of interest around a fix. */
    public List<TencentPoi> getPoiList() {
        return Collections.emptyList();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
