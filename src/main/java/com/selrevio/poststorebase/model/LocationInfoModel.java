package com.selrevio.poststorebase.model;

/**
 * 定位结果
 */
public class LocationInfoModel {

    private String address;
    private String city;
    private String cityCode;
    private String district;
    private String latitude;
    private String longitude;
    private String nation;
    private String province;
    private String street;
    private String streetNo;
    private String town;
    private String village;
    private String locType;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNation() {
        return nation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getTown() {
        return town;
    }

    public String getVillage() {
        return village;
    }

    public String getLocType() {
        return locType;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }
}
