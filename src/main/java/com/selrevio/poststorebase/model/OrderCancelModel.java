/*
 * Carries the cancel reply as a single string in data, with no nested object.
 */
package com.selrevio.poststorebase.model;

/**
 * 取消订单的返回
 */
public class OrderCancelModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
