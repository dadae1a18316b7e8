/*
 * BaseModel response whose data field holds a UserInfo, exposed through getData.
 */
package com.selrevio.zgxd.model;

import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.UserInfo;

/**
 * 从邮掌柜跳转登录的返回：data 为明文的用户信息，令牌在返回头 X-Emp-Token 中
 */
public class LoginModelZG extends BaseModel {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
