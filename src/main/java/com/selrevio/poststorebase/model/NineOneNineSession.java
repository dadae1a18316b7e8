/*
 * Describes red-packet-rain sessions for today and tomorrow. content lists today's activity
 * entries, while tomorrowContent holds a single entry for the next day. Each entry carries an
 * activity code and a list of start and end times kept as date strings. The class never assigns
 * any field itself, so every getter can return null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 红包雨活动的场次（今天与明天），用于设置开场提醒
 */
public class NineOneNineSession extends BaseModel {

    private String activityUrl;

    private String defaultUrl;

    /**
     * This is a list, unlike tomorrowContent, which is one entry; a caller has to walk both shapes
     * to cover two days.
     */
    private List<ContentBean> content;

    private ContentBean tomorrowContent;

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public ContentBean getTomorrowContent() {
        return tomorrowContent;
    }

    public static class ContentBean implements Serializable {

        private String activityCode;

        private List<FieldInfosBean> fieldInfos;

        public String getActivityCode() {
            return activityCode;
        }

        public List<FieldInfosBean> getFieldInfos() {
            return fieldInfos;
        }
    }

    /**
     * 一个场次，时间为日期字符串
     */
    public static class FieldInfosBean implements Serializable {
        /**
         * Times stay as strings, so callers must parse them before comparing them with the clock.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
