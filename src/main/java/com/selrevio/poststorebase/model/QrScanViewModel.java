/*
 * Returns one Android action string inside data; calling getData().getAndroid_action() throws
 * NullPointerException if data is null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 扫码结果对应的跳转动作
 */
public class QrScanViewModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String android_action;

        public String getAndroid_action() {
            return android_action;
        }
    }
}
