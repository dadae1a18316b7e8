/*
 * Only a namespace: the outer class and DataBean declare no fields, and TestoperatorBean exposes
 * its six string fields directly as public members with no getters.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 首页商品数据
 */
public class HomeDataModel {

    public static class DataBean implements Serializable {

        public static class TestoperatorBean implements Serializable {

            public String commission;
            public String groupFlag;
            public String imgUrl;
            public String listingName;
            public String minPrice;
            public String totalSold;
        }
    }
}
