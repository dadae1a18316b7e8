/*
 * Holds the code and message that every subclass inherits; extending it also makes a subclass
 * Serializable.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 "0000" 时成功，message 为提示语
 */
public class BaseModel implements Serializable {

    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
