/*
 * Lists home page configuration items such as banners and tags; each has an action, two attribute
 * strings, a banner key, two image URL fields, a title, and province and version filters.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页的配置项（横幅、批发、标签等）
 */
public class IndexFeatureModel extends BaseModel {

    /**
     * Declared as ArrayList rather than List, so the concrete type is fixed and is itself
     * Serializable; the getter returns this same list object, so changes through it affect the
     * model.
     */
    private ArrayList<IndexItemInfo> indexInfo;

    public ArrayList<IndexItemInfo> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexItemInfo implements Serializable {

        private String android_action;
        private String attribute1;
        private String attribute3;
        private String banner_key;
        /**
         * imageUrl and imgUrl are separate fields with separate getters, so a caller reading the
         * unset one gets null.
         */
        private String imageUrl;
        private String imgUrl;
        private String log_title;
        private String max_version;
        private String min_version;
        private String showProvince;
        private String title;
        private String wh_rate;

        public String getAndroid_action() {
            return android_action;
        }

        public String getAttribute1() {
            return attribute1;
        }

        public String getAttribute3() {
            return attribute3;
        }

        public String getBanner_key() {
            return banner_key;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getMax_version() {
            return max_version;
        }

        public String getMin_version() {
            return min_version;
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
