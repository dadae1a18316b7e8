package com.selrevio.poststorebase.model;

/**
 * 访问量统计的返回
 */
public class PvUvModel extends BaseModel {
}
