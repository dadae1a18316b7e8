/*
 * Lists headline entries, each a title with an image, a link, a key and one extra attribute
 * string.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页头条
 */
public class HeadLineModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        /**
         * All five fields are strings with no setters, so an entry holds whatever was filled in
         * from outside, and any field may be null when absent.
         */
        private String attribute1;
        private String imgUrl;
        private String key;
        private String link;
        private String title;

        public String getAttribute1() {
            return attribute1;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getKey() {
            return key;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }
}
