package com.selrevio.poststorebase.model;

/**
 * 注销账号的检查结果
 */
public class CloseAccountModel extends BaseModel {
}
