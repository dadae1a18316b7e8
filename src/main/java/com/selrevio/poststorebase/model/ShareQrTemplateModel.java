/*
 * Lists the image templates offered for QR sharing; each IndexInfoBean has only getters, so
 * deserialization fills it and it can be stored and restored whole.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 二维码分享的图片模板，选中的模板以 JSON 存在 preference_shareqr_template 中
 */
public class ShareQrTemplateModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {
        private String title;
        //模板预览图
        private String imgUrl;
        //模板编号："1" 默认模板，"2" 图片模板
        private String modelNo;
        //模板背景图
        private String shareImagelFirst;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * Returned as a string; check it against the template codes with equals, not ==.
         */
        public String getModelNo() {
            return modelNo;
        }

        public String getShareImagelFirst() {
            return shareImagelFirst;
        }
    }
}
