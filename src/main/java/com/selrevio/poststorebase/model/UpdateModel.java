/*
 * Holds version-update configuration entries whose generic attribute fields each carry their own
 * meaning. Every field is a string with only a getter, so flags such as attribute4 must be
 * compared as text, for example "1".equals(getAttribute4()), which also handles null without
 * throwing.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 版本更新配置，按渠道（attribute3）取对应的一项
 */
public class UpdateModel extends BaseModel {

    /**
     * May be null or empty, so a caller looking for its own channel's entry must handle finding
     * none.
     */
    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {
        //最新版本号
        private String attribute1;
        //更新说明
        private String attribute2;
        //渠道号
        private String attribute3;
        //"1" 为强制更新
        private String attribute4;
        //下载地址
        private String attribute5;
        //低于此版本强制更新
        private String attribute6;
        //是否获取商品预览地址
        private String attribute10;
        //扫码地址的域名
        private String attribute13;
        //佣金标题
        private String commission_title;
        //需要用浏览器下载的版本
        private String download_by_browser;
        private String index_listings_flag;
        private String poststore_my_update;

        public String getAttribute1() {
            return attribute1;
        }

        public String getAttribute2() {
            return attribute2;
        }

        public String getAttribute3() {
            return attribute3;
        }

        public String getAttribute4() {
            return attribute4;
        }

        public String getAttribute5() {
            return attribute5;
        }

        /**
         * Kept as a string; comparing versions needs numeric or segment-by-segment parsing,
         * because plain string order puts "10" before "9".
         */
        public String getAttribute6() {
            return attribute6;
        }

        public String getAttribute10() {
            return attribute10;
        }

        public String getAttribute13() {
            return attribute13;
        }

        public String getCommission_title() {
            return commission_title;
        }

        public String getDownload_by_browser() {
            return download_by_browser;
        }

        public String getIndex_listings_flag() {
            return index_listings_flag;
        }

        public String getPoststore_my_update() {
            return poststore_my_update;
        }
    }
}
