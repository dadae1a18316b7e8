/*
 * Response holder whose data string comes back unparsed, so callers must convert it to a number
 * themselves.
 */
package com.selrevio.poststorebase.model;

/**
 * 服务器时间的返回，data 为毫秒数
 */
public class ServerTimeModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
