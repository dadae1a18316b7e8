package com.selrevio.poststorebase.model;

import java.util.List;

/**
 * 批发专区 id 列表，缓存在 AppManager.mAppSpDataUtils 中
 */
public class ZoneIdModel extends BaseModel {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
