/*
 * Carries one page of goods as a list of listings plus a total count; each listing exposes price,
 * commission and sales figures through read-only getters.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ResultBean> result;
        /**
         * This is a primitive int, so a missing count reads as 0 rather than null; nothing in the
         * class ties it to the size of result, which may itself be null.
         */
        private int totalRecords;

        public List<ResultBean> getResult() {
            return result;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public static class ResultBean implements Serializable {

            /**
             * Every amount and count in a listing is kept as text, so sorting or arithmetic needs
             * the caller to parse it, and an absent value is null rather than zero.
             */
            private String commission;
            private String groupFlag;
            private String imgUrl;
            private String listingId;
            private String listingName;
            private String maxPrice;
            private String minPrice;
            private String salePrice;
            private String totalSold;

            public String getCommission() {
                return commission;
            }

            public String getGroupFlag() {
                return groupFlag;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getListingId() {
                return listingId;
            }

            public String getListingName() {
                return listingName;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public String getTotalSold() {
                return totalSold;
            }
        }
    }
}
