/*
 * Carries profile fields as package-private members with no accessors, so only classes in this
 * package, UserInfo.update among them, can read them. A field left null means no change when it is
 * merged.
 */
package com.selrevio.poststorebase.model;

/**
 * 接口返回的用户资料（解密后的 JSON），由 UserInfo.update 合并到当前用户
 */
public class UpdateUserInfo {

    String usrOnlyid;

    String usrName;

    String mobileNumber;

    String imageUrl;

    String stationName;

    String storeDesc;

    String stationInfo3;

    String orgType;

    String orgCode;

    String orgProvince;

    String orgProvinceName;

    String orgCity;

    String orgCityName;

    String orgArea;

    String orgAreaName;

    String orgTown;

    String lastOrgId;

    String lastOrgName;

    String enterpriseName;

    String enterpriseOrgFlag;

    String identified;

    String qualificationFlag;

    String yzgFlag;

    String donateFlag;

    String websiteType;

    String protocolUrl;

    String isUserProtocol;
}
