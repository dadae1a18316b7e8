/*
 * Carries a place search result: a status, a message and an ArrayList of addresses with province,
 * city, district, adcode and a lat/lng point. It does not extend BaseModel, so callers check
 * status instead of code.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近地址搜索结果，status 为 "0" 时成功
 */
public class AddressListModel {

    private String status;
    private String message;
    /**
     * Declared as ArrayList, a Serializable concrete type, so the list can be handed on as-is
     * where Serializable is required.
     */
    private ArrayList<AddressInfo> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AddressInfo> getData() {
        return data;
    }

    public static class AddressInfo implements Serializable {

        private String title;
        private String address;
        private String province;
        private String city;
        private String district;
        private String adcode;
        private Location location;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAdcode() {
            return adcode;
        }

        public Location getLocation() {
            return location;
        }

        public static class Location implements Serializable {

            /**
             * Primitive doubles: a point missing a coordinate reads 0.0, while a missing location
             * object leaves getLocation() null.
             */
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
