/*
 * Wraps cancelled commission rows three levels deep, reached as getData().getResult().getList(),
 * with a total count beside the list. Each row gives an amount, an order id, a payment time and a
 * refund time as Strings.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 已取消的佣金列表
 */
public class CancelCommissionModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Any level of the chain can be null when the response omits it, so callers must check
         * each getter's result before going deeper.
         */
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {

            private List<ListBean> list;
            /**
             * Primitive int, so a missing total reads 0; it is not derived from the list.
             */
            private int total;

            public List<ListBean> getList() {
                return list;
            }

            public int getTotal() {
                return total;
            }

            public static class ListBean implements Serializable {

                private String commissionAmount;
                private String escOrderId;
                private String paymentTime;
                private String refundTime;

                public String getCommissionAmount() {
                    return commissionAmount;
                }

                public String getEscOrderId() {
                    return escOrderId;
                }

                public String getPaymentTime() {
                    return paymentTime;
                }

                public String getRefundTime() {
                    return refundTime;
                }
            }
        }
    }
}
