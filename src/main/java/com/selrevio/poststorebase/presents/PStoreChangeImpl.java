/*
 * Presenter behind the store-change screen that sends signed requests to the Ylxd API server and
 * feeds the answers back into the StoreChangeActivity view. Each public method follows the same
 * path: it derives a key from the saved token and a fresh timestamp, signs a sorted map of header
 * values, builds the request parameters, then subscribes with a progress dialog and reacts to the
 * response code. All methods read the current user from AppManager; the only one that writes it
 * back is getAppUserInfo, which runs after a successful commitModify. Failures are shown to the
 * user as toasts.
 */
package com.selrevio.poststorebase.presents;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.LoginModel;
import com.selrevio.poststorebase.model.RegisterLocationModel;
import com.selrevio.poststorebase.model.StoreChangeUserModel;
import com.selrevio.poststorebase.model.UpdateUserInfo;
import com.selrevio.poststorebase.model.UploadUserIconViewModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.poststorebase.ui.StoreChangeActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Presenter bound to StoreChangeActivity; getV() returns that view, and every successful response
 * is passed to one of its setter or refresh methods.
 */
public class PStoreChangeImpl extends PBaseHasEnterpriseImpl<StoreChangeActivity> {

    /**
     * 获取省市区
     *
     * @param chinaPostOrgType
     * @param parentId
     * @param levelName
     * @param position
     */
    public void getRegisterLocation(String chinaPostOrgType, String parentId, String levelName, final int position) {
        // Stays empty if anything in the try block throws. The exception is only printed, and the
        // request below is still sent with whatever headers were added before the failure.
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // 防重放时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key depends on both the token and this timestamp, so a new key is made for every
            // request and the same timestamp must be sent in the header for the signature to
            // match.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();

            // A TreeMap orders its keys, so the signed input is always X-EMP-TIMESTAMP,
            // X-EMP-TOKEN, X-EMP-U, whatever order the put calls run in.
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            // The header keys use mixed case (X-Emp-…), while the signed map uses upper case
            // (X-EMP-…). Only the token, signature and timestamp are sent; the user id is signed
            // but not sent as a header.
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("parentId", parentId);
        map.put("levelName", levelName);
        map.put("chinaPostOrgType", chinaPostOrgType);

        // defaultTransformer and progressDialogTransformer both receive the view. A network
        // failure reaches onError and shows the generic retry toast.
        Api.getYlxdApiServer().getRegisterLocation(header, map)
                .compose(RxApiUtil.<RegisterLocationModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<RegisterLocationModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(RegisterLocationModel response) {
                        // The string "0000" is the only code treated as success; any other code
                        // shows the server's own message.
                        if ("0000".equals(response.getCode())) {
                            // When currentPageFinished() is true, the callback returns before
                            // calling the view. It does this only on success, so a failure toast
                            // still appears.
                            if (currentPageFinished())
                                return;

                            //操作成功
                            getV().setRegisterLocation(response, position);
                        } else {
                            //操作失败
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 设置门店信息
     *
     * @param stationName
     * @param orgType
     * @param orgProvince
     * @param orgCity
     * @param orgArea
     * @param orgTown
     */
    public void commitModify(final String stationName, final String nameBrandStore, final String orgType,
                             final String orgProvince, final String orgCity, final String orgArea, final String orgTown,
                             final SparseArray<String> sparseArray) {
        // The click event is logged only while the page is still open, because the log call needs
        // getV().
        if (!currentPageFinished()) {
            UleMobileLog.onClick(getV(), "", "用户信息", "setUpStore", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        }
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // 防重放时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();

            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("stationName", stationName);//站点名称(门店名称)
        map.put("orgType", orgType);
        map.put("orgProvince", orgProvince);//所属省
        map.put("orgCity", orgCity);//所属市
        map.put("orgArea", orgArea);//地区
        map.put("orgTown", orgTown);//镇
        // Sends "1" only when the saved identified value is exactly "1". Any other value,
        // including null or "2", becomes "0".
        if (!"1".equals(AppManager.getAppManager().getUserInfo().getIdentified())) {
            map.put("identified", "0");
        } else {
            map.put("identified", "1");
        }
        // usrName is sent only when nameBrandStore is not empty, so the server never receives an
        // empty brand name.
        if (ValueUtils.isStrNotEmpty(nameBrandStore)) {
            map.put("usrName", nameBrandStore);
        }
        // sparseArray is never sent to the server; it is held only to be handed back to the view
        // on success.
        Api.getYlxdApiServer().commitModifyStore(header, map)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel response) {
                        // On success the view first gets the values it submitted, and then a
                        // separate request reloads the full user record.
                        if ("0000".equals(response.getCode())) {
                            //操作成功
                            getV().setUserOrg(stationName, nameBrandStore, orgType, orgProvince, orgCity, orgArea, orgTown, sparseArray);
                            // Chains a second signed request. Any fields the server changes are
                            // reflected locally only after it completes.
                            getAppUserInfo();
                        } else {
                            //操作失败
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新用户信息
     */
    private void getAppUserInfo() {
        try {
            // Both the key and the IV come from this single token read, so the decryption below
            // uses the same token that signed the request.
            String token = AppManager.getAppManager().getUserInfo().getToken();
            String timestamp = String.valueOf(System.currentTimeMillis());
            // final because the subscriber needs this key later to decrypt the response; it must
            // be the key built from this exact timestamp.
            final byte[] key = CalcKeyIvUtils.getKey(token, timestamp);
            final byte[] iv = CalcKeyIvUtils.getIv(token);

            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", token);
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            // Unlike the other methods, this header map is built inside the try block. A signing
            // failure therefore skips the request completely instead of sending it without
            // headers.
            SortedMap<String, Object> header = new TreeMap<>();
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);
            header.put("X-Emp-Token", token);

            Api.getYlxdApiServer().getUserInfo(header)
                    .compose(RxApiUtil.<LoginModel>defaultTransformer(getV()))
                    .compose(RxApiUtil.<LoginModel>progressDialogTransformer(getV()))
                    .subscribe(new ApiSubscriber<LoginModel>() {

                        @Override
                        public void onNext(LoginModel model) {
                            try {
                                // A null or empty model is ignored with no toast.
                                if (ValueUtils.isNotEmpty(model)) {
                                    if ("0000".equals(model.getCode())) {
                                        // Decodes model.getData() using the request key turned
                                        // into a String and the token-derived IV; the result is
                                        // expected to be JSON for UpdateUserInfo.
                                        String decode = AESUtils.decode(new String(key), iv, model.getData());
                                        Logger.e("decode=" + decode);

                                        Gson gson = new Gson();
                                        UpdateUserInfo userInfo = gson.fromJson(decode, UpdateUserInfo.class);

                                        // update merges the decoded fields into the current
                                        // UserInfo. The merged object is then saved, so every
                                        // later request reads the refreshed data.
                                        UserInfo usi = AppManager.getAppManager().getUserInfo().update(userInfo);

                                        //更新用户信息
                                        AppManager.getAppManager().setUserInfo(usi);
                                        // Runs only after the new user info is saved, so the
                                        // enterprise reload and the view's changeUserInfoOk
                                        // callback both see the updated record.
                                        getEnterpriseData(true);
                                        getV().changeUserInfoOk();
                                    } else {
                                        ToastUtil.showShort(model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure in decoding, parsing or merging is only printed; the
                                // user sees no message, and the saved user info stays as it was.
                                e.printStackTrace();
                            }
                        }

                        // Network errors here are ignored silently; no toast is shown.
                        @Override
                        public void onError(ResponseThrowable t) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传头像
     *
     * @param imageBase64
     * @param imageName
     * @param orgType
     */
    public void uploadHeadPortrait(final String imageBase64, final String imageName, final String orgType) {
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // 防重放时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // The image name is added to the signed input, so it is signed but not sent as a
            // header. Sorted order puts it first: IMAGENAME, X-EMP-TIMESTAMP, X-EMP-TOKEN,
            // X-EMP-U.
            sortedMap.put("IMAGENAME", imageName);
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The full base64 image travels in the request body map beside its name and org type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("imageBase64", imageBase64);
        map.put("imageName", imageName);
        map.put("orgType", orgType);

        Api.getYlxdApiServer().uploadPic(header, map)
                .compose(RxApiUtil.<UploadUserIconViewModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<UploadUserIconViewModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<UploadUserIconViewModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(UploadUserIconViewModel response) {
                        // Success needs both the "0000" code and a non-empty data object. If
                        // either is missing, the failure branch shows the server message.
                        if ("0000".equals(response.getCode()) && ValueUtils.isNotEmpty(response.getData())) {
                            // If the code is "0000" but the image URL is empty, nothing happens:
                            // there is no toast and no view update.
                            if (ValueUtils.isNotEmpty(response.getData().getImageUrl())) {
                                ToastUtil.showShort(response.getMessage());
                                if (currentPageFinished())
                                    return;
                                getV().setUserImage(response.getData().getImageUrl());
                            }
                        } else {
                            //操作失败
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 提交站点信息的修改
     */
    public void commitStoreInfo(final String storeName, final String storeNameDescribe) {
        // Read once so the orgType check below and the request use the same snapshot. The signing
        // code still reads AppManager again.
        final UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // 防重放时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("storeNameOther", storeName);
        // orgType "0" is sent as "100". For example, "0" gives "100", "100" stays "100", and "5"
        // is sent as "5"; a null value passes through as null.
        if ("0".equals(userInfo.getOrgType()) || "100".equals(userInfo.getOrgType())) {
            map.put("orgType", "100");
        } else {
            map.put("orgType", userInfo.getOrgType());
        }
        // The description is sent only when it is not empty; storeNameOther is always sent, even
        // if empty.
        if (ValueUtils.isStrNotEmpty(storeNameDescribe)) {
            map.put("storeNameDescribe", storeNameDescribe);
        }
        Api.getYlxdApiServer().commitStoreChange(header, map)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel response) {
                        // The server's message is shown before the page check, so a success toast
                        // appears even when the view callback is skipped.
                        if ("0000".equals(response.getCode())) {
                            ToastUtil.showShort(response.getMessage());
                            if (currentPageFinished())
                                return;
                            getV().dismissDialogAndRefreshUserInfo(storeName, storeNameDescribe);
                        } else {
                            //操作失败
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 修改姓名
     *
     * @param userName
     */
    public void commitRealName(final String userName) {
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // 防重放时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();

            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the other calls, there is no parameter map here; userName is passed straight to
        // updateUserName.
        Api.getYlxdApiServer().updateUserName(header, userName)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel response) {
                        // Same success flow as commitStoreInfo, but using the one-argument
                        // dismissDialogAndRefreshUserInfo with the new name.
                        if ("0000".equals(response.getCode())) {
                            //操作成功
                            ToastUtil.showShort(response.getMessage());
                            if (currentPageFinished())
                                return;
                            getV().dismissDialogAndRefreshUserInfo(userName);
                        } else {
                            //操作失败
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads a list into a RegisterLocationModel, the same type getRegisterLocation uses, and hands
     * it to the view's bindCompanyData. Its request is signed with only the token, timestamp and
     * user id.
     */
    public void getPostCompany() {
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // 防重放时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();

            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getCompany(header)
                .compose(RxApiUtil.<RegisterLocationModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<RegisterLocationModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(RegisterLocationModel response) {
                        // The page check comes before the code check, so when the page is finished
                        // even a failure message is suppressed, unlike the other methods.
                        if (currentPageFinished())
                            return;
                        if ("0000".equals(response.getCode())) {
                            getV().bindCompanyData(response);
                        } else {
                            //操作失败
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * The usrOnlyid argument is what the request sends, while the signature still uses the saved
     * user's id from AppManager; the two may differ.
     */
    public void queryStoreChangeUserTips(final String usrOnlyid) {
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // 防重放时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();

            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().queryStoreChangeUserTips(header, usrOnlyid)
                .compose(RxApiUtil.<StoreChangeUserModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<StoreChangeUserModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<StoreChangeUserModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(StoreChangeUserModel response) {
                        // Only a "0000" response with the page still open reaches initUserTips;
                        // otherwise the server message is shown.
                        if ("0000".equals(response.getCode())) {
                            if (currentPageFinished())
                                return;
                            getV().initUserTips(response);
                        } else {
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }
}
