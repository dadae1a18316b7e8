/*
 * Event carrying a jump action and its source tag, fixed at construction with no setters; eventTag
 * is stored but has no getter here.
 */
package com.selrevio.poststorebase.model;

/**
 * 通知主页面跳转的事件：android_action 为空时只进入首页，eventTag 标明事件来源
 */
public class MainJumpEvent {

    private String android_action;

    private String eventTag;

    public MainJumpEvent(String android_action, String eventTag) {
        this.android_action = android_action;
        this.eventTag = eventTag;
    }

    public String getAndroid_action() {
        return android_action;
    }
}
