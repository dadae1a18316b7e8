/*
 * Holds a single store's address, logo and name inside one nested data object; nothing here
 * assigns the fields, so each getter returns null until they are filled from outside the class.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 4S 店地址信息
 */
public class FourSAddressModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String storeAddr;
        private String storeLogo;
        private String storeName;

        public String getStoreAddr() {
            return storeAddr;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
