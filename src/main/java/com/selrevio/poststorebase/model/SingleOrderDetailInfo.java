/*
 * Wraps one order's details as data, reusing OrderModel's nested OrderDetailInfo type instead of
 * defining fields.
 */
package com.selrevio.poststorebase.model;

//单个订单详情
public class SingleOrderDetailInfo extends BaseModel {
    private OrderModel.OrderInfo.OrderDetailInfo data;

    public OrderModel.OrderInfo.OrderDetailInfo getData() {
        return data;
    }

    public void setData(OrderModel.OrderInfo.OrderDetailInfo data) {
        this.data = data;
    }
}
