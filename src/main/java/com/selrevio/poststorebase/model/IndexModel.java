/*
 * Lists home page content modules. Each entry combines module metadata (key, title, more link,
 * sort value, version bounds) with product data (listing id, prices, commission, images, jiFen
 * fields). Nothing here requires any field, so any getter may return null for a given entry.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页内容模块
 */
public class IndexModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String android_action;
        private String commission;
        private String customDesc;
        private String customImgUrl;
        private String customTitle;
        /**
         * groupsort is a string here, so ordering modules by it needs parsing and must handle
         * null.
         */
        private String groupsort;
        private String iconImage;
        private String id;
        /**
         * imageList may be null or empty; nothing here guards either case.
         */
        private List<String> imageList;
        private String jiFenCahsPrice;
        private String jiFenPrice;
        private String jiFenTitle;
        private String listingId;
        private String log_title;
        private String max_version;
        private String min_version;
        /**
         * The field name starts with a capital letter, and its getter keeps that spelling, so any
         * name-based mapping must use the same casing.
         */
        private String MInsuranceListingId;
        /**
         * moduleKey is a free string; nothing here checks it against a known set, so an unknown
         * key is passed on unchanged.
         */
        private String moduleKey;
        /**
         * more_title and more_url are a separate pair, and either may be null independently of the
         * other.
         */
        private String more_title;
        private String more_url;
        private String salePrice;
        private String sales_volume;
        private String title;
        private String totalSold;
        private String wh_rate;
        /**
         * This primitive flag is false when the entry sets no value.
         */
        private boolean jiFenListing;

        public String getAndroid_action() {
            return android_action;
        }

        public String getCommission() {
            return commission;
        }

        public String getCustomDesc() {
            return customDesc;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public String getCustomTitle() {
            return customTitle;
        }

        public String getGroupsort() {
            return groupsort;
        }

        public String getIconImage() {
            return iconImage;
        }

        public String getId() {
            return id;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getJiFenCahsPrice() {
            return jiFenCahsPrice;
        }

        public String getJiFenPrice() {
            return jiFenPrice;
        }

        public String getJiFenTitle() {
            return jiFenTitle;
        }

        public String getListingId() {
            return listingId;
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

        public String getMInsuranceListingId() {
            return MInsuranceListingId;
        }

        public String getModuleKey() {
            return moduleKey;
        }

        public String getMore_title() {
            return more_title;
        }

        public String getMore_url() {
            return more_url;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalSold() {
            return totalSold;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public boolean isJiFenListing() {
            return jiFenListing;
        }
    }
}
