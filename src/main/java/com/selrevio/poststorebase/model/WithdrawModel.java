/*
 * Wraps the withdrawal reply; the hint text is read through getData().getPresentRecordHint(), and
 * data may be null.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 申请提现的返回
 */
public class WithdrawModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String presentRecordHint;

        public String getPresentRecordHint() {
            return presentRecordHint;
        }
    }
}
