/*
 * Holds one batch of related customers: data carries the total record count and a list of results,
 * each with an avatar, consignee name and mobile number.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关联客户列表
 */
public class RelationCustomerModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * This is an int, so a missing count reads as 0; it is stored apart from result and is not
         * derived from its size.
         */
        private int totalRecords;
        private List<ResultBean> result;

        public int getTotalRecords() {
            return totalRecords;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            //客户头像
            private String buyerImg;
            /**
             * Name and phone are strings read as given, with no format check.
             */
            private String consigneeName;
            private String mobilePhone;

            public String getBuyerImg() {
                return buyerImg;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }
        }
    }
}
