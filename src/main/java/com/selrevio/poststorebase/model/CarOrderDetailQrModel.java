/*
 * Keeps data as an untyped Gson JsonElement tree beside the inherited code and message.
 */
package com.selrevio.poststorebase.model;

import com.google.gson.JsonElement;

/**
 * 车险订单详情的二维码
 */
public class CarOrderDetailQrModel extends BaseModel {

    /**
     * 原样转成 json 生成二维码，所以保留服务端返回的整个结构
     */
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
