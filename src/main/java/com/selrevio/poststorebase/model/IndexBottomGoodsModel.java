/*
 * Lists recommended goods for the bottom of the home page, each with an action, commission, custom
 * image, group and sort values, a listing id, a sale price, a title and version bounds.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页底部推荐的商品
 */
public class IndexBottomGoodsModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String android_action;
        private String commission;
        private String customImgUrl;
        /**
         * Here groupid and groupsort are strings, unlike the int fields of the storey and banner
         * models, so sorting needs parsing and an absent value is null rather than 0.
         */
        private String groupid;
        private String groupsort;
        private String listingId;
        private String log_title;
        private String max_version;
        private String min_version;
        /**
         * Commission and sale price are text; any formatting or arithmetic is up to the caller.
         */
        private String salePrice;
        private String title;

        public String getAndroid_action() {
            return android_action;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getCommission() {
            return commission;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupsort() {
            return groupsort;
        }

        public String getListingId() {
            return listingId;
        }

        public String getMax_version() {
            return max_version;
        }

        public String getMin_version() {
            return min_version;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getTitle() {
            return title;
        }
    }
}
