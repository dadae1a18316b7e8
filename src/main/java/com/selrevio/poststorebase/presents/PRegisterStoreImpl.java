/*
 * Drives the store registration screen: it loads the postal company list and cascading region
 * levels for the view to bind, then submits the filled-in organisation details and refreshes the
 * cached user. Every request first builds the same signed header map from a millisecond timestamp,
 * an AES key derived from the session token and that timestamp, and a signature over a sorted map
 * of timestamp, token and user id. A response counts as successful only when its code is "0000".
 * Other codes show the server message as a toast, and network errors show a generic retry toast.
 * After a successful submit, the encrypted user data in the reply is decrypted with the same
 * per-request key, merged into the stored UserInfo, and getEnterpriseData(true) from the base
 * class is called.
 */
package com.selrevio.poststorebase.presents;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.LoginModel;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.model.UpdateUserInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.poststorebase.ui.RegisterStoreActivity;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 注册邮局逻辑类
 */

public class PRegisterStoreImpl extends PBaseHasEnterpriseImpl<RegisterStoreActivity> {

    /**
     * 获取邮政公司信息
     */
    public void getPostCompany() {
        // Header map handed to the API call; being a TreeMap, its entries are kept in key order.
        SortedMap<String, String> map = new TreeMap<>();
        // If key derivation or signing throws, the trace is only printed and the request below is
        // still sent with whichever headers were added before the failure, possibly none.
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // One timestamp string feeds the key, the signed map and the X-Emp-Timestamp header,
            // so all three carry the same value.
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            String feedbackSign;
            // The TreeMap hands getFeedbackSign its entries ordered by key: X-EMP-TIMESTAMP, then
            // X-EMP-TOKEN, then X-EMP-U.
            SortedMap<String, Object> argsMap = new TreeMap<>();
            argsMap.put("X-EMP-TIMESTAMP", timestamp);
            argsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            argsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            feedbackSign = EncryptUtils.getFeedbackSign(aesKey, argsMap);
            // The user id is part of the signature but is not sent as one of these three headers.
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getCompany(map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onNext(RegisterLocationModel model) {
                        // The finished-page check wraps both branches here, so neither binding nor
                        // a toast happens once the page is gone. getRegisterLocation checks in the
                        // opposite order.
                        if(!currentPageFinished()){
                            if("0000".equals(model.getCode())){
                                getV().bindCompanyData(model);
                            }else{
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }

    /**
     * 获取注册地区
     */
    public void getRegisterLocation(String chinaPostOrgType, String parentId, String levelName, final int level, final boolean isFirstRequest) {
        Logger.d("chinaPostOrgType="+chinaPostOrgType + " mParentId="+parentId + " mLevelName=" + levelName + " level="+level +" isFirstRequest="+isFirstRequest);
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            String feedbackSign;
            SortedMap<String, Object> argsMap = new TreeMap<>();
            argsMap.put("X-EMP-TIMESTAMP", timestamp);
            argsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            argsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            feedbackSign = EncryptUtils.getFeedbackSign(aesKey, argsMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only parentId, levelName and chinaPostOrgType are sent. The level and isFirstRequest
        // arguments are final so the callback can capture them and hand them back to
        // setRegisterLocation with the result.
        HashMap<String, String> param = new HashMap<>();
        param.put("parentId", parentId);
        param.put("levelName", levelName);
        param.put("chinaPostOrgType", chinaPostOrgType);
        Api.getYlxdApiServer().getRegisterLocation(map, param)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onNext(RegisterLocationModel model) {
                        // The code is checked before the page state, so a failure toast still
                        // appears after the page has finished; only the success path is skipped
                        // then.
                        if("0000".equals(model.getCode())){
                            if(!currentPageFinished()){
                                getV().setRegisterLocation(model,level, isFirstRequest);
                            }
                        }else{
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }

    /**
     * 提交邮政组织机构信息
     * @param mobile
     * @param storeName
     * @param usrName
     * @param orgType
     * @param orgProvince
     * @param orgCity
     * @param orgArea
     * @param orgTown
     */
    public void commitModify(String mobile, String storeName, String usrName, String orgType, String orgProvince, String orgCity, String orgArea, String orgTown) {
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // This method also derives an IV from the token alone. The callback captures it
            // together with aesKey, so the reply is decrypted with the key built for this very
            // request, not a fresh one.
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            String feedbackSign;
            SortedMap<String, Object> argsMap = new TreeMap<>();
            argsMap.put("X-EMP-TIMESTAMP", timestamp);
            argsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            argsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            feedbackSign = EncryptUtils.getFeedbackSign(aesKey, argsMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);
            // orgProvince is passed twice, as the organisation province and as provinceCode.
            // hardInfo joins the device IMEI and OS brand with "##". Current province, city and
            // coordinates come from static fields on AppManager.
            UpRegisterInfo info = new UpRegisterInfo(orgType, storeName, usrName, mobile
                    , orgProvince, orgCity, orgArea, orgTown, orgProvince
                    , AppManager.getAppManager().dev.deviceInfo.getImei() + "##" + AppManager.getAppManager().dev.deviceInfo.getOS_BRAND()
                    , AppManager.province, AppManager.city
                    , AppManager.longitude, AppManager.latitude);
            Logger.d("==========="+ JSONUtil.createJsonString(info));
            // The call is built inside the try, so a failure while signing or serialising means no
            // submit is sent at all; the fetch methods send anyway.
            Api.getYlxdApiServer().commitStoreInfo(map,  JSONUtil.createJsonString(info))
                    .compose(RxApiUtil.defaultTransformer(getV()))
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .subscribe(new ApiSubscriber<LoginModel>() {
                        @Override
                        public void onNext(LoginModel model) {
                            try {
                                // A null or empty model is ignored silently. Any exception while
                                // decrypting, parsing or updating is only printed, with no toast
                                // shown.
                                if(ValueUtils.isNotEmpty(model)){
                                    if("0000".equals(model.getCode())){
                                        // new String(aesKey) turns the key bytes into a String
                                        // with the platform default charset before AESUtils.decode
                                        // receives it along with the token-derived IV.
                                        String json = AESUtils.decode(new String(aesKey),iv,model.getData());
                                        UpdateUserInfo updateUserInfo = new Gson().fromJson(json,UpdateUserInfo.class);
                                        // update merges the returned fields into the current
                                        // UserInfo, and the result replaces the stored one before
                                        // getEnterpriseData(true) runs. Anything that call reads
                                        // from AppManager therefore already reflects the update.
                                        UserInfo userInfo = AppManager.getAppManager().getUserInfo().update(updateUserInfo);
                                        AppManager.getAppManager().setUserInfo(userInfo);
                                        getEnterpriseData(true);
                                    }else {
                                        ToastUtil.showShort(model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ResponseThrowable throwable) {
                            ToastUtil.showShort(R.string.net_error_please_try_again_later);
                            // Only a network failure, and only while the page is alive, re-enables
                            // the view's refresh switch; a failure code in onNext does not.
                            if(!currentPageFinished()){
                                getV().setRefreshSwitch(true);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    private void getAppUserInfo(){
        // Follows the same fetch, decrypt and store flow as the submit reply, but reads the token
        // once into a local.
        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(token,timestamp);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            String feedbackSign;
            SortedMap<String, Object> argsMap = new TreeMap<>();
            argsMap.put("X-EMP-TIMESTAMP", timestamp);
            argsMap.put("X-EMP-TOKEN", token);
            argsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            feedbackSign = EncryptUtils.getFeedbackSign(aesKey, argsMap);
            // This header map is typed Object and filled in a different insertion order, which has
            // no effect because the TreeMap sorts by key.
            SortedMap<String,Object> mapHeader = new TreeMap<>();
            mapHeader.put("X-Emp-Signature",feedbackSign);
            mapHeader.put("X-Emp-Timestamp",timestamp);
            mapHeader.put("X-Emp-Token",token);
            Api.getYlxdApiServer().getUserInfo(mapHeader)
                    .compose(RxApiUtil.defaultTransformer(getV()))
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .subscribe(new ApiSubscriber<LoginModel>() {
                        @Override
                        public void onNext(LoginModel model) {
                            try {
                                if(ValueUtils.isNotEmpty(model)){
                                    if("0000".equals(model.getCode())){
                                        String json = AESUtils.decode(new String(aesKey),iv,model.getData());
                                        UpdateUserInfo updateUserInfo = new Gson().fromJson(json,UpdateUserInfo.class);
                                        UserInfo userInfo = AppManager.getAppManager().getUserInfo().update(updateUserInfo);
                                        AppManager.getAppManager().setUserInfo(userInfo);
                                        getEnterpriseData(true);
                                    }else {
                                        ToastUtil.showShort(model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Network errors are swallowed here, with no toast.
                        @Override
                        public void onError(ResponseThrowable throwable) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request body for commitStoreInfo, turned into a string by JSONUtil.createJsonString. Every
     * field is a String, longitude and latitude included, and the constructor sets each one.
     */
    private static class UpRegisterInfo{
        public UpRegisterInfo(String orgType, String storeName, String usrName, String mobile, String orgProvince, String orgCity, String orgArea, String orgTown, String provinceCode, String hardInfo, String currentProvince, String currentCity, String longitude, String latitude) {
            this.orgType = orgType;
            this.storeName = storeName;
            this.usrName = usrName;
            this.mobile = mobile;
            this.orgProvince = orgProvince;
            this.orgCity = orgCity;
            this.orgArea = orgArea;
            this.orgTown = orgTown;
            this.provinceCode = provinceCode;
            this.hardInfo = hardInfo;
            this.currentProvince = currentProvince;
            this.currentCity = currentCity;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String orgType;
        public String storeName;
        public String usrName;
        public String mobile;
        public String orgProvince;
        public String orgCity;
        public String orgArea;
        public String orgTown;
        public String provinceCode;
        public String hardInfo;
        public String currentProvince;
        public String currentCity;
        public String longitude;
        public String latitude;
    }
}
