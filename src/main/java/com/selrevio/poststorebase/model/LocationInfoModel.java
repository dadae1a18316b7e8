/*
 * Holds one address as strings, from coarse parts (nation, province, city) down to street and
 * streetNo, plus coordinates and a city code. Every setter returns this, so a location can be
 * built in one expression, e.g. new
 * LocationInfoModel().setLatitude(lat).setLongitude(lng).setCity(city). No value is checked or
 * converted, and any field whose setter is never called stays null. locType and name can be set
 * but have no getters here.
 */
package com.selrevio.poststorebase.model;

/**
 * 定位或选中的地址，setter 可链式调用
 */
public class LocationInfoModel {

    /**
     * Write-only, like name: set through the chained setters but not readable through this class.
     */
    private String locType;
    private String name;
    private String address;
    /**
     * Coordinates are kept as text exactly as passed in, with no range check or parsing, so a
     * blank or malformed value passes through unchanged; a reader needing numbers must parse it
     * and handle null itself.
     */
    private String latitude;
    private String longitude;
    private String nation;
    private String province;
    private String city;
    private String district;
    private String town;
    private String village;
    private String street;
    private String streetNo;
    private String cityCode;

    /**
     * Returns this instead of void so calls can be chained; each other setter in the class does
     * the same.
     */
    public LocationInfoModel setLocType(String locType) {
        this.locType = locType;
        return this;
    }

    public LocationInfoModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public LocationInfoModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public LocationInfoModel setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public LocationInfoModel setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getNation() {
        return nation;
    }

    public LocationInfoModel setNation(String nation) {
        this.nation = nation;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public LocationInfoModel setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public LocationInfoModel setCity(String city) {
        this.city = city;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public LocationInfoModel setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getTown() {
        return town;
    }

    public LocationInfoModel setTown(String town) {
        this.town = town;
        return this;
    }

    public String getVillage() {
        return village;
    }

    public LocationInfoModel setVillage(String village) {
        this.village = village;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public LocationInfoModel setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public LocationInfoModel setStreetNo(String streetNo) {
        this.streetNo = streetNo;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public LocationInfoModel setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }
}
