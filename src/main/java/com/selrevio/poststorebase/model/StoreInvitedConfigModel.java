/*
 * Holds the configured poster entries for store invitations; each entry has an image and a version
 * range, both kept as strings.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请开店海报的配置
 */
public class StoreInvitedConfigModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {
        //海报图
        private String imgUrl;
        /**
         * Stored unparsed; this class applies no version filter itself.
         */
        private String minversion;
        private String maxversion;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMinversion() {
            return minversion;
        }

        public String getMaxversion() {
            return maxversion;
        }
    }
}
