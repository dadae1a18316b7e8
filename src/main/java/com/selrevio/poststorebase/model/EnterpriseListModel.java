/*
 * Wraps a page of goods as data.recommendDaily, with totalCount beside it. Each GoodsInfo has the
 * same fields as a coupon listing except the single price field, so only minPrice and maxPrice
 * give its price. All fields are Strings, and sharePrice alone has a setter.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 企业专区的商品列表
 */
public class EnterpriseListModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        /**
         * Named recommendDaily though it holds this page's GoodsInfo items. With name-based
         * deserialization, renaming it changes which key fills it.
         */
        private List<GoodsInfo> recommendDaily;
        /**
         * Primitive int, so a missing value reads 0; it is not tied to the list size.
         */
        private int totalCount;

        public List<GoodsInfo> getRecommendDaily() {
            return recommendDaily;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class GoodsInfo implements Serializable {

            private String commission;
            private String defImgUrl;
            private String groupFlag;
            private String limitWay;
            private String listId;
            private String listName;
            private String listingTag;
            /**
             * Both prices are text, so as Strings "9.9" sorts after "10". Parse them before
             * comparing or computing a range.
             */
            private String maxPrice;
            private String minPrice;
            /**
             * promotionList and services are null when absent; each PromotionInfo exposes only its
             * id.
             */
            private List<PromotionInfo> promotionList;
            private List<String> services;
            private String sharePrice;
            private String totalSold;

            public String getCommission() {
                return commission;
            }

            public String getDefImgUrl() {
                return defImgUrl;
            }

            public String getGroupFlag() {
                return groupFlag;
            }

            public String getLimitWay() {
                return limitWay;
            }

            public String getListId() {
                return listId;
            }

            public String getListName() {
                return listName;
            }

            public String getListingTag() {
                return listingTag;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public List<PromotionInfo> getPromotionList() {
                return promotionList;
            }

            public List<String> getServices() {
                return services;
            }

            public String getSharePrice() {
                return sharePrice;
            }

            /**
             * The only mutator in GoodsInfo. A value set here replaces the response's sharePrice
             * for every later reader of this object.
             */
            public void setSharePrice(String sharePrice) {
                this.sharePrice = sharePrice;
            }

            public String getTotalSold() {
                return totalSold;
            }

            public static class PromotionInfo implements Serializable {

                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }
}
