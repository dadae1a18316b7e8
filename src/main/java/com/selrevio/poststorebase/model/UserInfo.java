/*
 * Holds the logged-in user's profile and session state. update merges profile data by copying each
 * non-null field of an UpdateUserInfo. token and referralInfo change only through their own
 * setters. Some profile fields also have setters, so a single edit can be applied locally without
 * a full merge. The object is changed in place, so every holder of the same instance sees each
 * change.
 */
package com.selrevio.poststorebase.model;

/**
 * 登录用户的信息，由 AppManager 以 JSON 存在 ule_user_info 中
 */
public class UserInfo {
    //用户id
    private String usrOnlyid;

    //用户名
    private String usrName;

    //手机号
    private String mobileNumber;

    //头像
    private String imageUrl;

    //店铺名
    private String stationName;

    //店铺简介
    private String storeDesc;

    //所属网点
    private String stationInfo3;

    //机构类型
    private String orgType;

    /**
     * Like usrOnlyid, mobileNumber, lastOrgId and the flag fields, orgCode has no setter, so after
     * loading only update can change it.
     */
    private String orgCode;

    /**
     * Each org location field except orgTown has a matching ...Name field, and the setters change
     * one at a time; a caller that changes orgProvince should also set orgProvinceName, or the two
     * will disagree.
     */
    private String orgProvince;

    private String orgProvinceName;

    private String orgCity;

    private String orgCityName;

    private String orgArea;

    private String orgAreaName;

    private String orgTown;

    //最后一级机构
    private String lastOrgId;

    private String lastOrgName;

    //所在企业
    private String enterpriseName;

    private String enterpriseOrgFlag;

    //"1" 为已认证
    private String identified;

    //"1" 为有自营商品资格
    private String qualificationFlag;

    private String yzgFlag;

    //"2" 为可以捐赠
    private String donateFlag;

    private String websiteType;

    //开店协议地址
    private String protocolUrl;

    //"0" 为未签署提现协议
    private String isUserProtocol;

    //登录令牌，取自登录返回的头
    private String token;

    //推荐人信息
    private ReferralInfoModel.DataBean referralInfo;

