/*
 * Names a JavaScript function and its parameter string; both are read-only and stay null until
 * filled from outside.
 */
package com.selrevio.poststorebase.model;

/**
 * H5 注册的通知事件
 */
public class JsNotifyEvent {

    private String functionName;
    private String functionParams;

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionParams() {
        return functionParams;
    }
}
