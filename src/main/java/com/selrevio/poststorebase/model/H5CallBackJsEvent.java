/*
 * Immutable event carrying a JavaScript function name, its parameter string and a
 * dsbridgeMethodCall flag; the constructor fixes all three, and no setter can change them.
 */
package com.selrevio.poststorebase.model;

/**
 * 返回时回调 H5 的 js 方法
 */
public class H5CallBackJsEvent {

    private boolean dsbridgeMethodCall;
    private String jsFuntion;
    private String jsParams;

    public H5CallBackJsEvent(boolean dsbridgeMethodCall, String jsFuntion, String jsParams) {
        this.dsbridgeMethodCall = dsbridgeMethodCall;
        this.jsFuntion = jsFuntion;
        this.jsParams = jsParams;
    }

    public boolean isDsbridgeMethodCall() {
        return dsbridgeMethodCall;
    }

    public String getJsFuntion() {
        return jsFuntion;
    }

    public String getJsParams() {
        return jsParams;
    }
}
