/*
 * Lists bottom navigation entries; each pairs a normal and a selected icon and text color with a
 * title, an action, a log title and version bounds.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页底部导航栏配置
 */
public class HomeBottomBarModel extends BaseModel {

    private List<HomeBottomInfo> indexInfo;

    public List<HomeBottomInfo> getIndexInfo() {
        return indexInfo;
    }

    public static class HomeBottomInfo implements Serializable {

        private String android_action;
        private String logtitle;
        /**
         * Version bounds are strings, so any comparison against the app version is done by the
         * caller, not here.
         */
        private String maxversion;
        private String minversion;
        /**
         * Icons and text colors come in normal_ and select_ pairs; the colors are strings, so the
         * caller must parse them, and a missing one is null.
         */
        private String normal_icon;
        private String normal_text_color;
        private String select_icon;
        private String select_text_color;
        private String title;

        public String getAndroid_action() {
            return android_action;
        }

        public String getLogtitle() {
            return logtitle;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public String getMinversion() {
            return minversion;
        }

        public String getNormal_icon() {
            return normal_icon;
        }

        public String getNormal_text_color() {
            return normal_text_color;
        }

        public String getSelect_icon() {
            return select_icon;
        }

        public String getSelect_text_color() {
            return select_text_color;
        }

        public String getTitle() {
            return title;
        }
    }
}
