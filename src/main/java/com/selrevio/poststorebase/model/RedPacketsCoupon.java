/*
 * Holds a red-packet-rain draw result. content wraps a list of prizes, each with a type, amount,
 * description, spend threshold, validity dates and a text link, and shareFlag sits beside content
 * at the top level. Every value is a string.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 红包雨抽奖结果
 */
public class RedPacketsCoupon extends BaseModel {

    private ContentBean content;
    //"1" 时显示去首页分享
    private String shareFlag;

    public ContentBean getContent() {
        return content;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public static class ContentBean implements Serializable {

        /**
         * Because this is a list, one draw can return several prizes; it may also be null or
         * empty.
         */
        private List<PrizeInfosBean> prizeInfos;

        public List<PrizeInfosBean> getPrizeInfos() {
            return prizeInfos;
        }

        public static class PrizeInfosBean implements Serializable {
            private String prizeType;
            /**
             * Money and threshold are text, for example prizeMoney "5" with fullcutAmountLimit
             * "50", so parse both before comparing them.
             */
            private String prizeMoney;
            private String prizeDesc;
            //满减门槛
            private String fullcutAmountLimit;
            /**
             * The validity bounds are raw date strings; no format is enforced here.
             */
            private String expiredStartDate;
            private String expiredEndDate;
            private String text_url;

            public String getPrizeType() {
                return prizeType;
            }

            public String getPrizeMoney() {
                return prizeMoney;
            }

            public String getPrizeDesc() {
                return prizeDesc;
            }

            public String getFullcutAmountLimit() {
                return fullcutAmountLimit;
            }

            public String getExpiredStartDate() {
                return expiredStartDate;
            }

            public String getExpiredEndDate() {
                return expiredEndDate;
            }

            public String getText_url() {
                return text_url;
            }
        }
    }
}
