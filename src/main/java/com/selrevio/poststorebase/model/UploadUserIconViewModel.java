/*
 * Wraps the upload reply; the new image address is read through getData().getImageUrl(), and data
 * is null if the reply has none.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 上传图片（头像）的返回
 */
public class UploadUserIconViewModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
