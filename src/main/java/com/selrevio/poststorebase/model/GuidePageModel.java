/*
 * Describes guide-page entries, each carrying an action, version bounds, up to ten image slots, a
 * video and display bookkeeping. The entries come from the indexInfo list. The only mutable parts
 * are the setters: callers use them to replace the resolution image and to record whether and how
 * often an entry was shown.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 引导页配置
 */
public class GuidePageModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        private String android_action;
        private String guide_code;
        /**
         * guide_count and guide_time are plain strings, so any numeric use needs parsing by the
         * caller, and an absent value reads as null.
         */
        private String guide_count;
        private String guide_time;
        /**
         * The ten image slots are separate fields rather than a list, so code that walks them must
         * call getImage0 through getImage9 one by one; any slot may be null.
         */
        private String image0;
        private String image1;
        private String image2;
        private String image3;
        private String image4;
        private String image5;
        private String image6;
        private String image7;
        private String image8;
        private String image9;
        private String log_title;
        private String max_version;
        private String min_version;
        private String resolution;
        /**
         * Unlike the other strings, this one has a setter, so callers can overwrite it after the
         * entry is loaded; later reads of getResolutionImage then see the new value.
         */
        private String resolutionImage;
        private String showProvince;
        private String video;
        /**
         * The three primitives default to false, false and 0, so a freshly loaded entry counts as
         * never shown until setHasShowed and the other setters change it.
         */
        private boolean hasShowed;
        private boolean hasLastShowed;
        private int hasShowedCount;

        public String getAndroid_action() {
            return android_action;
        }

        public String getGuide_code() {
            return guide_code;
        }

        public String getGuide_count() {
            return guide_count;
        }

        public String getGuide_time() {
            return guide_time;
        }

        public String getImage0() {
            return image0;
        }

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getImage3() {
            return image3;
        }

        public String getImage4() {
            return image4;
        }

        public String getImage5() {
            return image5;
        }

        public String getImage6() {
            return image6;
        }

        public String getImage7() {
            return image7;
        }

        public String getImage8() {
            return image8;
        }

        public String getImage9() {
            return image9;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getMax_version() {
            return max_version;
        }

        public String getMin_version() {
            return min_version;
        }

        public String getResolution() {
            return resolution;
        }

        public String getResolutionImage() {
            return resolutionImage;
        }

        public void setResolutionImage(String resolutionImage) {
            this.resolutionImage = resolutionImage;
        }

        public String getShowProvince() {
            return showProvince;
        }

        public String getVideo() {
            return video;
        }

        public boolean isHasShowed() {
            return hasShowed;
        }

        public void setHasShowed(boolean hasShowed) {
            this.hasShowed = hasShowed;
        }

        public void setHasLastShowed(boolean hasLastShowed) {
            this.hasLastShowed = hasLastShowed;
        }

        public void setHasShowedCount(int hasShowedCount) {
            this.hasShowedCount = hasShowedCount;
        }
    }
}
