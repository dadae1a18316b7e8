package com.selrevio.poststorebase.model;

import com.google.gson.JsonElement;

/**
 * 车险订单详情的二维码
 */
public class CarOrderDetailQrModel extends BaseModel {

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
