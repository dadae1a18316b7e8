/*
 * Configuration for home-page popups: indexInfo lists EventDialogConfigInfo entries, each with
 * time window, province, version range, daily limit, images, button and share data. The received
 * fields have getters only, while hasShowed, hasLastShowed, hasShowedCount and additionalShareInfo
 * are written locally to track display state. link and shareCopywriting also have setters, so
 * their received values can be replaced in place.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页活动弹窗的配置，过滤后的列表以 JSON 缓存
 */
public class MainPageDialogConfigModel extends BaseModel {

    private List<EventDialogConfigInfo> indexInfo;

    public List<EventDialogConfigInfo> getIndexInfo() {
        return indexInfo;
    }

    public static class EventDialogConfigInfo implements Serializable {
        //活动编码，弹窗记录按它保存
        private String activity_code;
        //活动时间，"开始#结束"
        private String activity_time;
        //显示的省份，空为全部
        private String showProvince;
        /**
         * Version range kept as raw strings with no parsing, so an empty or missing bound reaches
         * the caller as is.
         */
        private String min_version;
        private String max_version;
        //每天最多弹出的次数
        private String pop_type_param;
        private String imgUrl;
        private String close_image;
        private String android_action;
        private String log_title;
        /**
         * Besides shareCopywriting, the only received field with a setter, so its value may differ
         * from what was received.
         */
        private String link;
        private String listId;
        //"1" 保存图片并分享，"0" 跳转
        private String button_type;
        private String button_img;
        private String button_text;
        private String button_text_color;
        private String shareImage;
        private String shareUrl;
        //分享文案
        private String shareCopywriting;

        //以下字段在本地设置
        //分享接口返回的补充信息
        private String additionalShareInfo;
        //本次是否已弹出
        private boolean hasShowed;
        /**
         * Set locally next to hasShowed but has no getter, so this class only writes it.
         */
        private boolean hasLastShowed;
        //今天已弹出的次数
        private int hasShowedCount;

        public String getActivity_code() {
            return activity_code;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public String getShowProvince() {
            return showProvince;
        }

        public String getMin_version() {
            return min_version;
        }

        public String getMax_version() {
            return max_version;
        }

        public String getPop_type_param() {
            return pop_type_param;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getClose_image() {
            return close_image;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getLink() {
            return link;
        }

        /**
         * Replaces the link in place; any holder of the same entry object sees the new value.
         */
        public void setLink(String link) {
            this.link = link;
        }

        public String getListId() {
            return listId;
        }

        public String getButton_type() {
            return button_type;
        }

        public String getButton_img() {
            return button_img;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getButton_text_color() {
            return button_text_color;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareCopywriting() {
            return shareCopywriting;
        }

        public void setShareCopywriting(String shareCopywriting) {
            this.shareCopywriting = shareCopywriting;
        }

        /**
         * additionalShareInfo has no getter here, so the value is only written through this class.
         */
        public void setAdditionalShareInfo(String additionalShareInfo) {
            this.additionalShareInfo = additionalShareInfo;
        }

        /**
         * Defaults to false for a freshly parsed entry unless the data itself carries the flag.
         */
        public boolean isHasShowed() {
            return hasShowed;
        }

        public void setHasShowed(boolean hasShowed) {
            this.hasShowed = hasShowed;
        }

        public void setHasLastShowed(boolean hasLastShowed) {
            this.hasLastShowed = hasLastShowed;
        }

        /**
         * Count with no getter; nothing in this class resets it at a day boundary or compares it
         * with pop_type_param.
         */
        public void setHasShowedCount(int hasShowedCount) {
            this.hasShowedCount = hasShowedCount;
        }
    }
}
