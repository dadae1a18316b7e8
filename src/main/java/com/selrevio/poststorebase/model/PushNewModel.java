/*
 * Holds a batch of push messages as a list of DataBean plus a total count; each message carries a
 * title, content, picture, creation time and jump parameter.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单、活动等推送消息列表
 */
public class PushNewModel extends BaseModel {

    /**
     * total is an int stored apart from data, so a missing value reads as 0 and it is not tied to
     * data.size().
     */
    private int total;

    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        private String pic;
        /**
         * Creation time is raw text; formatting is left to the caller.
         */
        private String create_time;
        //跳转参数，空时打开消息详情
        private String msgparam;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMsgparam() {
            return msgparam;
        }
    }
}
