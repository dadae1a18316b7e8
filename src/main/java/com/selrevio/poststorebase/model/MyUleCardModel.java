/*
 * Response whose data lists UleCardInfo entries, each giving balance, card number and face value
 * as strings with getters only; nothing supplies a default, so data may be null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的邮乐卡列表
 */
public class MyUleCardModel extends BaseModel {

    private List<UleCardInfo> data;

    public List<UleCardInfo> getData() {
        return data;
    }

    public static class UleCardInfo implements Serializable {
        //余额
        private String balance;
        //卡号
        private String cardNo;
        //面值
        private String parValue;

        public String getBalance() {
            return balance;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getParValue() {
            return parValue;
        }
    }
}
