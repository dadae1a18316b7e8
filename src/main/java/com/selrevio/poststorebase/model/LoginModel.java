/*
 * Login response whose data is the user record as a raw JSON string, left unparsed here.
 */
package com.selrevio.poststorebase.model;

/**
 * 登录结果，data 为用户信息的 json
 */
public class LoginModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
