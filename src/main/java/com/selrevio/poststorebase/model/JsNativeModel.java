/*
 * Carries the parameters of a native call made from an H5 page: an action, a download URL, a
 * JavaScript function name, version bounds and a type. Only android_action and type have setters,
 * so those two can be rewritten after loading.
 */
package com.selrevio.poststorebase.model;

/**
 * H5 调用原生的参数
 */
public class JsNativeModel {

    private String android_action;
    private String downloadUrl;
    private String jsFuntion;
    private String maxversion;
    private String minversion;
    private String type;

    public String getAndroid_action() {
        return android_action;
    }

    public void setAndroid_action(String android_action) {
        this.android_action = android_action;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getJsFuntion() {
        return jsFuntion;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
