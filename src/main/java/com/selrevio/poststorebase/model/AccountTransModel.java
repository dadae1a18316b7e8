/*
 * Wraps a list of transaction entries plus a count under data, next to the code and message
 * inherited from BaseModel. No field has a setter, so values are filled only by reflective
 * deserialization. Every amount and time stays a String and must be parsed before any arithmetic.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收入流水明细
 */
public class AccountTransModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private List<AccountTransInfo> accountTransList;
        /**
         * Primitive int, so a response without count reads as 0 rather than null. It is separate
         * from the list, so nothing here keeps it equal to accountTransList.size().
         */
        private int count;

        public List<AccountTransInfo> getAccountTransList() {
            return accountTransList;
        }

        public int getCount() {
            return count;
        }

        public static class AccountTransInfo implements Serializable {

            private String iconUrl;
            private String statusText;
            private String timeType;
            private String transFlag;
            private String transId;
            private String transMoney;
            private String transTime;

            public String getIconUrl() {
                return iconUrl;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getTimeType() {
                return timeType;
            }

            public String getTransFlag() {
                return transFlag;
            }

            public String getTransId() {
                return transId;
            }

            public String getTransMoney() {
                return transMoney;
            }

            public String getTransTime() {
                return transTime;
            }
        }
    }
}
