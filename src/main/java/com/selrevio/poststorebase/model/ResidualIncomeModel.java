/*
 * Wraps the withdrawable balance, pending income and a rule text in data; the amounts are strings,
 * so sums or comparisons need parsing first.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 可提现收益与待结算收益
 */
public class ResidualIncomeModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        //可提现余额
        private String balance;
        //待结算收益
        private String unIssueCms;
        //公益活动规则
        private String donateRule;

        public String getBalance() {
            return balance;
        }

        public String getUnIssueCms() {
            return unIssueCms;
        }

        public String getDonateRule() {
            return donateRule;
        }
    }
}
