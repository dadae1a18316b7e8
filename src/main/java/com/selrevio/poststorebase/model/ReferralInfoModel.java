/*
 * Returns the referrer's province id as a string nested in data; check getData() for null before
 * reading it.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 用户的推荐人信息，随 UserInfo 一起保存
 */
public class ReferralInfoModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        //推荐人所在省份id
        private String recommendProvinceId;

        public String getRecommendProvinceId() {
            return recommendProvinceId;
        }
    }
}
