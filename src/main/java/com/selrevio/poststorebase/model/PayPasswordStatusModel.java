/*
 * Wraps the pay-password status string in data; its values are not defined here, so callers
 * compare the text and check getData() for null first.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 是否已设置支付密码
 */
public class PayPasswordStatusModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
