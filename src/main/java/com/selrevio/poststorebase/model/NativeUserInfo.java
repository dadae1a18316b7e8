/*
 * Carries four user values for the H5 page, all set once through the constructor; the class has no
 * getter or setter, so the object never changes after it is built.
 */
package com.selrevio.poststorebase.model;

/**
 * 转成 JSON 交给 H5 的用户信息
 */
public class NativeUserInfo {

    //头像
    private String imageUrl;

    private String stationName;

    private String usrOnlyid;

    private String mobileNumber;

    public NativeUserInfo(String imageUrl, String stationName, String usrOnlyid, String mobileNumber) {
        this.imageUrl = imageUrl;
        this.stationName = stationName;
        this.usrOnlyid = usrOnlyid;
        this.mobileNumber = mobileNumber;
    }
}
