/*
 * Wraps one uploaded image's imageUrl under data, beside the inherited code and message. A missing
 * data object leaves getData() null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 评论图片上传结果
 */
public class CommentUploadImageModel extends BaseModel {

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
