/*
 * Holds one page of a store's goods listing. data carries the store's rating and state details,
 * the listings for this page and the paging counters. Listing entries reuse
 * CouponGoodsModel.DataBean.RecommendInfo, so their fields are defined there.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreGoodsModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Named Data, so code that also uses another Data class must qualify it as
     * StoreGoodsModel.Data.
     */
    public static class Data implements Serializable {
        private StoreInfo storeInfo;
        /**
         * Starts as an empty ArrayList, so a page with no items reads as empty rather than null.
         * setListings can still replace it with null, and the getter returns the stored list
         * itself.
         */
        private List<CouponGoodsModel.DataBean.RecommendInfo> Listings = new ArrayList<CouponGoodsModel.DataBean.RecommendInfo>();
        /**
         * Plain ints that read 0 when never set. Nothing here checks that currentPage stays within
         * the range implied by totalCount.
         */
        private int totalCount;
        private int currentPage;

        public StoreInfo getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfo storeInfo) {
            this.storeInfo = storeInfo;
        }

        public List<CouponGoodsModel.DataBean.RecommendInfo> getListings() {
            return Listings;
        }

        public void setListings(List<CouponGoodsModel.DataBean.RecommendInfo> listings) {
            Listings = listings;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }
    }

    /**
     * Store header data shown with the listing. Every rate is kept as text, so any number parsing
     * or formatting happens in the caller.
     */
    public static class StoreInfo implements Serializable {
        private String productRate;
        private String logisticsRate;
        private String serviceRate;
        private String totalRate;
        private String storeLogo;
        /**
         * storeState and outTime are raw strings; no fixed set of values is checked here.
         */
        private String storeState;
        private String outTime;
        private String storeTip;
        private String storeUrl;

        public String getProductRate() {
            return productRate;
        }

        public void setProductRate(String productRate) {
            this.productRate = productRate;
        }

        public String getLogisticsRate() {
            return logisticsRate;
        }

        public void setLogisticsRate(String logisticsRate) {
            this.logisticsRate = logisticsRate;
        }

        public String getServiceRate() {
            return serviceRate;
        }

        public void setServiceRate(String serviceRate) {
            this.serviceRate = serviceRate;
        }

        public String getTotalRate() {
            return totalRate;
        }

        public void setTotalRate(String totalRate) {
            this.totalRate = totalRate;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public String getStoreState() {
            return storeState;
        }

        public void setStoreState(String storeState) {
            this.storeState = storeState;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getStoreTip() {
            return storeTip;
        }

        public void setStoreTip(String storeTip) {
            this.storeTip = storeTip;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }
    }
}
