package com.selrevio.poststorebase.model;

/**
 * 服务器时间的返回
 */
public class ServerTimeModel extends BaseModel {
}
