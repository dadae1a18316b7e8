/*
 * The count arrives as a string in data and must be parsed before any arithmetic.
 */
package com.selrevio.poststorebase.model;

/**
 * 购物车商品数量
 */
public class ShoppingCartNumberModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
