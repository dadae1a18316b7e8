/*
 * Wraps a refundTip and a registPhone under data as read-only Strings, beside the inherited code
 * and message. Callers go through getData(), which may be null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 联系卖家的信息
 */
public class ConnectSellerModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String refundTip;
        private String registPhone;

        public String getRefundTip() {
            return refundTip;
        }

        public String getRegistPhone() {
            return registPhone;
        }
    }
}
