/*
 * Wraps reward totals under data, beside the inherited code and message. The totals are balance,
 * delayBalance, rewardTotal and a tip, all Strings that callers must parse before any arithmetic.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 奖励金汇总
 */
public class BountyTotalModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * A missing value here is null, not zero, since these fields are Strings.
         */
        private String balance;
        private String delayBalance;
        private String rewardTotal;
        private String tip;

        public String getBalance() {
            return balance;
        }

        public String getDelayBalance() {
            return delayBalance;
        }

        public String getRewardTotal() {
            return rewardTotal;
        }

        public String getTip() {
            return tip;
        }
    }
}
