/*
 * One row of the home list, implementing MultiItemEntity so an adapter can pick a layout from
 * getItemType. Each row kind has its own constructor that chains to the (itemType, spanSize) one
 * and fills only the fields that kind uses; every other field stays null, false or 0, so readers
 * should check itemType before trusting a getter. Position flags (firstLine, oddItem, shared) and
 * the points-goods values are set only through setters after construction. The nested IconsModel
 * and MainPageBanner define value-based equals and hashCode, so two icons or banners built from
 * identical data compare equal.
 */
package com.selrevio.poststorebase.model;

import android.util.SparseArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Objects;

/**
 * 首页精选的一行，itemType 对应 IndexItemAdapter 中的布局：
 * 1 banner 与附近订单，2 顶部图标，3 医疗保险，4 推荐标题，5、7 商品，6 有料，8 查看更多，
 * 9 底部楼层，10 简讯，11 类目商品推荐。spanSize 为所占列数（1 或 2）。
 * 整页以 JSON 缓存，iconModels 由 SparseArrayTypeAdapter 读写。
 */
public class MainPageModel implements MultiItemEntity {

    /**
     * Returned unchanged by getItemType and fixed at construction; with no setter, a row cannot
     * switch layout later.
     */
    private int itemType;

    /**
     * Fixed at construction and never checked here, so a value the grid cannot use is passed
     * through as is.
     */
    private int spanSize;

    //商品或保险的编号，有料的 key
    private String goodsId;
    /**
     * Filled by the recommend-title and content constructors; the content constructor copies the
     * same text into customTitle too.
     */
    private String title;
    /**
     * Set by the content, goods and insurance constructors; for a recommend-title row it stays
     * null and the text lives in title.
     */
    private String customTitle;
    private String customDesc;
    private String customImgUrl;
    private String android_action;
    private String log_title;
    /**
     * Width-to-height ratio as text, set by the banner and insurance constructors or later through
     * setWh_rate.
     */
    private String wh_rate;

    //商品
    private String totalSold;
    private String salePrice;
    /**
     * Stored by the goods constructor but with no getter here.
     */
    private String marketPrice;
    //角标图
    private String iconImage;
    /**
     * Stored as the caller's own list reference, not a copy, so later changes to that list show
     * through getImageList.
     */
    private List<String> imageList;
    private String commission;
    private String sales_volume;
    //是否第一行
    private boolean firstLine;
    //是否右列
    private boolean oddItem;
    //今天是否已分享
    private boolean shared;

    //积分商品
    private boolean jiFenListing;
    private String jiFenPrice;
    /**
     * No constructor sets the points-goods values; jiFenCahsPrice has a setter but no getter.
     */
    private String jiFenCahsPrice;
    private String jiFenTitle;

    //查看更多
    private String more_title;
    private String more_url;

    //顶部 banner 与附近订单
    private List<MainPageBanner> banners;
    /**
     * Nearby orders for the banner row; setData can swap the list without rebuilding the row.
     */
    private List<CurrentAreaOrderModel.NearByOrder> data;
    /**
     * Reachable only through its setter; no constructor takes it, so it stays null until set.
     */
    private String currentAreaOrderBackgroundUrl;

    //图标，按 groupsort 分组
    private SparseArray<List<IconsModel>> iconModels;

    //简讯
    private List<IndexBottomBannerModel.IndexInfoBean> brief_news;

    //类目商品推荐：上方 banner 与三个商品
    private IndexBottomGoodsModel.DataBean firstCategoryBanner;
    private List<IndexBottomGoodsModel.DataBean> categoryGoods;

