/*
 * Holds the response for a goods listing. PickUpGoodsModel wraps a PickUpGoodData page, which
 * holds a record total and a list of HomeItem entries. Each HomeItem carries product, pricing,
 * promotion and home-section display fields, plus an optional nested DataBean. HomeItem reports
 * its list view type through MultiItemEntity by parsing groupid. Every nested type implements
 * Serializable, so a whole item graph can go through Java serialization. Apart from getItemType
 * and DataBean.toString, the members are plain accessors.
 */
package com.selrevio.poststorebase.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 自提的商品模块
 */
public class PickUpGoodsModel extends BaseModel {

    /**
     * Null until set, so readers of getData() must check it before reaching totalRecords or the
     * list.
     */
    private PickUpGoodData data;

    /**
     * Returns the stored page object itself, so changes made through it are seen by every holder
     * of this model.
     */
    public PickUpGoodData getData() {
        return data;
    }

    public void setData(PickUpGoodData data) {
        this.data = data;
    }

    /**
     * Serializable so that a page and its items can be serialized together. It declares no
     * serialVersionUID, so the JVM derives one from the class shape, and adding or removing fields
     * changes it.
     */
    public static class PickUpGoodData implements Serializable {

        /**
         * Total reported alongside the page. Nothing here checks it against result.size(), and it
         * is 0 when never set.
         */
        private int totalRecords;

        /**
         * Null when never set. Its elements are HomeItem, which is Serializable, so serializing
         * this page does not fail on the items themselves.
         */
        private List<HomeItem> result;

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by one caller are visible to all
         * holders of this PickUpGoodData.
         */
        public List<HomeItem> getResult() {
            return result;
        }

        public void setResult(List<HomeItem> result) {
            this.result = result;
        }

    }

    /**
     * One list entry. MultiItemEntity lets a multi-type adapter call getItemType to pick a layout
     * for each row. Serializable with a fixed serialVersionUID keeps items readable across
     * compatible field changes.
     */
    public static class HomeItem implements Serializable, MultiItemEntity {
        /**
         * Changing this value makes earlier serialized HomeItem data fail to deserialize with
         * InvalidClassException.
         */
        private static final long serialVersionUID = -200254546893667145L;
        //item图片
        private String customImgUrl;
        //商品编码
        private String customDesc;
        //商品名称
        private String customTitle;
        //面值，也就是原价
        private String salePrice;
        //佣金，业务员分成
        private String commission;
        private String id;
        private String moduleKey;
        //卖家邮政编码
        private String orgType;
        //淘抢购专用
        private String listingId;
        //是否保险标记字段
        private String mInsuranceListingId;
        //已分享
        private boolean isShared = false;
        //积分商品字段
        private boolean jiFenListing = false;
        /**
         * Starts as an empty string rather than null, as do jiFenTitle, more_title and more_url,
         * so their getters return "" when no value was ever set.
         */
        private String jiFenPrice = "";
        private String jiFenTitle = "";
        private String iconImage;
        //底部更多
        private String more_title = "";
        private String more_url = "";

        private String limitWay;//是否限购
        private String listingTag;//是否抢光了
        /**
         * Its elements are PromotionInfo, which implements Serializable, as serializing a HomeItem
         * requires.
         */
        private List<PromotionInfo> promotionList;//促销信息
        private String totalSold;
        private List<String> tag_imgs;
        private List<String> services;//三项服务
        /**
         * Nested DataBean, null unless set. DataBean is Serializable for the same reason as
         * PromotionInfo.
         */
        private DataBean data;

        //以下字段目前只用于首页
        private String log_title;
        private String groupsort;
        private String link;
        private String titlecolor;
        private String min_version;
        private String max_version;
        /**
         * Kept as a string. getItemType parses it on every call, so setGroupid alone changes the
         * view type the adapter sees.
         */
        private String groupid; //1为banner，2为精选，3为商品栏目，11为栏目抬头
        private String groupFlag;
        private String android_action;
        private String back_image;
        private String sales_volume;
        private String title;
        private String wh_rate;
        private List<String> imageList;

