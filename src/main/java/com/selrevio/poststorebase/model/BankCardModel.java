/*
 * Wraps the bound cards as data.bankCardList. Each card gives a cardNo, a cardNoCipher, a
 * mobileNumber and a usrName, all read-only Strings. BankCardInfo sits directly in the model, not
 * inside DataBean.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定的银行卡列表
 */
public class BankCardModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<BankCardInfo> bankCardList;

        public List<BankCardInfo> getBankCardList() {
            return bankCardList;
        }
    }

    /**
     * Static and public, so it can be referenced as BankCardModel.BankCardInfo without going
     * through a DataBean.
     */
    public static class BankCardInfo implements Serializable {

        private String cardNo;
        private String cardNoCipher;
        private String mobileNumber;
        private String usrName;

        public String getCardNo() {
            return cardNo;
        }

        public String getCardNoCipher() {
            return cardNoCipher;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getUsrName() {
            return usrName;
        }
    }
}
