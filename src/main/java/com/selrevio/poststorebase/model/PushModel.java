/*
 * Declares PushMsg, nested two levels inside PushData, with title, content, picture and creation
 * time as strings. PushModel and PushData add no fields of their own, so the nesting only groups
 * the type.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;

/**
 * 系统推送消息
 */
public class PushModel extends BaseModel {

    public static class PushData implements Serializable {

        public static class PushMsg implements Serializable {
            /**
             * All four fields can only be read, and createTime is a raw string with no parsing
             * here.
             */
            private String title;
            private String content;
            private String pic;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPic() {
                return pic;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
