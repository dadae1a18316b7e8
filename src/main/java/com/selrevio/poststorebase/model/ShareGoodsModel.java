/*
 * Holds the response for a goods share request. The outer model carries a ShareCreateInfo in data
 * plus two prediction strings. ShareCreateInfo holds share links, display texts, an optional
 * ShareMiniWxShareInfo and a list of ShareCreateDetail pairs. Every type is a mutable holder with
 * no logic and no defaults, so callers walk getData() first and check each level for null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

//接口返回商品实体
public class ShareGoodsModel extends BaseModel{

    /**
     * Fixed version id for Java serialization of the outer model. Change it only when older
     * serialized instances should stop loading.
     */
    private static final long serialVersionUID = 1L;
    public ShareGoodsModel(){
        super();
    }
    /**
     * Static nested, so it can be built without an outer ShareGoodsModel. It must stay
     * Serializable because the outer model holds it in a non-transient field, and Java
     * serialization of the outer object fails if this type cannot be written.
     */
    public static class ShareCreateInfo implements Serializable {
        private static final long serialVersionUID = 20170508L;
        private String shareUrl3;//分享链接地址
        private String shareUrl4; //派券品二维码分享地址
        private String shareId; //分享id
        /**
         * Kept as raw text. Nothing in this class parses it or checks it against
         * shareOptionsIndex, so any matching between the two is up to the caller.
         */
        private String shareOptions;
        private String additionalShareInfo; // 附加信息
        private String shareCommissionLongText;
        private String favsListingStr;
        /**
         * A string rather than a boolean, so callers compare its text themselves. It stays null
         * until set.
         */
        private String isFavsListing;// 是否收藏
        private String imageBanner;// 评论banner
        private String shareOptionsIndex;
        private String articleUrl;

        /**
         * Holds the two values for a mini program share. The whole object is null when never set,
         * so check getMiniWxShareInfo() before reading path.
         */
        public static class ShareMiniWxShareInfo implements Serializable{
            private static final long serialVersionUID = 20170508L;
            private String originalId;
            private String path; //小程序跳转路径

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

        private ShareMiniWxShareInfo miniWxShareInfo;

        public String getIsFavsListing() {
            return isFavsListing;
        }

        public void setIsFavsListing(String isFavsListing) {
            this.isFavsListing = isFavsListing;
        }

        public void setFavsListingStr(String favsListingStr) {
            this.favsListingStr = favsListingStr;
        }

        public String getImageBanner() {
            return imageBanner;
        }

        public void setImageBanner(String imageBanner) {
            this.imageBanner = imageBanner;
        }

        public String getAdditionalShareInfo() {
            return additionalShareInfo;
        }

        public void setAdditionalShareInfo(String additionalShareInfo) {
            this.additionalShareInfo = additionalShareInfo;
        }

        public String getShareCommissionLongText() {
            return shareCommissionLongText;
        }

        public void setShareCommissionLongText(String shareCommissionLongText) {
            this.shareCommissionLongText = shareCommissionLongText;
        }

        public String getShareUrl4() {
            return shareUrl4;
        }

        public void setShareUrl4(String shareUrl4) {
            this.shareUrl4 = shareUrl4;
        }

        /**
         * Reads the sectionList field declared further down. The list is returned as stored, so
         * changes the caller makes to it show up in this object.
         */
        public List<ShareCreateDetail> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<ShareCreateDetail> sectionList) {
            this.sectionList = sectionList;
        }
        public String getShareId() {
            return shareId;
        }
        public void setShareId(String shareId) {
            this.shareId = shareId;
        }
        public String getShareUrl3() {
            return shareUrl3;
        }
        public void setShareUrl3(String shareUrl3) {
            this.shareUrl3 = shareUrl3;
        }
        public String getShareOptions() {
            return shareOptions;
        }
        public void setShareOptions(String shareOptions) {
            this.shareOptions = shareOptions;
        }

        public ShareMiniWxShareInfo getMiniWxShareInfo() {
            return miniWxShareInfo;
        }

        public void setMiniWxShareInfo(ShareMiniWxShareInfo miniWxShareInfo) {
            this.miniWxShareInfo = miniWxShareInfo;
        }

        public String getShareOptionsIndex() {
            return shareOptionsIndex;
        }

        public void setShareOptionsIndex(String shareOptionsIndex) {
            this.shareOptionsIndex = shareOptionsIndex;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }

        public String getFavsListingStr() {
            return favsListingStr;
        }

        /**
         * Starts null, so an absent section list must be handled as null rather than as an empty
         * list.
         */
        private List<ShareCreateDetail> sectionList;
        /**
         * One entry of sectionList with two string attributes. No rule here ties attribute1 to
         * attribute2.
         */
        public static class ShareCreateDetail implements Serializable{
            private static final long serialVersionUID = 20170508L;
            public String getAttribute1() {
                return attribute1;
            }
            public void setAttribute1(String attribute1) {
                this.attribute1 = attribute1;
            }
            public String getAttribute2() {
                return attribute2;
            }
            public void setAttribute2(String attribute2) {
                this.attribute2 = attribute2;
            }
            private String attribute1;
            private String attribute2;
        }
    }



    private ShareCreateInfo data;

    public ShareCreateInfo getData() {
        return data;
    }
    public void setData(ShareCreateInfo data) {
        this.data = data;
    }

    /**
     * These sit on the outer model beside data rather than inside ShareCreateInfo. They are read
     * from ShareGoodsModel directly and stay available even when data is null.
     */
    private String prediction;
    private String predictionDesc;

    public String getPrediction() {
        return prediction;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public String getPredictionDesc() {
        return predictionDesc;
    }

    public void setPredictionDesc(String predictionDesc) {
        this.predictionDesc = predictionDesc;
    }
}
