/*
 * Holds the goods sold by one invited store as a list of details, each with a listing name, order
 * count, commission, picture and sale price.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 被邀请人卖出的商品
 */
public class InvitedPersonGoodsModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * storeDetail may be null as well as empty, and getData itself may return null, so both
         * levels need checks before iterating.
         */
        private List<StoreDetailBean> storeDetail;

        public List<StoreDetailBean> getStoreDetail() {
            return storeDetail;
        }

        public static class StoreDetailBean implements Serializable {

            private String listingName;
            private String orderCount;
            /**
             * Commission and price stay as text for the caller to format.
             */
            private String prdCommission;
            private String productPic;
            private String salePrice;

            public String getListingName() {
                return listingName;
            }

            public String getOrderCount() {
                return orderCount;
            }

            public String getPrdCommission() {
                return prdCommission;
            }

            public String getProductPic() {
                return productPic;
            }

            public String getSalePrice() {
                return salePrice;
            }
        }
    }
}
