/*
 * Wallet summary: data wraps one DataBean of balances and counts. Every figure, counts included,
 * is a string, so a caller doing arithmetic or comparisons must parse it and handle null or blank
 * values. The bean has getters only and is Serializable like the other nested beans.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 我的钱包各项余额与数量
 */
public class MyWalletModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        //绑定银行卡数
        private String bindingCardCount;
        //推广佣金
        private String commissionBalance;
        //公益活动规则
        private String donateRule;
        //自营商品收益
        private String myListingBalance;
        //我的红包
        private String redPackageBalance;
        //919活动红包
        private String redPackageBalance919;
        //U乐卡余额
        private String uleCardBalance;
        //可用优惠券数
        private String useableCouponCount;

        /**
         * Returns a count as text, e.g. "2", not as an int.
         */
        public String getBindingCardCount() {
            return bindingCardCount;
        }

        public String getCommissionBalance() {
            return commissionBalance;
        }

        public String getDonateRule() {
            return donateRule;
        }

        public String getMyListingBalance() {
            return myListingBalance;
        }

        public String getRedPackageBalance() {
            return redPackageBalance;
        }

        /**
         * Kept apart from redPackageBalance; nothing here adds the two together.
         */
        public String getRedPackageBalance919() {
            return redPackageBalance919;
        }

        public String getUleCardBalance() {
            return uleCardBalance;
        }

        public String getUseableCouponCount() {
            return useableCouponCount;
        }
    }
}
