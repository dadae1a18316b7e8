/*
 * Reaches the share visitor count through data and then today; any level can be null, so check
 * each step before going to the next.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 小店访客数
 */
public class VisitCountModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private TodayBean today;

        public TodayBean getToday() {
            return today;
        }

        public static class TodayBean implements Serializable {
            //今日分享访客数
            private String shareUV;

            public String getShareUV() {
                return shareUV;
            }
        }
    }
}
