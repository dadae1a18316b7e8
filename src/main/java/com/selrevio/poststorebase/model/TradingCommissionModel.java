/*
 * Holds a commission listing response. data wraps a Result with the page of order commission
 * records, a total count and an unissued amount, plus three hint texts shown beside them. Callers
 * go from data to result to orderDetail. data and result start null while orderDetail starts as an
 * empty list, so only the innermost level reads empty instead of null. Every amount, time and
 * status in a record is a string, so the caller parses them before any sum or sort.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradingCommissionModel extends BaseModel {
    /**
     * Null until setData runs; no default Data is created here.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Keeps the hint texts beside result rather than inside it, so they can be read even when
     * result is null.
     */
    public static class Data implements Serializable {
        private Result result;
        /**
         * Getter and setter names follow these field names exactly, so renaming a field here also
         * renames the accessors that callers use.
         */
        private String incomeTransactionswenanHint;
        private String virutalTransactionswenanHint;
        private String multipleComissionHint;

        public String getIncomeTransactionswenanHint() {
            return incomeTransactionswenanHint;
        }

        public void setIncomeTransactionswenanHint(String incomeTransactionswenanHint) {
            this.incomeTransactionswenanHint = incomeTransactionswenanHint;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public String getVirutalTransactionswenanHint() {
            return virutalTransactionswenanHint;
        }

        public void setVirutalTransactionswenanHint(String virutalTransactionswenanHint) {
            this.virutalTransactionswenanHint = virutalTransactionswenanHint;
        }

        public String getMultipleComissionHint() {
            return multipleComissionHint;
        }

        public void setMultipleComissionHint(String multipleComissionHint) {
            this.multipleComissionHint = multipleComissionHint;
        }

        public static class Result implements Serializable {
            /**
             * Begins as an empty ArrayList, so a result with no records iterates zero times.
             * setOrderDetail can still store null, and the getter returns this list itself.
             */
            private List<TradingCommissionInfo> orderDetail = new ArrayList<TradingCommissionInfo>();
            /**
             * Read and written only through getTotal and setTotal. As an int it is 0 when never
             * set and cannot hold a count above Integer.MAX_VALUE.
             */
            private int Total;
            /**
             * Kept as text, so no rounding or arithmetic happens here.
             */
            private String unIssueCms;

            public List<TradingCommissionInfo> getOrderDetail() {
                return orderDetail;
            }

            public int getTotal() {
                return Total;
            }

            public void setTotal(int total) {
                Total = total;
            }

            public void setOrderDetail(List<TradingCommissionInfo> orderDetail) {
                this.orderDetail = orderDetail;
            }

            public String getUnIssueCms() {
                return unIssueCms;
            }

            public void setUnIssueCms(String unIssueCms) {
                this.unIssueCms = unIssueCms;
            }

            /**
             * One order's commission record. All thirteen fields are strings with no checks, and
             * each starts null until its setter runs.
             */
            public static class TradingCommissionInfo implements Serializable {
                private String orderStatus;
                /**
                 * These are amount strings, so summing them needs parsing first. An unset one is
                 * null rather than "0".
                 */
                private String orderAmount;
                private String escOrderId;
                private String paymentCommission;
                /**
                 * Times are raw strings with no fixed format here, so comparing or sorting them is
                 * the caller's job.
                 */
                private String orderCreateTime;
                private String completeTime;
                private String orderQty;
                private String commissionTypeDescribe;
                private String commissionTypeColor;//佣金类型颜色
                /**
                 * issueStatus, issueStatusColor and issueStatusDesc are set independently, so
                 * nothing keeps the colour or the description in step with the status.
                 */
                private String issueStatus;//佣金发放状态
                private String issueStatusColor;//佣金是否发放颜色
                private String payTime;
                private String issueStatusDesc;

                public String getIssueStatus() {
                    return issueStatus;
                }

                public void setIssueStatus(String issueStatus) {
                    this.issueStatus = issueStatus;
                }

                public String getPayTime() {
                    return payTime;
                }

                public void setPayTime(String payTime) {
                    this.payTime = payTime;
                }

                public void setCompleteTime(String completeTime) {
                    this.completeTime = completeTime;
                }

                public void setOrderQty(String orderQty) {
                    this.orderQty = orderQty;
                }

                public void setOrderStatus(String orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public void setPaymentCommission(String paymentCommission) {
                    this.paymentCommission = paymentCommission;
                }

                public String getOrderQty() {
                    return orderQty;
                }

                public String getOrderStatus() {
                    return orderStatus;
                }

                public String getPaymentCommission() {
                    return paymentCommission;
                }

                public String getOrderCreateTime() {
                    return orderCreateTime;
                }

                public void setOrderCreateTime(String orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public String getCompleteTime() {
                    return completeTime;
                }


                public String getEscOrderId() {
                    return escOrderId;
                }

                public void setEscOrderId(String escOrderId) {
                    this.escOrderId = escOrderId;
                }

                public String getOrderAmount() {
                    return orderAmount;
                }

                public void setOrderAmount(String orderAmount) {
                    this.orderAmount = orderAmount;
                }

                public String getCommissionTypeDescribe() {
                    return commissionTypeDescribe;
                }

                public void setCommissionTypeDescribe(String commissionTypeDescribe) {
                    this.commissionTypeDescribe = commissionTypeDescribe;
                }

                public String getCommissionTypeColor() {
                    return commissionTypeColor;
                }

                public String getIssueStatusColor() {
                    return issueStatusColor;
                }

                public void setIssueStatusColor(String issueStatusColor) {
                    this.issueStatusColor = issueStatusColor;
                }

                public void setCommissionTypeColor(String commissionTypeColor) {
                    this.commissionTypeColor = commissionTypeColor;
                }

                public String getIssueStatusDesc() {
                    return issueStatusDesc;
                }

                public void setIssueStatusDesc(String issueStatusDesc) {
                    this.issueStatusDesc = issueStatusDesc;
                }
            }

        }

    }


}
