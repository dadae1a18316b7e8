package com.selrevio.poststorebase.model;

/**
 * 是否有新推送消息，data 为 "true" 时有
 */
public class PushMsgCountModel extends BaseModel {

    public String data;
}
