/*
 * Holds the response for sharing a store rather than a single goods item. data points to a
 * DataBean with share links, station and user names, a store description, an optional
 * MiniWxShareInfoBean and a section list. The shape mirrors the goods share model but uses its own
 * types, so a store share result cannot be passed where a ShareCreateInfo is expected.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

public class ShareStoreModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mutable holder. Every field is null or 0 until a setter runs, and no setter checks its
     * argument.
     */
    public static class DataBean implements Serializable{

        private String shareUrl3;
        private String shareUrl4;
        private String isFavsListing;
        private String shareOptions;
        private String shareOptionsIndex;
        private String imageUrl;
        private String stationName;
        private String usrName;
        private String storeNameDescribe;//店铺名称描述
        private String url;
        /**
         * An int here, unlike the string share id on the goods share model. A value never set
         * reads as 0 and cannot be told apart from a real id of 0.
         */
        private int shareId;
        private MiniWxShareInfoBean miniWxShareInfo;
        /**
         * The element type is left open as List<?>, so entries come back as Object and callers
         * must cast them. The getter hands out the stored list itself.
         */
        private List<?> sectionList;

        public String getStoreNameDescribe() {
            return storeNameDescribe;
        }

        public void setStoreNameDescribe(String storeNameDescribe) {
            this.storeNameDescribe = storeNameDescribe;
        }

        public MiniWxShareInfoBean getMiniWxShareInfo() {
            return miniWxShareInfo;
        }

        public void setMiniWxShareInfo(MiniWxShareInfoBean miniWxShareInfo) {
            this.miniWxShareInfo = miniWxShareInfo;
        }

        /**
         * Has the same two fields as the mini program info on the goods share model but is a
         * separate class. Values must be copied field by field to move between the two.
         */
        public static class MiniWxShareInfoBean implements Serializable{

            private String originalId;
            private String path;

            public String getOriginalId() {
                return originalId;
            }

            public void setOriginalId(String originalId) {
                this.originalId = originalId;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }

        public String getShareOptions() {
            return shareOptions;
        }

        public void setShareOptions(String shareOptions) {
            this.shareOptions = shareOptions;
        }

        public String getIsFavsListing() {
            return isFavsListing;
        }

        public void setIsFavsListing(String isFavsListing) {
            this.isFavsListing = isFavsListing;
        }

        public int getShareId() {
            return shareId;
        }

        public void setShareId(int shareId) {
            this.shareId = shareId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareUrl4() {
            return shareUrl4;
        }

        public void setShareUrl4(String shareUrl4) {
            this.shareUrl4 = shareUrl4;
        }

        public String getShareOptionsIndex() {
            return shareOptionsIndex;
        }

        public void setShareOptionsIndex(String shareOptionsIndex) {
            this.shareOptionsIndex = shareOptionsIndex;
        }

        public String getShareUrl3() {
            return shareUrl3;
        }

        public void setShareUrl3(String shareUrl3) {
            this.shareUrl3 = shareUrl3;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getUsrName() {
            return usrName;
        }

        public void setUsrName(String usrName) {
            this.usrName = usrName;
        }

        public List<?> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<?> sectionList) {
            this.sectionList = sectionList;
        }
    }
}
