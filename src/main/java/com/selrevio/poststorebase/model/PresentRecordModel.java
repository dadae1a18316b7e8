/*
 * Models one reply of withdrawal records. Data holds summary amounts, a hint text, a total count
 * and a list of PresentRecordInfo entries, one per withdrawal. Amounts and times are strings, so
 * callers parse them before doing any arithmetic.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 提现记录
 */
public class PresentRecordModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        //提现说明，"##" 处换行
        private String presentRecordHint;
        //审核中金额
        private String auditingAmount;
        //已提现金额
        private String approvalAmount;
        /**
         * This int is stored apart from list and is not tied to list.size(); a missing value reads
         * as 0.
         */
        private int totalCount;
        private List<PresentRecordInfo> list;

        public String getPresentRecordHint() {
            return presentRecordHint;
        }

        public String getAuditingAmount() {
            return auditingAmount;
        }

        public String getApprovalAmount() {
            return approvalAmount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<PresentRecordInfo> getList() {
            return list;
        }

        public static class PresentRecordInfo implements Serializable {
            /**
             * applyTime and timeText are separate strings; this class does not derive one from the
             * other.
             */
            private String applyTime;
            //卡号尾号
            private String bankCode;
            //银行名称
            private String bankOrgan;
            //状态文字颜色
            private String colorText;
            /**
             * This amount is text, so formatting or summing it needs parsing first, and a null or
             * empty value throws there.
             */
            private String orderMoney;
            /**
             * status and statusText are stored apart and never checked against each other.
             */
            private String status;
            private String statusText;
            private String timeText;

            public String getApplyTime() {
                return applyTime;
            }

            public String getBankCode() {
                return bankCode;
            }

            public String getBankOrgan() {
                return bankOrgan;
            }

            public String getColorText() {
                return colorText;
            }

            public String getOrderMoney() {
                return orderMoney;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getTimeText() {
                return timeText;
            }
        }
    }
}
