/*
 * Response for sharing several images: data holds resultList, whose ImageShare entries each carry
 * two string arrays of images.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品多图分享的图片列表
 */
public class MultiImageShareModel extends BaseModel {

    private MultiImageShareInfo data;

    public MultiImageShareInfo getData() {
        return data;
    }

    public static class MultiImageShareInfo implements Serializable {

        private List<ImageShare> resultList;

        public List<ImageShare> getResultList() {
            return resultList;
        }

        public static class ImageShare implements Serializable {
            //商品图片
            private String[] imageList;
            //带二维码海报的图片
            private String[] imageList2;

            /**
             * Returns the array itself, not a copy, so writes to it change this entry; either
             * array may be null when absent.
             */
            public String[] getImageList() {
                return imageList;
            }

            public String[] getImageList2() {
                return imageList2;
            }
        }
    }
}
