/*
 * Models a page of favorited listings plus per-item state for picking items. Listing fields are
 * read-only except ylxdIsSave, which has a setter so the synced mark can change in place.
 * workablePosition and itemChecked also have setters, so selection state can be kept on the item
 * itself.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邮乐收藏夹的商品，可同步到小店
 */
public class UleCollectionModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as a string; parse it before comparing it with the list size.
         */
        private String total;
        private List<UleCollectGoodsInfo> favsListingListInfo;

        public String getTotal() {
            return total;
        }

        public List<UleCollectGoodsInfo> getFavsListingListInfo() {
            return favsListingListInfo;
        }
    }

    public static class UleCollectGoodsInfo implements Serializable {
        private String listingId;
        private String listingName;
        private String imgUrl;
        private String salePrice;
        //"1" 为已同步到小店
        private String ylxdIsSave;
        //在全部列表中的位置，-1 为无
        private int workablePosition = -1;
        //是否被勾选
        private boolean itemChecked;

        public String getListingId() {
            return listingId;
        }

        public String getListingName() {
            return listingName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getYlxdIsSave() {
            return ylxdIsSave;
        }

        /**
         * Writable so the flag can change locally without reloading the list.
         */
        public void setYlxdIsSave(String ylxdIsSave) {
            this.ylxdIsSave = ylxdIsSave;
        }

        public int getWorkablePosition() {
            return workablePosition;
        }

        /**
         * Set it back to -1 when the item no longer has a place in the full list, since -1 is the
         * value for no position.
         */
        public void setWorkablePosition(int workablePosition) {
            this.workablePosition = workablePosition;
        }

        public boolean isItemChecked() {
            return itemChecked;
        }

        /**
         * A primitive boolean, so a freshly deserialized item starts unchecked unless the input
         * sets it.
         */
        public void setItemChecked(boolean itemChecked) {
            this.itemChecked = itemChecked;
        }
    }
}
