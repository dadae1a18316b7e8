/*
 * Carries the promotion link directly as the string data, not nested in an object.
 */
package com.selrevio.poststorebase.model;

/**
 * 推广开店的链接
 */
public class PopularizePostStoreModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
