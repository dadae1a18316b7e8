/*
 * Unlike NineOneNineSession, this class does not extend BaseModel, and it flattens each session
 * into one ContentBean with a single time range.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 红包雨活动的场次列表：在场次时间内打开 activityUrl，否则打开 defaultUrl
 */
public class NineOneNineSessionList implements Serializable {

    private String defaultUrl;

    private String activityUrl;

    private List<ContentBean> content;

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一个场次，时间为毫秒数
     */
    public static class ContentBean implements Serializable {
        private String activityCode;
        /**
         * Millisecond values arrive as strings, so a caller must parse them to long before
         * comparing them with the current time; a null or non-numeric value makes that parse
         * throw.
         */
        private String startTime;
        private String endTime;

        public String getActivityCode() {
            return activityCode;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
