/*
 * Plain holder for a reminder set from an H5 page: an action, content, title, theme code and
 * version bounds, all strings with getters only. Unlike most models here, it does not extend
 * BaseModel.
 */
package com.selrevio.poststorebase.model;

/**
 * H5 设置的提醒
 */
public class H5AlarmsModel {

    private String android_action;
    private String content;
    private String maxversion;
    private String minversion;
    private String themeCode;
    private String title;

    public String getAndroid_action() {
        return android_action;
    }

    public String getContent() {
        return content;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public String getThemeCode() {
        return themeCode;
    }

    public String getTitle() {
        return title;
    }
}
