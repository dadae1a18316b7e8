package com.selrevio.poststorebase.model;

/**
 * H5 页面用的 cookie 值
 */
public class CookieHelperModel extends BaseModel {

    private String value;

    public String getValue() {
        return value;
    }
}
