/*
 * Lists banner and icon entries for the home page; each carries an action, background and bubble
 * styling, group and sort numbers, version bounds, an image and a title. Entries also act as
 * marquee items: the IMarqueeItem methods return the title as the message and imgUrl as the image.
 * The same list can therefore feed the marquee widget without conversion.
 */
package com.selrevio.poststorebase.model;

import com.selrevio.poststorebase.widget.slide_textview.IMarqueeItem;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的横幅和图标配置
 */
public class IndexBottomBannerModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable, IMarqueeItem {

        private String android_action;
        private String background_url;
        /**
         * background_url and background_url_new are two independent fields; nothing here chooses
         * between them, so the caller decides which one to use.
         */
        private String background_url_new;
        private String bubble_backImg;
        private String bubble_title;
        private String bubble_titleColor;
        /**
         * drag_position is a string, so any position it describes must be parsed by the caller.
         */
        private String drag_position;
        /**
         * groupid and groupsort are ints that default to 0 when absent, unlike the string id and
         * listingId fields.
         */
        private int groupid;
        private int groupsort;
        private String id;
        private String imgUrl;
        private String listingId;
        private String log_title;
        private String max_version;
        private String min_version;
        private String title;
        private String titlecolor;
        private String wh_rate;

        public String getAndroid_action() {
            return android_action;
        }

        public String getBackground_url() {
            return background_url;
        }

        public String getBackground_url_new() {
            return background_url_new;
        }

        public String getBubble_backImg() {
            return bubble_backImg;
        }

        public String getBubble_title() {
            return bubble_title;
        }

        public String getBubble_titleColor() {
            return bubble_titleColor;
        }

        public String getDrag_position() {
            return drag_position;
        }

        public int getGroupid() {
            return groupid;
        }

        public int getGroupsort() {
            return groupsort;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getListingId() {
            return listingId;
        }

        /**
         * Returns the raw title, so a null title gives the marquee a null message.
         */
        @Override
        public CharSequence marqueeMessage() {
            return title;
        }

        /**
         * Returns the same value as getImgUrl, because both read the one imgUrl field.
         */
        @Override
        public String imageUrl() {
            return imgUrl;
        }

        public String getMax_version() {
            return max_version;
        }

        public String getMin_version() {
            return min_version;
        }

        public String getTitle() {
            return title;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public String getWh_rate() {
            return wh_rate;
        }
    }
}
