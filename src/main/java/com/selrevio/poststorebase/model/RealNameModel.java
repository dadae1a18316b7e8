/*
 * Nests real-name data two levels deep: data holds certificationInfo, which holds the user's name,
 * ID card number and bank card number as strings.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 实名认证信息
 */
public class RealNameModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both data and certificationInfo can be null, so reading a number needs a null check at
         * each level.
         */
        private RealNameData certificationInfo;

        public RealNameData getCertificationInfo() {
            return certificationInfo;
        }
    }

    public static class RealNameData implements Serializable {
        private String usrName;
        //身份证号
        private String idcardNo;
        //银行卡号
        private String cardNo;

        public String getUsrName() {
            return usrName;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
