/*
 * Holds a list of entries, each with a title, a tip and a text_color string, all read only through
 * getters. The outer class is not Serializable; only its IndexInfoBean entries are.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关于小店页的条目配置
 */
public class AboutAppModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        private String text_color;
        private String tip;
        private String title;

        public String getText_color() {
            return text_color;
        }

        public String getTip() {
            return tip;
        }

        public String getTitle() {
            return title;
        }
    }
}
