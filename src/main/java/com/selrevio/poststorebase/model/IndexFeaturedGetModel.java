/*
 * Lists configuration entries whose three attribute strings are public fields, read directly with
 * no getters.
 */
package com.selrevio.poststorebase.model;

import java.io.Serializable;
import java.util.List;

/**
 * 实名认证提示的配置
 */
public class IndexFeaturedGetModel extends BaseModel {

    public List<IndexInfo> indexInfo;

    public static class IndexInfo implements Serializable {

        public String attribute1;
        public String attribute2;
        public String attribute4;
    }
}
