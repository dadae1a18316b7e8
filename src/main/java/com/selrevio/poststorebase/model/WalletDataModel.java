/*
 * Holds the wallet page's configured entries, which a multi-type list shows by group. The
 * configured fields are read-only. itemCount, realName and addBottom have setters, so values
 * worked out after loading can be stored on the same entries. statistics_flag marks which entries
 * count toward the asset total, and getItemType turns groupid into the layout type.
 */
package com.selrevio.poststorebase.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 我的钱包页的配置项
 */
public class WalletDataModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable, MultiItemEntity {
        private String android_action;
        private String functionId;
        //1 为资产总数，2 为标题，3 为功能项，4 为图片
        private String groupid;
        private String groupsort;
        private String imgUrl;
        private String log_title;
        private String title;
        private String sub_title;
        //为 "1" 时计入资产总数
        private String statistics_flag;
        private String minversion;
        private String maxversion;
        //显示的金额或数量，由钱包接口补充
        private String itemCount;
        //是否已实名
        private boolean realName;
        //组内最后一项显示底线
        private boolean addBottom;

        public String getAndroid_action() {
            return android_action;
        }

        public String getFunctionId() {
            return functionId;
        }

        public String getGroupid() {
            return groupid;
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

        public String getSub_title() {
            return sub_title;
        }

        /**
         * Compare it with "1".equals(...) so that a null flag counts as excluded instead of
         * throwing.
         */
        public String getStatistics_flag() {
            return statistics_flag;
        }

        public String getMinversion() {
            return minversion;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public String getItemCount() {
            return itemCount;
        }

        /**
         * Stored as text, so any summing into a total must parse it first.
         */
        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        public boolean isRealName() {
            return realName;
        }

        /**
         * A primitive boolean, so it stays false until something sets it.
         */
        public void setRealName(boolean realName) {
            this.realName = realName;
        }

        public boolean isAddBottom() {
            return addBottom;
        }

        public void setAddBottom(boolean addBottom) {
            this.addBottom = addBottom;
        }

        /**
         * Parses groupid on each call, so "2" gives type 2, the title layout; the result for a
         * null or non-numeric groupid depends on ValueUtils.parseInt.
         */
        @Override
        public int getItemType() {
            // MyWalletAdapter 按 groupid 选择布局
            return ValueUtils.parseInt(groupid);
        }
    }
}
