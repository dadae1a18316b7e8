/*
 * Models the paged share-history response: data wraps a total count and one page of
 * ShareRecordItem entries. Insurance-specific fields sit beside the ordinary listing fields, and
 * shareType tells which set applies. Every class here has only getters, so all values come from
 * deserialization.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的分享记录
 */
public class ShareRecordsModel extends BaseModel {

    private ShareRecordsInfo data;

    public ShareRecordsInfo getData() {
        return data;
    }

    public static class ShareRecordsInfo implements Serializable {
        /**
         * A primitive int, so an absent total reads as 0 rather than null.
         */
        private int totalRecords;
        private List<ShareRecordItem> result;

        public int getTotalRecords() {
            return totalRecords;
        }

        public List<ShareRecordItem> getResult() {
            return result;
        }

        public static class ShareRecordItem implements Serializable {
            private String listingId;
            private String listingName;
            private String imgUrl;
            private String createTime;
            /**
             * pv and uv arrive as strings; nothing here parses them.
             */
            private String pv;
            private String uv;
            //分享类型："11"、"15" 为保险
            private String shareType;
            //售价
            private Double salPrice;
            //分享价，大于 0 时显示
            private Double sharePrice;
            //保险商品编号
            private String mInsuranceListingId;
            //保险分享价
            private String mInsuranceSharePrice;

            public String getListingId() {
                return listingId;
            }

            public String getListingName() {
                return listingName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPv() {
                return pv;
            }

            public String getUv() {
                return uv;
            }

            public String getShareType() {
                return shareType;
            }

            /**
             * A boxed Double, so it is null when the price is absent; unboxing it into a double
             * without a check throws NullPointerException.
             */
            public Double getSalPrice() {
                return salPrice;
            }

            /**
             * Also a nullable Double; check for null before the greater-than-zero test, or
             * unboxing throws.
             */
            public Double getSharePrice() {
                return sharePrice;
            }

            public String getmInsuranceListingId() {
                return mInsuranceListingId;
            }

            public String getmInsuranceSharePrice() {
                return mInsuranceSharePrice;
            }
        }
    }
}
