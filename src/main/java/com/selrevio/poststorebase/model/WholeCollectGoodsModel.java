/*
 * Holds one page of goods listings as plain Java beans. The outer model carries one DataBean; the
 * DataBean carries paging counters and a list of ResultBean entries; each ResultBean describes one
 * listing. No method computes or checks anything: each getter returns the field as stored and each
 * setter overwrites it. Agreement between the counters and the list, or between related fields,
 * rests with whoever fills the object. Ids, flags and some counts are ints, while prices, stock
 * and several other values are Strings, so numeric use needs parsing by the caller.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single payload field to what BaseModel provides; a new instance has data null until
 * setData runs.
 */
public class WholeCollectGoodsModel extends BaseModel {

    private DataBean data;

    /**
     * Returns null when no payload was set, so check it before reading the paging values or the
     * result list.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so a page can go through Java serialization. That works only if the List given
     * to result is itself serializable, as ArrayList is, because every other field is a primitive
     * int.
     */
    public static class DataBean implements Serializable {

        /**
         * The six paging counters are independent ints, and nothing here checks one against
         * another. For example, totalPages is not derived from totalRecords and pageSize: with
         * totalRecords 45 and pageSize 20, totalPages keeps whatever value was set, not 3. Each
         * counter reads 0 until set.
         */
        private int prePageIndex;
        private int totalRecords;
        /**
         * No range is enforced, so zero, negative or past-the-end values are kept as given.
         */
        private int pageIndex;
        /**
         * Stored as given rather than computed from pageIndex, so it can disagree with pageIndex
         * if it is set that way.
         */
        private int nextPageIndex;
        private int totalPages;
        private int pageSize;

        public int getPrePageIndex() {
            return prePageIndex;
        }

