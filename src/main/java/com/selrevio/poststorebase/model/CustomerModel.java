/*
 * Holds one page of a customer list result. CustomerModel wraps a CustomerInfo that holds the
 * Member records plus paging counts and the keywords used. CustomerInfo and Member are inner, not
 * static, classes, so each Member is tied to a CustomerInfo and each CustomerInfo to a
 * CustomerModel. All Member fields start as empty strings, so getters return "" rather than null
 * unless a caller sets null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerModel extends BaseModel {
    /**
     * Explicit stream identifier; leaving it unchanged keeps earlier serialized instances readable
     * after compatible edits.
     */
    private static final long serialVersionUID = 20150410100928L;
    private CustomerInfo data;

    public CustomerInfo getData() {
        return data;
    }

    public void setData(CustomerInfo data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, an instance must be created from an existing CustomerModel
     * (model.new CustomerInfo()). It keeps a hidden reference to that model, which is also written
     * when the instance is serialized.
     */
    public class CustomerInfo implements Serializable {
        private static final long serialVersionUID = 20160721L;
        /**
         * Defaults to an empty list so callers can iterate before data arrives; the setter may
         * replace it with any list, null included.
         */
        private List<Member> retLst = new ArrayList<Member>();

        /**
         * Numeric paging values default to 0 when never set, and nothing here checks that they
         * agree with the size of retLst.
         */
        private int totalRecord;

        private String keyWords = "";

        private int cpage;

        private int totalPage;

        public List<Member> getRetLst() {
            return retLst;
        }

        public void setRetLst(List<Member> retLst) {
            this.retLst = retLst;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public int getCpage() {
            return cpage;
        }

        public void setCpage(int cpage) {
            this.cpage = cpage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Nested two levels deep and non-static, so creating one needs a CustomerInfo instance.
         * Serializing it also carries along that CustomerInfo and its CustomerModel.
         */
        public class Member implements Serializable {

            private static final long serialVersionUID = 1900711333899801116L;
            private String imageUrl = "";

            private String customerName = "";

            private String integral = "";

            private String mobile = "";

            private String addr = "";

            private String sortLetters = "";

            /**
             * Card, money and id values are plain strings; this class neither validates nor
             * formats them.
             */
            private String cardNum = "";

            private String jawboneMoney = "";

            private String idcard = "";

            private String seqId = "";

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }

            public String getCardNum() {
                return cardNum;
            }

            public void setCardNum(String cardNum) {
                this.cardNum = cardNum;
            }

            public String getJawboneMoney() {
                return jawboneMoney;
            }

            public void setJawboneMoney(String jawboneMoney) {
                this.jawboneMoney = jawboneMoney;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getSeqId() {
                return seqId;
            }

            public void setSeqId(String seqId) {
                this.seqId = seqId;
            }
        }
    }
}
