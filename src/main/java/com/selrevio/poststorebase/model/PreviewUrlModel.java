/*
 * Returns the product preview address as a string nested in data; check getData() for null before
 * reading previewUrl.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 商品预览地址
 */
public class PreviewUrlModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String previewUrl;

        public String getPreviewUrl() {
            return previewUrl;
        }
    }
}
