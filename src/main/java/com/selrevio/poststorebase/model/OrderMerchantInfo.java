/*
 * Nests the merchant's registered phone inside data, so callers must check getData() for null
 * before reading it.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 订单商家信息（联系电话）
 */
public class OrderMerchantInfo extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String registPhone;

        public String getRegistPhone() {
            return registPhone;
        }
    }
}