    public String getUsrOnlyid() {
        return usrOnlyid;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public String getStationInfo3() {
        return stationInfo3;
    }

    public void setStationInfo3(String stationInfo3) {
        this.stationInfo3 = stationInfo3;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgProvince() {
        return orgProvince;
    }

    public void setOrgProvince(String orgProvince) {
        this.orgProvince = orgProvince;
    }

    public String getOrgProvinceName() {
        return orgProvinceName;
    }

    public void setOrgProvinceName(String orgProvinceName) {
        this.orgProvinceName = orgProvinceName;
    }

    public String getOrgCity() {
        return orgCity;
    }

    public void setOrgCity(String orgCity) {
        this.orgCity = orgCity;
    }

    public String getOrgCityName() {
        return orgCityName;
    }

    public void setOrgCityName(String orgCityName) {
        this.orgCityName = orgCityName;
    }

    public String getOrgArea() {
        return orgArea;
    }

    public void setOrgArea(String orgArea) {
        this.orgArea = orgArea;
    }

    public String getOrgAreaName() {
        return orgAreaName;
    }

    public void setOrgAreaName(String orgAreaName) {
        this.orgAreaName = orgAreaName;
    }

    public String getOrgTown() {
        return orgTown;
    }

    public void setOrgTown(String orgTown) {
        this.orgTown = orgTown;
    }

    public String getLastOrgId() {
        return lastOrgId;
    }

    public String getLastOrgName() {
        return lastOrgName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterpriseOrgFlag() {
        return enterpriseOrgFlag;
    }

    public String getIdentified() {
        return identified;
    }

    public String getQualificationFlag() {
        return qualificationFlag;
    }

    public String getYzgFlag() {
        return yzgFlag;
    }

    public String getDonateFlag() {
        return donateFlag;
    }

    public String getWebsiteType() {
        return websiteType;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getIsUserProtocol() {
        return isUserProtocol;
    }

    /**
     * Lets the agreement flag change locally without waiting for a fresh update merge.
     */
    public void setIsUserProtocol(String isUserProtocol) {
        this.isUserProtocol = isUserProtocol;
    }

    public String getToken() {
        return token;
    }

    /**
     * The only way to set token, since update never touches it; a profile merge therefore keeps
     * the current login.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public ReferralInfoModel.DataBean getReferralInfo() {
        return referralInfo;
    }

    /**
     * Likewise the only writer of referralInfo; update leaves it as it is.
     */
    public void setReferralInfo(ReferralInfoModel.DataBean referralInfo) {
        this.referralInfo = referralInfo;
    }

    /**
     * 把接口返回的资料合并进来：只覆盖返回中有值的字段，令牌和推荐人不变
     */
    public UserInfo update(UpdateUserInfo info) {
        // A null info changes nothing and still returns this, so callers can use the result
        // without a separate null path.
        if (info == null) {
            return this;
        }
        // These are null checks, not emptiness checks: an absent field keeps the stored value,
        // while any non-null value replaces it. For example, stored orgCity X with info.orgCity
        // null keeps X, and info.orgCity Y replaces it with Y.
        if (info.usrOnlyid != null) {
            usrOnlyid = info.usrOnlyid;
        }
        // Each field is copied on its own, so the order of these checks does not affect the
        // result.
        if (info.usrName != null) {
            usrName = info.usrName;
        }
        if (info.mobileNumber != null) {
            mobileNumber = info.mobileNumber;
        }
        if (info.imageUrl != null) {
            imageUrl = info.imageUrl;
        }
        if (info.stationName != null) {
            stationName = info.stationName;
        }
        if (info.storeDesc != null) {
            storeDesc = info.storeDesc;
        }
        if (info.stationInfo3 != null) {
            stationInfo3 = info.stationInfo3;
        }
        if (info.orgType != null) {
            orgType = info.orgType;
        }
        if (info.orgCode != null) {
            orgCode = info.orgCode;
        }
        if (info.orgProvince != null) {
            orgProvince = info.orgProvince;
        }
        if (info.orgProvinceName != null) {
            orgProvinceName = info.orgProvinceName;
        }
        if (info.orgCity != null) {
            orgCity = info.orgCity;
        }
        if (info.orgCityName != null) {
            orgCityName = info.orgCityName;
        }
        if (info.orgArea != null) {
            orgArea = info.orgArea;
        }
        if (info.orgAreaName != null) {
            orgAreaName = info.orgAreaName;
        }
        if (info.orgTown != null) {
            orgTown = info.orgTown;
        }
        if (info.lastOrgId != null) {
            lastOrgId = info.lastOrgId;
        }
        if (info.lastOrgName != null) {
            lastOrgName = info.lastOrgName;
        }
        if (info.enterpriseName != null) {
            enterpriseName = info.enterpriseName;
        }
        if (info.enterpriseOrgFlag != null) {
            enterpriseOrgFlag = info.enterpriseOrgFlag;
        }
        if (info.identified != null) {
            identified = info.identified;
        }
        if (info.qualificationFlag != null) {
            qualificationFlag = info.qualificationFlag;
        }
        if (info.yzgFlag != null) {
            yzgFlag = info.yzgFlag;
        }
        if (info.donateFlag != null) {
            donateFlag = info.donateFlag;
        }
        if (info.websiteType != null) {
            websiteType = info.websiteType;
        }
        if (info.protocolUrl != null) {
            protocolUrl = info.protocolUrl;
        }
        // A field added to UpdateUserInfo needs its own copy step here, or the merge drops it
        // without any error.
        if (info.isUserProtocol != null) {
            isUserProtocol = info.isUserProtocol;
        }
        // Returns the same instance, not a copy, so the caller's reference and the result are one
        // object; this class does not save it anywhere.
        return this;
    }
}