    /**
     * Base constructor that each other one chains to; used alone it yields a row with only type
     * and span and every content field unset.
     */
    public MainPageModel(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    /**
     * 推荐标题
     */
    public MainPageModel(int itemType, int spanSize, String title) {
        this(itemType, spanSize);
        this.title = title;
    }

    /**
     * 查看更多
     */
    public MainPageModel(int itemType, int spanSize, String more_title, String more_url) {
        // Only more_title and more_url are filled, so each other getter returns null or false for
        // this row.
        this(itemType, spanSize);
        this.more_title = more_title;
        this.more_url = more_url;
    }

    /**
     * 有料：标题、摘要、图片、链接和 key
     */
    public MainPageModel(int itemType, int spanSize, String title, String customDesc, String customImgUrl,
                         String android_action, String goodsId) {
        // Stores the title twice, in title and customTitle, so getTitle and getCustomTitle return
        // the same text for this row.
        this(itemType, spanSize);
        this.title = title;
        this.customTitle = title;
        this.customDesc = customDesc;
        this.customImgUrl = customImgUrl;
        this.android_action = android_action;
        this.goodsId = goodsId;
    }

    /**
     * 有料，另带统计标题
     */
    public MainPageModel(int itemType, int spanSize, String title, String customDesc, String customImgUrl,
                         String android_action, String goodsId, String log_title) {
        // Chains to the seven-argument content constructor and adds only log_title, so the two
        // give identical rows apart from it.
        this(itemType, spanSize, title, customDesc, customImgUrl, android_action, goodsId);
        this.log_title = log_title;
    }

    /**
     * 顶部 banner 与附近订单
     */
    public MainPageModel(int itemType, int spanSize, String wh_rate, List<MainPageBanner> banners,
                         List<CurrentAreaOrderModel.NearByOrder> data) {
        this(itemType, spanSize);
        this.wh_rate = wh_rate;
        this.banners = banners;
        this.data = data;
    }

    /**
     * 图标
     */
    public MainPageModel(int itemType, int spanSize, SparseArray<List<IconsModel>> iconModels) {
        // Keeps the caller's SparseArray itself, not a copy; each key maps to one list of icons.
        this(itemType, spanSize);
        this.iconModels = iconModels;
    }

    /**
     * 简讯
     */
    public MainPageModel(int itemType, int spanSize, List<IndexBottomBannerModel.IndexInfoBean> brief_news) {
        this(itemType, spanSize);
        this.brief_news = brief_news;
    }

    /**
     * 类目商品推荐
     */
    public MainPageModel(int itemType, int spanSize, IndexBottomGoodsModel.DataBean firstCategoryBanner,
                         List<IndexBottomGoodsModel.DataBean> categoryGoods) {
        // firstCategoryBanner is a single item and categoryGoods a separate list; neither is
        // checked for null or size.
        this(itemType, spanSize);
        this.firstCategoryBanner = firstCategoryBanner;
        this.categoryGoods = categoryGoods;
    }

    /**
     * 商品
     */
    public MainPageModel(int itemType, int spanSize, String goodsId, String customTitle, String customImgUrl,
                         String totalSold, String salePrice, String marketPrice, String iconImage,
                         List<String> imageList, String commission, String sales_volume, boolean jiFenListing) {
        // Fills the goods fields but leaves title, customDesc, android_action, log_title and
        // wh_rate null, so a goods row has only goodsId and these values to act on.
        this(itemType, spanSize);
        this.goodsId = goodsId;
        this.customTitle = customTitle;
        this.customImgUrl = customImgUrl;
        this.totalSold = totalSold;
        this.salePrice = salePrice;
        this.marketPrice = marketPrice;
        this.iconImage = iconImage;
        this.imageList = imageList;
        this.commission = commission;
        this.sales_volume = sales_volume;
        this.jiFenListing = jiFenListing;
    }

    /**
     * 医疗保险：customImgUrl 为佣金说明图，imageList 第一张为展示图
     */
    public MainPageModel(int itemType, int spanSize, String wh_rate, String goodsId, String salePrice,
                         String commission, String customTitle, String customDesc, String customImgUrl,
                         String android_action, List<String> imageList) {
        // Unlike the goods constructor it sets android_action, customDesc and wh_rate but not
        // totalSold, marketPrice, iconImage or sales_volume, which stay null.
        this(itemType, spanSize);
        this.wh_rate = wh_rate;
        this.goodsId = goodsId;
        this.salePrice = salePrice;
        this.commission = commission;
        this.customTitle = customTitle;
        this.customDesc = customDesc;
        this.customImgUrl = customImgUrl;
        this.android_action = android_action;
        this.imageList = imageList;
    }

    /**
     * Required by MultiItemEntity; the value must match a type the adapter registers, or the row
     * has no layout to bind.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getTitle() {
        return title;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public String getCustomDesc() {
        return customDesc;
    }

    public String getCustomImgUrl() {
        return customImgUrl;
    }

    public String getAndroid_action() {
        return android_action;
    }

    public String getLog_title() {
        return log_title;
    }

    public String getWh_rate() {
        return wh_rate;
    }

    /**
     * Lets a ratio be given after construction, for rows whose constructor took no wh_rate.
     */
    public void setWh_rate(String wh_rate) {
        this.wh_rate = wh_rate;
    }

    public String getTotalSold() {
        return totalSold;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getIconImage() {
        return iconImage;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getCommission() {
        return commission;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public boolean isFirstLine() {
        return firstLine;
    }

    /**
     * No constructor touches the position flags, so firstLine and oddItem stay false until their
     * setters are called.
     */
    public void setFirstLine(boolean firstLine) {
        this.firstLine = firstLine;
    }

    public boolean isOddItem() {
        return oddItem;
    }

    public void setOddItem(boolean oddItem) {
        this.oddItem = oddItem;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isJiFenListing() {
        return jiFenListing;
    }

    public String getJiFenPrice() {
        return jiFenPrice;
    }

    public void setJiFenPrice(String jiFenPrice) {
        this.jiFenPrice = jiFenPrice;
    }

    public void setJiFenCahsPrice(String jiFenCahsPrice) {
        this.jiFenCahsPrice = jiFenCahsPrice;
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

    public String getMore_url() {
        return more_url;
    }

    public List<MainPageBanner> getBanners() {
        return banners;
    }

    public List<CurrentAreaOrderModel.NearByOrder> getData() {
        return data;
    }

    public void setData(List<CurrentAreaOrderModel.NearByOrder> data) {
        this.data = data;
    }

    public String getCurrentAreaOrderBackgroundUrl() {
        return currentAreaOrderBackgroundUrl;
    }

    public void setCurrentAreaOrderBackgroundUrl(String currentAreaOrderBackgroundUrl) {
        this.currentAreaOrderBackgroundUrl = currentAreaOrderBackgroundUrl;
    }

    /**
     * Returns the stored SparseArray itself, so changes by the caller alter this row; null for
     * rows not built by the icon constructor.
     */
    public SparseArray<List<IconsModel>> getIconModels() {
        return iconModels;
    }

    public List<IndexBottomBannerModel.IndexInfoBean> getBrief_news() {
        return brief_news;
    }

    public IndexBottomGoodsModel.DataBean getFirstCategoryBanner() {
        return firstCategoryBanner;
    }

    public List<IndexBottomGoodsModel.DataBean> getCategoryGoods() {
        return categoryGoods;
    }

    /**
     * 首页图标，同一 groupsort 的图标为一组；groupid 决定展示样式
     */
    public static class IconsModel {
        private int groupid;
        private int groupsort;
        private String imgUrl;
        private String android_action;
        private String log_title;
        private String title;
        private String wh_rate;
        private String titlecolor;
        private String background_url;
        //楼层背景图
        private String background_url_new;
        //角标气泡
        private String bubble_titleColor;
        private String bubble_title;
        private String bubble_backImg;

        /**
         * Takes all thirteen fields at once and none has a setter, so an icon is fixed after
         * construction, which keeps its hashCode stable while it sits in a hash-based collection.
         */
        public IconsModel(int groupid, int groupsort, String imgUrl, String android_action, String log_title,
                          String title, String wh_rate, String titlecolor, String background_url,
                          String background_url_new, String bubble_titleColor, String bubble_title,
                          String bubble_backImg) {
            this.groupid = groupid;
            this.groupsort = groupsort;
            this.imgUrl = imgUrl;
            this.android_action = android_action;
            this.log_title = log_title;
            this.title = title;
            this.wh_rate = wh_rate;
            this.titlecolor = titlecolor;
            this.background_url = background_url;
            this.background_url_new = background_url_new;
            this.bubble_titleColor = bubble_titleColor;
            this.bubble_title = bubble_title;
            this.bubble_backImg = bubble_backImg;
        }

        public int getGroupid() {
            return groupid;
        }

        public int getGroupsort() {
            return groupsort;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getTitle() {
            return title;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public String getBackground_url() {
            return background_url;
        }

        public String getBackground_url_new() {
            return background_url_new;
        }

        public String getBubble_titleColor() {
            return bubble_titleColor;
        }

        public String getBubble_title() {
            return bubble_title;
        }

        public String getBubble_backImg() {
            return bubble_backImg;
        }

        /**
         * getClass rather than instanceof means an instance of a subclass never equals a plain
         * IconsModel.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            IconsModel that = (IconsModel) o;
            // Objects.equals treats two nulls as equal; e.g. two icons with groupid 1, groupsort 2
            // and the same strings match even if built separately, while a different bubble_title
            // alone makes them unequal.
            return groupid == that.groupid
                    && groupsort == that.groupsort
                    && Objects.equals(imgUrl, that.imgUrl)
                    && Objects.equals(android_action, that.android_action)
                    && Objects.equals(log_title, that.log_title)
                    && Objects.equals(title, that.title)
                    && Objects.equals(wh_rate, that.wh_rate)
                    && Objects.equals(titlecolor, that.titlecolor)
                    && Objects.equals(background_url, that.background_url)
                    && Objects.equals(background_url_new, that.background_url_new)
                    && Objects.equals(bubble_titleColor, that.bubble_titleColor)
                    && Objects.equals(bubble_title, that.bubble_title)
                    && Objects.equals(bubble_backImg, that.bubble_backImg);
        }

        /**
         * Hashes the same thirteen fields that equals compares, keeping the two consistent; a new
         * field must go into both or neither.
         */
        @Override
        public int hashCode() {
            return Objects.hash(groupid, groupsort, imgUrl, android_action, log_title, title, wh_rate, titlecolor,
                    background_url, background_url_new, bubble_titleColor, bubble_title, bubble_backImg);
        }
    }

    /**
     * 顶部 banner 的一张图
     */
    public static class MainPageBanner {
        private String customImgUrl;
        private String android_action;
        private String log_title;
        private String title;
        private String id;

        /**
         * All five fields are set here and none has a setter; title has no getter yet still counts
         * in equals and hashCode.
         */
        public MainPageBanner(String customImgUrl, String android_action, String log_title, String title, String id) {
            this.customImgUrl = customImgUrl;
            this.android_action = android_action;
            this.log_title = log_title;
            this.title = title;
            this.id = id;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getId() {
            return id;
        }

        /**
         * Compares all five fields with null-safe Objects.equals, so two banners differing only in
         * id are unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            MainPageBanner that = (MainPageBanner) o;
            return Objects.equals(customImgUrl, that.customImgUrl)
                    && Objects.equals(android_action, that.android_action)
                    && Objects.equals(log_title, that.log_title)
                    && Objects.equals(title, that.title)
                    && Objects.equals(id, that.id);
        }

        /**
         * Built from the same five fields as equals, so equal banners hash alike.
         */
        @Override
        public int hashCode() {
            return Objects.hash(customImgUrl, android_action, log_title, title, id);
        }
    }
}
