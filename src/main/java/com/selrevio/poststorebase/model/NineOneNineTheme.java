/*
 * Wraps the list of themes for the red-packet-rain activity; each theme is a pair of a theme code
 * and a type string.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 红包雨活动的主题
 */
public class NineOneNineTheme extends BaseModel {

    private List<ThemesBean> themes;

    public List<ThemesBean> getThemes() {
        return themes;
    }

    public static class ThemesBean implements Serializable {
        //主题编码
        private String theme;
        /**
         * Type is free text; the class holds no set of allowed values.
         */
        private String type;

        public String getTheme() {
            return theme;
        }

        public String getType() {
            return type;
        }
    }
}
