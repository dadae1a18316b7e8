/*
 * Builds an order review on the client: a list of per-product CommentSingle entries, service and
 * logistics scores, and a commentSource. Each CommentSingle is created with its order, product and
 * price values, then filled through setters with content, a quality score, tips and a default
 * comment. Its image lists start empty and are returned live, so callers add files and URLs to
 * them directly.
 */
package com.selrevio.poststorebase.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单评论：每个商品一条 CommentSingle，另有服务和物流评分
 */
public class CommentModel {

    /**
     * Starts as an empty ArrayList, so getList() is never null unless setList(null) is called.
     * getList returns this same list, so anything callers add goes into the model.
     */
    private List<CommentSingle> list = new ArrayList<>();
    /**
     * Both scores stay null until their setters run.
     */
    private String serviceQuality;
    private String logisticsQuality;
    /**
     * 提交时作为 commentSource 字段发出；FieldMap 不接受 null，所以默认空串
     */
    private String commentSource = "";

    public List<CommentSingle> getList() {
        return list;
    }

    public void setList(List<CommentSingle> list) {
        this.list = list;
    }

    public String getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(String serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

    public String getLogisticsQuality() {
        return logisticsQuality;
    }

    public void setLogisticsQuality(String logisticsQuality) {
        this.logisticsQuality = logisticsQuality;
    }

    /**
     * There is no setter, so this returns "" unless a value is put in by reflection.
     */
    public String getCommentSource() {
        return commentSource;
    }

    public static class CommentSingle implements Serializable {

        private String escOrderId;
        private String productId;
        private String content;
        private String productQuality;
        private String product_pic;
        private String productName;
        private String attribute;
        private String price;
        private String productNum;
        private String defaultComment;
        /**
         * All four lists start as empty ArrayLists, so a freshly built entry returns empty lists,
         * not null.
         */
        private List<String> commentTips = new ArrayList<>();
        private List<String> commentImgList = new ArrayList<>();
        /**
         * Holds File objects, unlike the three String lists. Only this list and commentTips can be
         * replaced through setters; commentImgList and compressImgUrlList change only through the
         * list their getters return.
         */
        private List<File> compressImgList = new ArrayList<>();
        private List<String> compressImgUrlList = new ArrayList<>();

        /**
         * Sets the nine identifying fields once. escOrderId, productId and product_pic have
         * getters but no setters, so they stay as constructed.
         */
        public CommentSingle(String escOrderId, String productId, String content, String productQuality, String product_pic,
                             String productName, String attribute, String price, String productNum) {
            this.escOrderId = escOrderId;
            this.productId = productId;
            this.content = content;
            this.productQuality = productQuality;
            this.product_pic = product_pic;
            this.productName = productName;
            this.attribute = attribute;
            this.price = price;
            this.productNum = productNum;
        }

        public String getEscOrderId() {
            return escOrderId;
        }

        public String getProductId() {
            return productId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getProductQuality() {
            return productQuality;
        }

        public void setProductQuality(String productQuality) {
            this.productQuality = productQuality;
        }

        public String getProduct_pic() {
            return product_pic;
        }

        public String getDefaultComment() {
            return defaultComment;
        }

        public void setDefaultComment(String defaultComment) {
            this.defaultComment = defaultComment;
        }

        public List<String> getCommentTips() {
            return commentTips;
        }

        public void setCommentTips(List<String> commentTips) {
            this.commentTips = commentTips;
        }

        public List<String> getCommentImgList() {
            return commentImgList;
        }

        public List<File> getCompressImgList() {
            return compressImgList;
        }

        public void setCompressImgList(List<File> compressImgList) {
            this.compressImgList = compressImgList;
        }

        public List<String> getCompressImgUrlList() {
            return compressImgUrlList;
        }
    }
}
