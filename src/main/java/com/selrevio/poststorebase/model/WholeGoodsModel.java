/*
 * Models a page of wholesale listings: data holds the total and a list of ListBean, each with
 * prices, packaging text and optional tag info. Prices and counts are strings, so any arithmetic
 * needs parsing. tagInfo may be null, so check getTagInfo() before reading the minimum quantity.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 企业批发商品列表
 */
public class WholeGoodsModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive int, so an absent total reads as 0.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String listId;
            private String listName;
            //商品主图
            private String defImgs;
            //所属批发专区
            private String zoneId;
            //专区价
            private String zonePrice;
            //分享价
            private String sharePrice;
            //每件的包装数量
            private String packageSpec;
            //包装单位
            private String packageUnit;
            /**
             * A nested object that may be absent, in which case getTagInfo() returns null.
             */
            private TagInfo tagInfo;

            public String getListId() {
                return listId;
            }

            public String getListName() {
                return listName;
            }

            public String getDefImgs() {
                return defImgs;
            }

            public String getZoneId() {
                return zoneId;
            }

            public String getZonePrice() {
                return zonePrice;
            }

            public String getSharePrice() {
                return sharePrice;
            }

            /**
             * packageSpec and packageUnit are separate strings; nothing here joins them into one
             * label.
             */
            public String getPackageSpec() {
                return packageSpec;
            }

            public String getPackageUnit() {
                return packageUnit;
            }

            public TagInfo getTagInfo() {
                return tagInfo;
            }

            public static class TagInfo implements Serializable {
                //起售数量
                private String beginNum;

                public String getBeginNum() {
                    return beginNum;
                }
            }
        }
    }
}
