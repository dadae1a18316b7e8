/*
 * Holds the personal-center configuration list; each IndexInfoBean is one entry. The configured
 * fields are read-only. Amounts, counts, the walletList and the fist and bottom flags have
 * setters, so values worked out after loading can be stored on the same entries. Through
 * MultiItemEntity each entry reports its parsed groupid as an item type, which lets one multi-type
 * list pick a layout per entry. Grouping depends on walletList: one entry can carry other entries
 * inside it, and fist and bottom mark where a group starts and ends.
 */
package com.selrevio.poststorebase.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心的配置项，按版本缓存在 preference_center_data 中
 */
public class SettingsCenterModel extends BaseModel {

    /**
     * Entries come in the order delivered; the list is null when the response has none, so check
     * it before iterating.
     */
    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    /**
     * MultiItemEntity comes from the BaseRecyclerViewAdapterHelper library and lets its multi-type
     * adapter ask each entry for its type through getItemType.
     */
    public static class IndexInfoBean implements Serializable, MultiItemEntity {
        private String android_action;
        private String functionId;
        //-1 为店铺，1 为钱包，2 普通，3 带红点，4 图片
        private String groupid;
        private String groupsort;
        private String imgUrl;
        private String log_title;
        private String title;
        /**
         * The version bounds are returned as received; this class does no range check on them.
         */
        private String minversion;
        private String maxversion;

        //以下字段由接口数据补充，不来自配置
        private String amount;
        /**
         * Like amount, these counts have setters and stay null on a fresh entry until something
         * sets them.
         */
        private String bindCardCount;
        private String bonus;
        private String commission;
        private String couponCount;
        //钱包项合并在第一个钱包项中
        private List<IndexInfoBean> walletList;
        //组内第一项
        private boolean fist;
        //组内最后一项
        private boolean bottom;

        public String getAndroid_action() {
            return android_action;
        }

        public String getFunctionId() {
            return functionId;
        }

        public void setFunctionId(String functionId) {
            this.functionId = functionId;
        }

        public String getGroupid() {
            return groupid;
        }

        /**
         * Changing groupid also changes getItemType, because the type is parsed again from groupid
         * on every call.
         */
        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupsort() {
            return groupsort;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getTitle() {
            return title;
        }

        public String getMinversion() {
            return minversion;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBindCardCount() {
            return bindCardCount;
        }

        public void setBindCardCount(String bindCardCount) {
            this.bindCardCount = bindCardCount;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public List<IndexInfoBean> getWalletList() {
            return walletList;
        }

        /**
         * Stores the given list reference as it is, so later changes to that list show through
         * this entry.
         */
        public void setWalletList(List<IndexInfoBean> walletList) {
            this.walletList = walletList;
        }

        public boolean isFist() {
            return fist;
        }

        public void setFist(boolean fist) {
            this.fist = fist;
        }

        public boolean isBottom() {
            return bottom;
        }

        public void setBottom(boolean bottom) {
            this.bottom = bottom;
        }

        /**
         * Parses groupid with ValueUtils.parseInt, so "3" yields type 3 and "-1" yields -1; what a
         * null or non-numeric groupid yields depends on ValueUtils.
         */
        @Override
        public int getItemType() {
            // SettingsCenterAdapter 按 groupid 选择布局
            return ValueUtils.parseInt(groupid);
        }
    }
}