        public String getLimitWay() {
            return limitWay;
        }

        public void setLimitWay(String limitWay) {
            this.limitWay = limitWay;
        }

        public String getListingTag() {
            return listingTag;
        }

        public void setListingTag(String listingTag) {
            this.listingTag = listingTag;
        }

        public List<PromotionInfo> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionInfo> promotionList) {
            this.promotionList = promotionList;
        }

        public List<String> getServices() {
            return services;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public void setCustomImgUrl(String customImgUrl) {
            this.customImgUrl = customImgUrl;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getModuleKey() {
            return moduleKey;
        }

        public void setModuleKey(String moduleKey) {
            this.moduleKey = moduleKey;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
        }

        public String getGroupsort() {
            return groupsort;
        }

        public void setGroupsort(String groupsort) {
            this.groupsort = groupsort;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public void setTitlecolor(String titlecolor) {
            this.titlecolor = titlecolor;
        }

        public String getMin_version() {
            return min_version;
        }

        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        public String getMax_version() {
            return max_version;
        }

        public void setMax_version(String max_version) {
            this.max_version = max_version;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getBack_image() {
            return back_image;
        }

        public void setBack_image(String back_image) {
            this.back_image = back_image;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }

        /**
         * Returns this item's nested DataBean. It is unrelated to PickUpGoodsModel.getData,
         * despite the shared name.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getCustomTitle() {
            return customTitle;
        }

        public void setCustomTitle(String customTitle) {
            this.customTitle = customTitle;
        }

        public String getCustomDesc() {
            return customDesc;
        }

        public void setCustomDesc(String customDesc) {
            this.customDesc = customDesc;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        /**
         * HomeItem and DataBean each keep their own totalSold, limitWay, listingId and salePrice.
         * These HomeItem accessors read and write only the HomeItem copy.
         */
        public String getTotalSold() {
            return totalSold;
        }

        public void setTotalSold(String totalSold) {
            this.totalSold = totalSold;
        }

        public List<String> getTag_imgs() {
            return tag_imgs;
        }

        public void setTag_imgs(List<String> tag_imgs) {
            this.tag_imgs = tag_imgs;
        }

        /**
         * Follows the boolean bean pattern, so bean-style tools see a property named shared even
         * though the field is isShared.
         */
        public boolean isShared() {
            return isShared;
        }

        public void setShared(boolean shared) {
            isShared = shared;
        }

        public boolean isJiFenListing() {
            return jiFenListing;
        }

        public void setJiFenListing(boolean jiFenListing) {
            this.jiFenListing = jiFenListing;
        }

        public String getJiFenPrice() {
            return jiFenPrice;
        }

        public void setJiFenPrice(String jiFenPrice) {
            this.jiFenPrice = jiFenPrice;
        }

        public String getJiFenTitle() {
            return jiFenTitle;
        }

        public void setJiFenTitle(String jiFenTitle) {
            this.jiFenTitle = jiFenTitle;
        }

        public String getMore_title() {
            return more_title;
        }

        public void setMore_title(String more_title) {
            this.more_title = more_title;
        }

        public String getMore_url() {
            return more_url;
        }

        public void setMore_url(String more_url) {
            this.more_url = more_url;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        /**
         * The accessor names keep the field's m prefix, so bean-style lookups see the property as
         * mInsuranceListingId.
         */
        public String getmInsuranceListingId() {
            return mInsuranceListingId;
        }

        public void setmInsuranceListingId(String mInsuranceListingId) {
            this.mInsuranceListingId = mInsuranceListingId;
        }

        /**
         * Converts groupid with ValueUtils.parseInt on each call and caches nothing. For groupid
         * "3" the adapter receives view type 3 and uses the layout registered for that type.
         */
        @Override
        public int getItemType() {
            return ValueUtils.parseInt(groupid);
        }

        public String getGroupFlag() {
            return groupFlag;
        }

        public void setGroupFlag(String groupFlag) {
            this.groupFlag = groupFlag;
        }

        /**
         * Promotion entry with an id and a name. It is Serializable because HomeItem holds a list
         * of them. It has no explicit serialVersionUID, so its stream identity follows the class
         * shape.
         */
        public static class PromotionInfo implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Nested goods record reached through HomeItem.data, with its own listing, price,
         * group-buy and store fields. It is Serializable with a fixed serialVersionUID because
         * HomeItem serializes it.
         */
        public static class DataBean implements Serializable {

            /**
             * Kept fixed so serialized DataBean data stays readable across compatible changes;
             * changing it makes earlier data unreadable.
             */
            private static final long serialVersionUID = -506602883443522234L;

            private String activityCode;

            private String listingId;

            private String goodsName;

            private String groupbuyPrice;

            private String price;

            private String countListingId;

            private String personNum;

            private String listingName;

            private String imgUrl;

            private String totalSold;

            //是否限购
            private String limitWay;

            private String marketPrice;
            private String salePrice;
            private String standardPrice;

            private String storeId;
            /**
             * The field and its accessors use this spelling, so getCommistion here and
             * HomeItem.getCommission are separate members.
             */
            private String commistion;

            /**
             * Concatenates all sixteen fields with no separator, so different field sets can give
             * the same text: activityCode "A1" with listingId "2" gives the same start as "A" with
             * "12". A null field appends the text "null". standardPrice comes last, after
             * commistion, unlike the declaration order, and any reordering changes the output.
             */
            @Override
            public String toString() {

                StringBuilder hash = new StringBuilder();
                return hash.
                        append(activityCode).
                        append(listingId).
                        append(goodsName).
                        append(groupbuyPrice).
                        append(price).
                        append(countListingId).
                        append(personNum).
                        append(listingName).
                        append(imgUrl).
                        append(totalSold).
                        append(limitWay).
                        append(marketPrice).
                        append(salePrice).
                        append(storeId).
                        append(commistion).
                        append(standardPrice).toString();

            }

            public String getActivityCode() {
                return activityCode;
            }

            public void setActivityCode(String activityCode) {
                this.activityCode = activityCode;
            }

            /**
             * DataBean's own listingId, separate from HomeItem.listingId; nothing here keeps the
             * two in step.
             */
            public String getListingId() {
                return listingId;
            }

            public void setListingId(String listingId) {
                this.listingId = listingId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGroupbuyPrice() {
                return groupbuyPrice;
            }

            public void setGroupbuyPrice(String groupbuyPrice) {
                this.groupbuyPrice = groupbuyPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCountListingId() {
                return countListingId;
            }

            public void setCountListingId(String countListingId) {
                this.countListingId = countListingId;
            }

            public String getPersonNum() {
                return personNum;
            }

            public void setPersonNum(String personNum) {
                this.personNum = personNum;
            }

            public String getListingName() {
                return listingName;
            }

            public void setListingName(String listingName) {
                this.listingName = listingName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTotalSold() {
                return totalSold;
            }

            public void setTotalSold(String totalSold) {
                this.totalSold = totalSold;
            }

            public String getLimitWay() {
                return limitWay;
            }

            public void setLimitWay(String limitWay) {
                this.limitWay = limitWay;
            }

            /**
             * Prices are kept as strings and never parsed in this class, so callers must convert
             * them and handle null or empty values themselves.
             */
            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getCommistion() {
                return commistion;
            }

            public void setCommistion(String commistion) {
                this.commistion = commistion;
            }

            public String getStandardPrice() {
                return standardPrice;
            }

            public void setStandardPrice(String standardPrice) {
                this.standardPrice = standardPrice;
            }
        }
    }

}
