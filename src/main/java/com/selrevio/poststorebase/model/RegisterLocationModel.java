/*
 * Lists enterprises or institutions to choose from as an ArrayList of entries, each with an id,
 * code, name and first letter.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 注册开店、修改机构、公益捐赠时选择的企业或机构列表
 */
public class RegisterLocationModel extends BaseModel {

    /**
     * This is typed as ArrayList, not List, so it can be passed directly where an ArrayList is
     * required.
     */
    private ArrayList<RegisterLocationInfo> data;

    public ArrayList<RegisterLocationInfo> getData() {
        return data;
    }

    public static class RegisterLocationInfo implements Serializable {
        private String id;
        private String code;
        private String name;
        //名称拼音首字母，列表按它分组
        private String firstLetter;

        public String getId() {
            return id;
        }

        /**
         * id and name have setters, so an entry can be built or renamed in code; code and
         * firstLetter can only be read.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirstLetter() {
            return firstLetter;
        }
    }
}
