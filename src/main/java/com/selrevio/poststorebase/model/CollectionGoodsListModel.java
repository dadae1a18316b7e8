/*
 * Wraps a page of collected goods as data.result, with totalRecords beside it. Each
 * CollectGoodsInfo mixes read-only String fields, such as prices, stock and listing state, with
 * three boolean flags that have setters. One object therefore carries both the response values and
 * the per-item state that callers toggle. Prices and counts are Strings and must be parsed before
 * arithmetic.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的商品列表
 */
public class CollectionGoodsListModel extends BaseModel {

    private StoreItemInfoData data;

    public StoreItemInfoData getData() {
        return data;
    }

    public static class StoreItemInfoData implements Serializable {

        /**
         * Has a setter, so callers can swap the whole list, for example for a filtered copy.
         * Anyone holding the old list reference keeps seeing the old list.
         */
        private List<CollectGoodsInfo> result;
        /**
         * Primitive int, so a missing value reads 0. setResult does not update it, so after a list
         * swap it may no longer match result.size().
         */
        private int totalRecords;

        public List<CollectGoodsInfo> getResult() {
            return result;
        }

        public void setResult(List<CollectGoodsInfo> result) {
            this.result = result;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public static class CollectGoodsInfo implements Serializable {

            /**
             * commission, marketPrice and salePrice arrive as text. For example, "12.50" must go
             * through a parse such as new BigDecimal("12.50") before it is added or compared.
             */
            private String commission;
            private String createTime;
            private String defImgUrl;
            private String groupFlag;
            private String imgUrl;
            /**
             * A String like the other response fields, so a missing value reads null rather than
             * any number.
             */
            private String instock;
            private String limitWay;
            private String listId;
            private String listName;
            private String listingState;
            private String listingTag;
            private String listingType;
            private String marketPrice;
            private String merchantFreightPay;
            private String promotionIds;
            private String salePrice;
            private String totalSold;
            private String updateTime;
            /**
             * itemChecked, itemCollectedChecked and itemSelected are primitive booleans that start
             * false. This class never sets them itself; each keeps its value until a caller
             * changes it through its setter.
             */
            private boolean itemChecked;
            private boolean itemCollectedChecked;
            private boolean itemSelected;

            public String getCommission() {
                return commission;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDefImgUrl() {
                return defImgUrl;
            }

            public String getGroupFlag() {
                return groupFlag;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getInstock() {
                return instock;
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

            public String getListingState() {
                return listingState;
            }

            public String getListingTag() {
                return listingTag;
            }

            public String getListingType() {
                return listingType;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getMerchantFreightPay() {
                return merchantFreightPay;
            }

            public String getPromotionIds() {
                return promotionIds;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public String getTotalSold() {
                return totalSold;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public boolean isItemChecked() {
                return itemChecked;
            }

            public void setItemChecked(boolean itemChecked) {
                this.itemChecked = itemChecked;
            }

            public boolean isItemCollectedChecked() {
                return itemCollectedChecked;
            }

            public void setItemCollectedChecked(boolean itemCollectedChecked) {
                this.itemCollectedChecked = itemCollectedChecked;
            }

            public boolean isItemSelected() {
                return itemSelected;
            }

            public void setItemSelected(boolean itemSelected) {
                this.itemSelected = itemSelected;
            }
        }
    }
}
