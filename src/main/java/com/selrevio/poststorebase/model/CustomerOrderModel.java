/*
 * Holds per-status order counts for a customer: the DataBean keeps four counts as strings, and the
 * outer model keeps a separate total string beside it.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

public class CustomerOrderModel extends BaseModel {
    private DataBean data;
    private String total;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * There is no explicit serialVersionUID, so the serialization identity is computed from the
     * class shape, and any field or method change breaks reading earlier serialized instances. The
     * fields have no defaults, so getters may return null.
     */
    public static class DataBean implements Serializable{
		private String nonPaymentNum;
    	private String cancelNum;
        private String deliveredNum;
        private String noDeliverNum;

		public String getNonPaymentNum() {
			return nonPaymentNum;
		}

		public void setNonPaymentNum(String nonPaymentNum) {
			this.nonPaymentNum = nonPaymentNum;
		}

		 public void setCancelNum(String cancelNum) {
			this.cancelNum = cancelNum;
		}

		public String getDeliveredNum() {
            return deliveredNum;
        }

        public void setDeliveredNum(String deliveredNum) {
            this.deliveredNum = deliveredNum;
        }

        public String getNoDeliverNum() {
            return noDeliverNum;
        }

        public void setNoDeliverNum(String noDeliverNum) {
            this.noDeliverNum = noDeliverNum;
        }

		public String getCancelNum() {
			return cancelNum;
		}
	}
}
