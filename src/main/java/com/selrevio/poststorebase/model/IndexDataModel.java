/*
 * Lists home page goods; each has a commission, a custom image and title, an icon, an image list,
 * the jiFen price and title fields, a listing id, a sale price and sold counts.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页商品
 */
public class IndexDataModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String commission;
        private String customImgUrl;
        private String customTitle;
        private String iconImage;
        /**
         * imageList may be null and may be empty; nothing here guards either case before a caller
         * indexes into it.
         */
        private List<String> imageList;
        private String jiFenCahsPrice;
        private String jiFenPrice;
        private String jiFenTitle;
        private String listingId;
        private String salePrice;
        /**
         * sales_volume and totalSold are separate string fields; the class keeps both and relates
         * neither to the other.
         */
        private String sales_volume;
        private String totalSold;
        /**
         * This primitive flag is false when absent; the jiFen price and title strings sit beside
         * the plain salePrice, and nothing here picks between them.
         */
        private boolean jiFenListing;

        public String getCommission() {
            return commission;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public String getCustomTitle() {
            return customTitle;
        }

        public String getIconImage() {
            return iconImage;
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

        public String getSalePrice() {
            return salePrice;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getTotalSold() {
            return totalSold;
        }

        public boolean isJiFenListing() {
            return jiFenListing;
        }
    }
}
