/*
 * Wraps the shop's categories as data.categoryItems. Unlike most response models, each
 * CategoryItemsBean has setters, so name, id, sort order and the edit flag can be changed in
 * place. totalRecords has no setter and stays read-only.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 小店的商品分类
 */
public class CategoryModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<CategoryItemsBean> categoryItems;

        public List<CategoryItemsBean> getCategoryItems() {
            return categoryItems;
        }

        public static class CategoryItemsBean implements Serializable {

            private String categoryName;
            private String idForCate;
            /**
             * A separate field from categoryName, so another name can be held and changed here
             * without touching categoryName.
             */
            private String tempCategoryName;
            private String totalRecords;
            /**
             * Kept as a String, so comparing it as text puts "10" before "9"; parse it before
             * ordering by number.
             */
            private String sortNum;
            /**
             * Primitive boolean that starts false, both for new items and for items whose response
             * lacks it.
             */
            private boolean editItem;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getIdForCate() {
                return idForCate;
            }

            public void setIdForCate(String idForCate) {
                this.idForCate = idForCate;
            }

            public String getTempCategoryName() {
                return tempCategoryName;
            }

            public void setTempCategoryName(String tempCategoryName) {
                this.tempCategoryName = tempCategoryName;
            }

            public String getTotalRecords() {
                return totalRecords;
            }

            public String getSortNum() {
                return sortNum;
            }

            public void setSortNum(String sortNum) {
                this.sortNum = sortNum;
            }

            public boolean isEditItem() {
                return editItem;
            }

            public void setEditItem(boolean editItem) {
                this.editItem = editItem;
            }
        }
    }
}
