/*
 * Collects a returnCode and a list of name and phone pairs to send out. There are no getters, so
 * the fields are read only by reflection, as when the object is serialized to JSON.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上传给 H5 的通讯录
 */
public class ContactModel {

    private String returnCode;
    private List<ContactInfo> data;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setData(List<ContactInfo> data) {
        this.data = data;
    }

    public static class ContactInfo implements Serializable {

        private String name;
        private String phone;

        /**
         * The only place name and phone are set.
         */
        public ContactInfo(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }
}
