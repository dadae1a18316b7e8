/*
 * Response for a list of goods: data wraps event_ulestorepoor_dt, whose entries carry name, image,
 * price range, sales and commission as strings. The nested beans are Serializable and mostly
 * read-only; minPrice is the one value a caller can replace after parsing.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 爱心助农的商品
 */
public class LoveHelpGoodsModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Field name matches the snake_case key as received, so renaming it breaks reflective JSON
         * mapping unless a name annotation is added.
         */
        private List<EventUlestorepoorDtBean> event_ulestorepoor_dt;

        public List<EventUlestorepoorDtBean> getEvent_ulestorepoor_dt() {
            return event_ulestorepoor_dt;
        }

        public static class EventUlestorepoorDtBean implements Serializable {

            private String dgTotalCommission;
            private String groupFlag;
            private String imgUrl;
            private String listingId;
            private String listingName;
            /**
             * Price range as strings; nothing here checks that minPrice is not above maxPrice or
             * that either parses as a number.
             */
            private String maxPrice;
            private String minPrice;
            private String sellTotal;

            public String getDgTotalCommission() {
                return dgTotalCommission;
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

            /**
             * The only setter in this bean, so minPrice can be rewritten after parsing while the
             * other fields keep what was received.
             */
            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getSellTotal() {
                return sellTotal;
            }
        }
    }
}
