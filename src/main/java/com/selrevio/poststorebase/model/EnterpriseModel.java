/*
 * Describes banner and zone items for a page. The model holds a list of EnterpriseBannerItem, each
 * carrying display fields (images, titles, links, version bounds, pricing) and an optional nested
 * DataBean with group-buy and price details. Items plug into a multi-type adapter through
 * MultiItemEntity, where getItemType turns the groupid string into the view type that picks each
 * row's layout. All values stay as the strings supplied, so numeric or version comparisons are
 * left to callers.
 */
package com.selrevio.poststorebase.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

public class EnterpriseModel extends BaseModel {

    /**
     * Public and also reachable through the accessors; null until set, so getData() needs a null
     * check.
     */
    public List<EnterpriseBannerItem> data;

    public List<EnterpriseBannerItem> getData() {
        return data;
    }

    public void setData(List<EnterpriseBannerItem> data) {
        this.data = data;
    }

    /**
     * Static nested class, so items can be built and serialized on their own. The explicit
     * serialVersionUID keeps earlier serialized items readable after compatible edits.
     */
    public static class EnterpriseBannerItem implements Serializable, MultiItemEntity {

        private static final long serialVersionUID = -200254546893667145L;
        private String id;// 模块key+规则key
        private String link; // 跳转链接
        private String listingId; // 商品id
        private String customImgUrl; //图片链接
        /**
         * orgType and groupid are separate codes. Only groupid affects getItemType; orgType is
         * merely stored and returned.
         */
        private String orgType;//类型,1:静态图片,2:动态商品,3:倒计时商品（邮储使用）

        /**
         * title, customTitle and log_title are independent strings, and nothing here falls back
         * from one to another.
         */
        private String title;// 标题
        private String moduleKey;// 模块key
        /**
         * Kept as text; any numeric use must parse it first.
         */
        private String wh_rate;// 比率
        private String log_title;// 日志标题名称

        private String groupsort;// 组排序
        private String titlecolor;// 标题颜色

        /**
         * Version bounds are plain strings, and nothing in this class compares them against a
         * running version.
         */
        private String min_version;// 最低版本
        private String max_version;// 最高版本
        /**
         * android_action and link are separate targets, and this class does not choose between
         * them.
         */
        private String android_action;// 动作链接
        private String back_image;// 独立背景图片
        private String iconImage;// “更多”icon
        /**
         * Has no getter or setter, so within this class only getItemType reads it. Its value can
         * only come from direct field assignment, for example by reflection.
         */
        private String groupid;// 类型:专区类型；1:静态图片 2: 动态图片 3:品牌专区


        /**
         * Holds the nested group-buy details. The item's own salePrice and totalSold are separate
         * fields from the same-named ones in this DataBean, so each must be set and read at the
         * right level.
         */
        private DataBean data;
        private String customTitle;
        private String customDesc;
        private String salePrice;// 折后价格
        private String commission;// 返佣金额
        private List<String> tag_imgs;//品牌专区标签图片组
        /**
         * Both image lists start null, so callers must check them before iterating.
         */
        private List<String> imageList;// 品牌专区图片组
        private String sales_volume;// 销量
        private String totalSold; //月销量(Rn品牌专区优惠券领取人数)
        /**
         * A boolean with accessors isShared() and setShared, which by JavaBeans naming expose a
         * property called shared rather than isShared.
         */
        private boolean isShared = false; //分享
        /**
         * Because of these defaults (false and ""), the getters return non-null values until a
         * caller explicitly sets null.
         */
        private boolean jiFenListing = false; //是否是积分商品
        private String jiFenPrice = ""; //积分商品价格
        private String jiFenTitle = ""; //积分文案
        /**
         * more_title and more_url serve one button but are set independently, and nothing keeps
         * them consistent.
         */
        private String more_title ="";  //更多按钮文案
        private String more_url =""; //更多按钮跳转链接
        /**
         * Starts null, unlike the fields just above; its accessors are named
         * getmInsuranceListingId and setmInsuranceListingId.
         */
        private String mInsuranceListingId;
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

        public String getmInsuranceListingId() {
            return mInsuranceListingId;
        }

        public void setmInsuranceListingId(String mInsuranceListingId) {
            this.mInsuranceListingId = mInsuranceListingId;
        }

        /**
         * Feeds the multi-item adapter's choice of view type: a groupid of "3" yields type 3 and
         * so the layout registered for 3. ValueUtils.parseInt decides what a null or non-numeric
         * groupid becomes.
         */
        @Override
        public int getItemType() {
            return ValueUtils.parseInt(groupid);
        }

        /**
         * Static nested bean for group-buy and price details. Despite the shared name, it is a
         * different class from the other DataBean types in this package and is referred to here as
         * EnterpriseBannerItem.DataBean.
         */
        public static class DataBean implements Serializable {
            private static final long serialVersionUID = -506602883443522234L;
            private String activityCode;//活动code
            private String listingId;//商品编码
            private String goodsName;//商品名称
            private String groupbuyPrice;//拼团价格
            private String price;//原价
            private String countListingId;
            /**
             * Counts such as personNum and totalSold are text and must be parsed before any
             * arithmetic.
             */
            private String personNum;//可拼人数
            private String listingName;//活动名称
            private String imgUrl;//商品详情图
            private String totalSold;//拼团销量
            private String limitWay;//拼团方式

            /**
             * marketPrice, salePrice, standardPrice, groupbuyPrice and price are separate strings,
             * and nothing here relates or parses them.
             */
            private String marketPrice;//商品价格
            private String salePrice;//商品价格
            private String storeId;//店铺id
            /**
             * The field and its accessors keep this spelling, so any mapping by name must use it
             * too.
             */
            private String commistion;//佣金
            private String standardPrice;

            /**
             * Joins all sixteen fields with no separators and writes a null field as "null". With
             * activityCode "A", listingId "7" and the rest null, the result is "A7" followed by
             * fourteen "null"s. The output cannot be split back into its fields.
             */
            @Override
            public String toString() {
                return activityCode + listingId + goodsName + groupbuyPrice + price + countListingId
                        + personNum + listingName + imgUrl + totalSold + limitWay + marketPrice + salePrice + storeId + commistion + standardPrice;
            }

            public String getActivityCode() {
                return activityCode;
            }

            public void setActivityCode(String activityCode) {
                this.activityCode = activityCode;
            }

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
