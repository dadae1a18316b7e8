/*
 * Wraps one reward in data as goldNum, pointTotal and rewardTime, all strings, with getData() null
 * unless data was filled.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 邮乐币（金豆）奖励
 */
public class RewardModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * These counts are text, so any arithmetic on them needs parsing first.
         */
        private String goldNum;
        private String pointTotal;
        private String rewardTime;

        public String getGoldNum() {
            return goldNum;
        }

        public String getPointTotal() {
            return pointTotal;
        }

        public String getRewardTime() {
            return rewardTime;
        }
    }
}
