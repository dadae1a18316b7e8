/*
 * Wraps a list of reward entries plus a count under data, with code and message from BaseModel.
 * BountyInfo has the same fields as AccountTransModel's entries plus remark, all Strings with no
 * setters.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励金明细
 */
public class BountyInfoModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Named accountTransList though it holds BountyInfo items. With name-based
         * deserialization, renaming it changes which key fills it.
         */
        private List<BountyInfo> accountTransList;
        /**
         * Primitive int, so a missing count reads 0; nothing ties it to the list size.
         */
        private int count;

        public List<BountyInfo> getAccountTransList() {
            return accountTransList;
        }

        public int getCount() {
            return count;
        }
    }

    public static class BountyInfo implements Serializable {

        private String iconUrl;
        private String remark;
        private String statusText;
        private String timeType;
        private String transFlag;
        private String transId;
        private String transMoney;
        private String transTime;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getRemark() {
            return remark;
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
