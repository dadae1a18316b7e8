/*
 * Wraps the response for the organization-change page: data carries display texts and one boolean
 * flag, all read-only.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 修改机构信息页的用户提示
 */
public class StoreChangeUserModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String auditText;
        private String context;
        private String context2;
        //是否可以修改机构
        private boolean isCanEdit;

        public String getAuditText() {
            return auditText;
        }

        public String getContext() {
            return context;
        }

        public String getContext2() {
            return context2;
        }

        /**
         * Both the field and the getter are named isCanEdit; it is a primitive boolean, so a
         * missing value reads as false and editing stays off.
         */
        public boolean isCanEdit() {
            return isCanEdit;
        }
    }
}
