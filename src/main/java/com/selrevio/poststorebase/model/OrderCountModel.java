/*
 * Holds today's order count in a nested data object; getData() returns null unless data was
 * filled.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 小店当日订单数
 */
public class OrderCountModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * This is a primitive int, so a missing value reads as 0.
         */
        private int orderCount;

        public int getOrderCount() {
            return orderCount;
        }
    }
}
