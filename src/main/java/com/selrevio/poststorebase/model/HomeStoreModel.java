/*
 * Lists function entries for the store home page; each has an action, a function id, group and
 * sort values, an image, a title, a log title, a wh_rate string, and version and province filters.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 小店首页的功能入口
 */
public class HomeStoreModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        private String android_action;
        private String functionId;
        private String groupid;
        /**
         * groupsort is an int that reads 0 when absent, while groupid is a string; code that
         * groups and orders entries must handle both types, and entries without a sort value all
         * tie at 0.
         */
        private int groupsort;
        private String imgUrl;
        private String log_title;
        private String maxversion;
        private String minversion;
        private String showProvince;
        private String title;
        /**
         * wh_rate is kept as a string, so any numeric use needs parsing by the caller.
         */
        private String wh_rate;

        public String getAndroid_action() {
            return android_action;
        }

        public String getFunctionId() {
            return functionId;
        }

        public String getGroupid() {
            return groupid;
        }

        public int getGroupsort() {
            return groupsort;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public String getMinversion() {
            return minversion;
        }

        public String getShowProvince() {
            return showProvince;
        }

        public String getTitle() {
            return title;
        }

        public String getWh_rate() {
            return wh_rate;
        }
    }
}
