/*
 * Response wrapper on BaseModel whose data holds a single status string; neither data nor status
 * has a setter, so only reflective filling, such as JSON parsing, gives them values.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 在线客服的状态
 */
public class LiveChatStatusModel extends BaseModel {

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
