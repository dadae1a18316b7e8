/*
 * Holds a custom push payload as four strings that are only read through getters; no setter or
 * constructor assigns them, and msgtype is a string, so checks compare text.
 */
package com.selrevio.poststorebase.model;

/**
 * 友盟推送的自定义内容
 */
public class PushDgModel {

    private String msgid;

    //"1011"、"1099" 时播放语音提醒
    private String msgtype;

    //点击后的跳转参数
    private String msgparam;

    private String title;

    public String getMsgid() {
        return msgid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getMsgparam() {
        return msgparam;
    }

    public String getTitle() {
        return title;
    }
}
