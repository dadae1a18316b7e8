/*
 * Summary for paying orders from several stores at once: the top-level fields give the combined
 * order ids, amount and item count, and details breaks these down per store. Unlike most responses
 * here, the fields sit directly on the BaseModel subclass rather than inside a data object. All
 * values are strings, and nothing checks that the per-store figures add up to the totals.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 多店铺合并支付的订单信息
 */
public class MultiStoreOrderInfo extends BaseModel {

    //合并支付的订单号
    private String escOrderIds;
    //总金额
    private String orderAmount;
    //商品总件数
    private String productNumTotal;
    //各店铺明细
    private List<DetailsBean> details;

    public String getEscOrderIds() {
        return escOrderIds;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductNumTotal() {
        return productNumTotal;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public static class DetailsBean implements Serializable {
        private String storeName;
        private String orderAmount;
        private String productNumTotal;

        public String getStoreName() {
            return storeName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getProductNumTotal() {
            return productNumTotal;
        }
    }
}
