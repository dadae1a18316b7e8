/*
 * Response for insurance products: indexInfo holds MedicalInsuranceInfo entries with display
 * fields, a group for placement, province and version filters, and price, income and commission
 * data. Every value is a string with a getter and no setter, so each entry is read exactly as
 * received.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 医疗保险产品列表
 */
public class MedicalInsuranceModel extends BaseModel {

    private List<MedicalInsuranceInfo> indexInfo;

    public List<MedicalInsuranceInfo> getIndexInfo() {
        return indexInfo;
    }

    public static class MedicalInsuranceInfo implements Serializable {
        private String title;
        private String imgUrl;
        private String android_action;
        //"1" 顶部，"2" 列表
        private String groupid;
        //显示的省份，空为全部
        private String showProvince;
        /**
         * Version bounds as raw strings; no comparison happens here, so an empty bound reaches the
         * caller unchanged.
         */
        private String min_version;
        private String max_version;
        //佣金图的宽高比
        private String wh_rate;
        //保险编号
        private String insurance_type;
        /**
         * Content, price and unit are separate unformatted strings, so showing a price with its
         * unit means combining insurance_price and insurance_unit.
         */
        private String insurance_content;
        private String insurance_price;
        //价格单位
        private String insurance_unit;
        //收益
        private String insurance_income;
        //佣金说明图
        private String insurance_commission;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAndroid_action() {
            return android_action;
        }

        /**
         * Returned as a string, so compare it with "1" or "2" using equals, not as a number.
         */
        public String getGroupid() {
            return groupid;
        }

        public String getShowProvince() {
            return showProvince;
        }

        public String getMin_version() {
            return min_version;
        }

        public String getMax_version() {
            return max_version;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public String getInsurance_type() {
            return insurance_type;
        }

        public String getInsurance_content() {
            return insurance_content;
        }

        public String getInsurance_price() {
            return insurance_price;
        }

        public String getInsurance_unit() {
            return insurance_unit;
        }

        public String getInsurance_income() {
            return insurance_income;
        }

        public String getInsurance_commission() {
            return insurance_commission;
        }
    }
}
