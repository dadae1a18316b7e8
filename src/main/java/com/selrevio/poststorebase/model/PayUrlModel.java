/*
 * Returns the payment address as a string nested in data; getData() is null unless data was
 * filled, so check it before reading payUrl.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 订单支付地址
 */
public class PayUrlModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String payUrl;

        public String getPayUrl() {
            return payUrl;
        }
    }
}