        public void setPrePageIndex(int prePageIndex) {
            this.prePageIndex = prePageIndex;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getNextPageIndex() {
            return nextPageIndex;
        }

        public void setNextPageIndex(int nextPageIndex) {
            this.nextPageIndex = nextPageIndex;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Null until setResult runs, so an empty page and a page never filled look different: an
         * empty list versus null.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show through
         * getResult, and vice versa.
         */
        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One listing entry. Its fields sit in two blocks, above and below the accessors. Java
         * allows this because members are visible across the whole class body whatever their
         * order, so accessors near the top already use fields declared further down.
         */
        public static class ResultBean implements Serializable {

            /**
             * Numeric ids, state codes and flags read 0 until set, so a stored 0 cannot be told
             * apart from a value that never arrived.
             */
            private int id;
            private int brandId;
            private int listingState;
            private int delFlag;
            private int listingType;
            /**
             * Text fields start as null, not as an empty string.
             */
            private String listingName;
            private String listingId;
            private String imgUrl;
            /**
             * Kept as a String, so any numeric check on it needs the caller to parse it first.
             */
            private String instock;
            private String promotionDesc;
            /**
             * This field, marketPrice, standardPrice, maxPrice and minPrice are all Strings. No
             * formatting or parsing happens in this class, so arithmetic on them needs a parse
             * that can fail on non-numeric text.
             */
            private String salePrice;
            private String indexNum;
            private int categoryId;
            private int merchantId;
            /**
             * A single String despite the plural name. Nothing here splits it, so any list form
             * must be parsed by the caller.
             */
            private String promotionIds;
            private String marketPrice;
            private String standardPrice;


            /**
             * Unit and packaging values are text. ellUnitSingle and sellUnitSingle are separate
             * fields with their own accessors, so setting one leaves the other unchanged.
             */
            private String sellUnit;
            private String sellUnitSingle;
            private String ellUnitSingle;
            private String realPackageCount;
            private String boxSell;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getListingId() {
                return listingId;
            }

            public void setListingId(String listingId) {
                this.listingId = listingId;
            }

            /**
             * Declared to return Object while the field and setStoreId use String, so callers that
             * need text must cast or call toString.
             */
            public Object getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(String ownerId) {
                this.ownerId = ownerId;
            }

            public String getStoreCateId() {
                return storeCateId;
            }

            public void setStoreCateId(String storeCateId) {
                this.storeCateId = storeCateId;
            }

            public String getSortNum() {
                return sortNum;
            }

            public void setSortNum(String sortNum) {
                this.sortNum = sortNum;
            }

            public String getCommistion() {
                return commistion;
            }

            public void setCommistion(String commistion) {
                this.commistion = commistion;
            }

            public String getInstock() {
                return instock;
            }

            public void setInstock(String instock) {
                this.instock = instock;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public int getFromBizChannel() {
                return fromBizChannel;
            }

            public void setFromBizChannel(int fromBizChannel) {
                this.fromBizChannel = fromBizChannel;
            }

            public int getDataSource() {
                return dataSource;
            }

            public void setDataSource(int dataSource) {
                this.dataSource = dataSource;
            }

            public String getListingName() {
                return listingName;
            }

            public void setListingName(String listingName) {
                this.listingName = listingName;
            }

            public int getListingType() {
                return listingType;
            }

            public void setListingType(int listingType) {
                this.listingType = listingType;
            }

            public String getListingTag() {
                return listingTag;
            }

            public void setListingTag(String listingTag) {
                this.listingTag = listingTag;
            }

            public int getListingState() {
                return listingState;
            }

            public void setListingState(int listingState) {
                this.listingState = listingState;
            }

            /**
             * An int kept apart from the String categoryIds; nothing here keeps the two in step.
             */
            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
            }

            public String getPromotionIds() {
                return promotionIds;
            }

            public void setPromotionIds(String promotionIds) {
                this.promotionIds = promotionIds;
            }

            public String getPromotionDesc() {
                return promotionDesc;
            }

            public void setPromotionDesc(String promotionDesc) {
                this.promotionDesc = promotionDesc;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getStandardPrice() {
                return standardPrice;
            }

            public void setStandardPrice(String standardPrice) {
                this.standardPrice = standardPrice;
            }

            public String getListingDesc() {
                return listingDesc;
            }

            public void setListingDesc(String listingDesc) {
                this.listingDesc = listingDesc;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getThirdPlatformId() {
                return thirdPlatformId;
            }

            public void setThirdPlatformId(int thirdPlatformId) {
                this.thirdPlatformId = thirdPlatformId;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getSyncTime() {
                return syncTime;
            }

            public void setSyncTime(String syncTime) {
                this.syncTime = syncTime;
            }

            public String getLastOperaterId() {
                return lastOperaterId;
            }

            public void setLastOperaterId(String lastOperaterId) {
                this.lastOperaterId = lastOperaterId;
            }

            public String getLastOperaterType() {
                return lastOperaterType;
            }

            public void setLastOperaterType(String lastOperaterType) {
                this.lastOperaterType = lastOperaterType;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getLimitNum() {
                return limitNum;
            }

            public void setLimitNum(int limitNum) {
                this.limitNum = limitNum;
            }

            public int getLimitWay() {
                return limitWay;
            }

            public void setLimitWay(int limitWay) {
                this.limitWay = limitWay;
            }

            public String getMerchantFreightPay() {
                return merchantFreightPay;
            }

            public void setMerchantFreightPay(String merchantFreightPay) {
                this.merchantFreightPay = merchantFreightPay;
            }

            public String getCategoryIds() {
                return categoryIds;
            }

            public void setCategoryIds(String categoryIds) {
                this.categoryIds = categoryIds;
            }

            public String getTotalSold() {
                return totalSold;
            }

            public void setTotalSold(String totalSold) {
                this.totalSold = totalSold;
            }

            public String getSoldWeek() {
                return soldWeek;
            }

            public void setSoldWeek(String soldWeek) {
                this.soldWeek = soldWeek;
            }

            public String getServices() {
                return services;
            }

            public void setServices(String services) {
                this.services = services;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            /**
             * A single String, not a collection, so any structure inside it must be parsed by the
             * caller.
             */
            public String getItems() {
                return items;
            }

            public void setItems(String items) {
                this.items = items;
            }

            public String getIndexNum() {
                return indexNum;
            }

            public void setIndexNum(String indexNum) {
                this.indexNum = indexNum;
            }

            public String getEventType() {
                return eventType;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            public void setPreviewUrl(String previewUrl) {
                this.previewUrl = previewUrl;
            }

            /**
             * listDesc, listName and listId are separate from listingDesc, listingName and
             * listingId, each with its own accessors. Setting one member of a pair leaves the
             * other untouched.
             */
            public String getListDesc() {
                return listDesc;
            }

            public void setListDesc(String listDesc) {
                this.listDesc = listDesc;
            }

            public String getListName() {
                return listName;
            }

            public void setListName(String listName) {
                this.listName = listName;
            }

            public String getListId() {
                return listId;
            }

            public void setListId(String listId) {
                this.listId = listId;
            }

            public String getGroupFlag() {
                return groupFlag;
            }

            public void setGroupFlag(String groupFlag) {
                this.groupFlag = groupFlag;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            /**
             * Second field block; these back the accessors declared above and default to 0 or null
             * like the first block.
             */
            private String listingDesc;
            private int thirdPlatformId;
            private String createTime;
            private String updateTime;
            private String syncTime;
            private String lastOperaterId;
            private String lastOperaterType;
            private String remark;
            /**
             * Both limit values are ints reading 0 until set; no rule between them is enforced
             * here.
             */
            private int limitNum;
            private int limitWay;
            private String merchantFreightPay;
            private String categoryIds;

            private String totalSold;
            private String soldWeek;
            private String services;
            private String categoryName;
            private String items;
            private String eventType;
            private String storeId;
            private String ownerId;
            private String storeCateId;
            private String sortNum;
            private String commistion;
            private int fromBizChannel;
            private int dataSource;
            private String listingTag;
            private String listDesc;
            private String previewUrl;
            private String listName;
            private String listId;
            private String groupFlag;
            private String maxPrice;
            private String minPrice;

            public String getBoxSell() {
                return boxSell;
            }

            public void setBoxSell(String boxSell) {
                this.boxSell = boxSell;
            }

            public String getSellUnitSingle() {
                return sellUnitSingle;
            }

            public void setSellUnitSingle(String sellUnitSingle) {
                this.sellUnitSingle = sellUnitSingle;
            }

            public String getRealPackageCount() {
                return realPackageCount;
            }

            public void setRealPackageCount(String realPackageCount) {
                this.realPackageCount = realPackageCount;
            }

            public String getEllUnitSingle() {
                return ellUnitSingle;
            }

            public void setEllUnitSingle(String ellUnitSingle) {
                this.ellUnitSingle = ellUnitSingle;
            }

            public String getSellUnit() {
                return sellUnit;
            }

            public void setSellUnit(String sellUnit) {
                this.sellUnit = sellUnit;
            }
        }
    }
}
