/*
 * Holds a store content response: data is a StoreContentData that pairs a StoreContentInfo with a
 * YlxdInfo for the user side. The two detail types start every string field as an empty string, so
 * a freshly built object reads "" instead of null. Only the top-level data and the store and user
 * references start null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

public class StoreContentModel extends BaseModel {
    /**
     * Version id used when serializing the outer model.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts null; nothing here creates a default StoreContentData.
     */
    private StoreContentData data;

    public StoreContentData getData() {
        return data;
    }

    public void setData(StoreContentData data) {
        this.data = data;
    }

    /**
     * Only links the two detail objects. Both references are null until set, so callers check them
     * before reading any field.
     */
    public static class StoreContentData implements Serializable {
        private StoreContentInfo store;
        private YlxdInfo user;

        public StoreContentInfo getStore() {
            return store;
        }

        public void setStore(StoreContentInfo store) {
            this.store = store;
        }

        public YlxdInfo getUser() {
            return user;
        }

        public void setUser(YlxdInfo user) {
            this.user = user;
        }
    }
    public static class StoreContentInfo implements Serializable {
        /**
         * The empty-string defaults mean a getter returns "" for a field never set. A setter given
         * null still stores null, so the default does not cover that case.
         */
        private String storeName = "";
        private String storeDescription = "";
        private String storePreviewUrl = "";
        private String storeLogo = "";

        public String getStoreLogo() {
            return storeLogo;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreDescription() {
            return storeDescription;
        }

        public void setStoreDescription(String storeDescription) {
            this.storeDescription = storeDescription;
        }

        public String getStorePreviewUrl() {
            return storePreviewUrl;
        }

        public void setStorePreviewUrl(String storePreviewUrl) {
            this.storePreviewUrl = storePreviewUrl;
        }

    }
    /**
     * User and organisation details attached to the store content, all kept as plain strings with
     * no checks.
     */
    public static class YlxdInfo implements Serializable {
        /**
         * Uses the same empty-string default as StoreContentInfo. stationName's setter sits at the
         * end of the class, apart from its getter.
         */
        private String userOnlyId = "";
        private String userName = "";
        private String stationName = "";
        private String orgProvince = "";
        private String orgCode = "";
        private String orgArea = "";
        private String websiteCode = "";
        private String userIcon = "";
        private String websiteType = "";

        public String getUserOnlyId() {
            return userOnlyId;
        }

        public void setUserOnlyId(String userOnlyId) {
            this.userOnlyId = userOnlyId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getStationName() {
            return stationName;
        }

        public String getOrgProvince() {
            return orgProvince;
        }

        public void setOrgProvince(String orgProvince) {
            this.orgProvince = orgProvince;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getOrgArea() {
            return orgArea;
        }

        public void setOrgArea(String orgArea) {
            this.orgArea = orgArea;
        }

        public String getWebsiteCode() {
            return websiteCode;
        }

        public void setWebsiteCode(String websiteCode) {
            this.websiteCode = websiteCode;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }
        public String getWebsiteType() {
            return websiteType;
        }

        public void setWebsiteType(String websiteType) {
            this.websiteType = websiteType;
        }
        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }
}
