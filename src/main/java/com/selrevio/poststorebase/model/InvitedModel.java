/*
 * Holds one page of invited stores as a result list plus a total count; each entry gives a share
 * time, phone number, order count, province, store logo, store name and owner id.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请的小店列表
 */
public class InvitedModel extends BaseModel {

    private InvitedInfoDataBean data;

    public InvitedInfoDataBean getData() {
        return data;
    }

    public static class InvitedInfoDataBean implements Serializable {

        /**
         * result may be null as well as empty; nothing here substitutes an empty list.
         */
        private List<InvitedInfoDataResultBean> result;
        /**
         * Unlike the int count in the goods list model, totalRecords is a string here, so it may
         * be null and must be parsed before numeric use.
         */
        private String totalRecords;

        public List<InvitedInfoDataResultBean> getResult() {
            return result;
        }

        public String getTotalRecords() {
            return totalRecords;
        }

        public static class InvitedInfoDataResultBean implements Serializable {

            private String lastShareTime;
            private String mobile;
            /**
             * orderCount and lastShareTime are strings, so counting or date handling needs parsing
             * by the caller.
             */
            private String orderCount;
            private String provinceName;
            private String storeLogo;
            private String storeName;
            /**
             * 被邀请人的用户 id，查询其商品时作为 ownerId 传
             */
            private String ownerId;

            public String getLastShareTime() {
                return lastShareTime;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOrderCount() {
                return orderCount;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getStoreLogo() {
                return storeLogo;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getOwnerId() {
                return ownerId;
            }
        }
    }
}
