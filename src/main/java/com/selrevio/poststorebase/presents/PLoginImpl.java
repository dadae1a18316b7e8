/*
 * Login presenter offering password login, SMS-code login and a request for the SMS code. Each
 * request takes a fresh token from EncryptUtils and a millisecond timestamp, and derives a key
 * from them, plus an IV when the body is encrypted. It signs chosen fields and sends the
 * signature, timestamp and token as headers. Both login replies carry an AES-encrypted user
 * record, decoded with the key and IV that encrypted the request. The token from the X-Emp-Token
 * response header is stored on that record in AppManager before the component's LoginListener
 * takes over.
 */
package com.selrevio.poststorebase.presents;

import android.app.Activity;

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
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.LoginModel;
import com.selrevio.poststorebase.model.ReferralInfoModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.myinterface.LoginListener;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.poststorebase.ui.LoginActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Response;

public class PLoginImpl extends PBaseHasEnterpriseImpl<LoginActivity>{
    public void doLoginByPwd(final String loginName, final String password) {
        // Empty defaults keep the locals assigned when the try block throws; the request below is
        // sent either way.
        byte[] bytes = {};
        byte[] iv = {};
        String sign = "";
        String encode = "";
        // This builds a comma-separated device summary, for example ending in
        // "screenResolution=1080*1920", which travels inside the encrypted body.
        String remark = "deviceId=" + AppManager.getAppManager().appinfo.sessionID + "," +
                "deviceType=android," +
                "versionCode=" + AppManager.getAppManager().appinfo.versionCode + "," +
                "markId=" + AppManager.getAppManager().appinfo.marketId + "," +
                "deviceModel=" + AppManager.getAppManager().dev.deviceInfo.getOS_MODEL() + "," +
                "deviceVersion_Release=" + AppManager.getAppManager().dev.deviceInfo.getOS_VERSION_RELEASE() + "," +
                "screenResolution=" + AppManager.getAppManager().dev.deviceInfo.getDisplayWidth() + "*" + AppManager.getAppManager().dev.deviceInfo.getDisplayHeight();
        // The JSON of this map, encrypted with the key and IV, becomes the request body.
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("loginName", loginName);
        hashMap.put("password", password);
        hashMap.put("remark", remark);
        hashMap.put("channel", "mobile");
        String token = null;
        String requestTimeStamp = null;
        SortedMap<String, String> headers = null;
        try {
            token = EncryptUtils.getToken();
            requestTimeStamp = String.valueOf(System.currentTimeMillis());
            // The login key and IV depend on the token alone, unlike getKey, which also takes the
            // timestamp.
            bytes = CalcKeyIvUtils.getLoginKey(token);
            iv = CalcKeyIvUtils.getLoginIv(token);
            // Password login signs loginName, password, token and timestamp through its own helper
            // rather than getFeedbackSign.
            sign = EncryptUtils.getLoginSign(loginName, password, bytes, token, requestTimeStamp);
            Gson gson = new Gson();
            encode = gson.toJson(hashMap);
            encode = EncryptUtils.getEncodeParam(encode, bytes, iv);
            // headers stays null if anything above throws before this line.
            headers = new TreeMap<>();
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", requestTimeStamp);
            headers.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These are copied to final locals so the subscriber can decrypt the reply with the same
        // key and IV.
        final byte[] finalBytes = bytes;
        final byte[] finalIv = iv;
        Api.getYlxdApiServer().login(headers, encode).compose(RxApiUtil.<Response<LoginModel>>defaultTransformer(getV())).compose(RxApiUtil.<Response<LoginModel>>progressDialogTransformer(getV())).subscribe(new ApiSubscriber<Response<LoginModel>>() {
            @Override
            public void onNext(Response<LoginModel> response) {
                // The token from the response header replaces whatever the decoded record holds
                // and is the one stored.
                final String headerToken = response.headers().get("X-Emp-Token");
                try {
                    if (ValueUtils.isNotEmpty(response.body())) {
                        if ("0000".equals(response.body().getCode())) {
                            String data = response.body().getData();
                            // The key bytes are turned into a String for AESUtils.decode, using
                            // the platform default charset.
                            String decode = AESUtils.decode(new String(finalBytes), finalIv, data);
                            Logger.i("decode= " + decode);
                            Gson gson = new Gson();
                            UserInfo userInfo = gson.fromJson(decode, UserInfo.class);
                            // A null record, for example from an empty decrypted payload, skips
                            // storing and the listener, but the login name below is still saved.
                            if(ValueUtils.isNotEmpty(userInfo)){
                                userInfo.setToken(headerToken);
                                AppManager.getAppManager().setUserInfo(userInfo);
                                AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(), userInfo.getOrgCity(), userInfo.getOrgArea());
                                LoginListener loginListener = AppManager.getAppManager().getComponentListenerManager().getLoginListener();
                                // Control passes on only while the page is open and a listener is
                                // registered; the view is cast to Activity for it.
                                if(!currentPageFinished()&&ValueUtils.isNotEmpty(loginListener)){
                                    loginListener.afterBaseLoginIntercept((Activity) getV(),userInfo);
                                }
                            }
                            // On a "0000" reply the user name is always saved, and the phone
                            // number only when a record was decoded.
                            AppManager.mAppSpUserUtils.put("user_name", loginName);
                            if (ValueUtils.isNotEmpty(userInfo)) {
                                AppManager.mAppSpUserUtils.put("phone_num", userInfo.getMobileNumber());
                            }
                        } else {
                            // Any other code shows the server's message.
                            ToastUtil.showShort(response.body().getMessage());
                        }
                    }
                } catch (Exception e) {
                    // A decode or parse failure is printed and ends the callback without a toast.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ResponseThrowable t) {
                // Network or HTTP failures show a generic retry message.
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }
        });
    }

    /**
     * 验证码登录方式
     */
    public void doLoginByVerificationCode(final String loginName, final String validateCode) {
        String encode = "";
        final HashMap<String,String> hashMap = new HashMap<String, String>();
        byte[] bytes = {};
        byte[] iv = {};
        hashMap.put("mobile", loginName);
        hashMap.put("validateCode", validateCode);
        hashMap.put("marketID", AppManager.getAppManager().appinfo.marketId);
        hashMap.put("appKey", AppManager.getAppManager().appinfo.appKey);
        hashMap.put("mobileCode", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        hashMap.put("deviceId", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        hashMap.put("deviceToken", AppManager.getAppManager().appinfo.sessionID);
        hashMap.put("registerFlag", "0");
        // Object-valued here, unlike the String-valued header maps in the other requests.
        SortedMap<String, Object> headers = null;
        try {
            String token = EncryptUtils.getToken();
            String requestTimeStamp = String.valueOf(System.currentTimeMillis());
            bytes = CalcKeyIvUtils.getLoginKey(token);
            iv = CalcKeyIvUtils.getLoginIv(token);
            // The TreeMap orders these as MOBILE, VALIDATECODE, X-EMP-TIMESTAMP, X-EMP-TOKEN
            // before getFeedbackSign signs them.
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("MOBILE", loginName);
            signParams.put("X-EMP-TIMESTAMP", requestTimeStamp );
            signParams.put("VALIDATECODE", validateCode);
            signParams.put("X-EMP-TOKEN", token);
            Gson gson = new Gson();
            encode = gson.toJson(hashMap);
            encode = EncryptUtils.getEncodeParam(encode, bytes, iv);
            String sign = EncryptUtils.getFeedbackSign(bytes, signParams);
            headers = new TreeMap<>();
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", requestTimeStamp);
            headers.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final byte[] finalBytes = bytes;
        final byte[] finalIv = iv;
        Api.getYlxdApiServer().loginByVerificationCode(headers, encode)
                .compose(RxApiUtil.<Response<LoginModel>>defaultTransformer(getV()))
                .compose(RxApiUtil.<Response<LoginModel>>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<Response<LoginModel>>() {
                    @Override
                    public void onNext(Response<LoginModel> response) {
                        try {
                            // Only whether a token header arrived is logged, not its value.
                            String headerToken = response.headers().get("X-Emp-Token");
                            Logger.e("headerToken received=" + ValueUtils.isStrNotEmpty(headerToken));
                            if (ValueUtils.isNotEmpty(response.body())){
                                if ("0000".equals(response.body().getCode())) {
                                    Logger.e(response.body().getCode());
                                    String data = response.body().getData();
                                    String decode = AESUtils.decode(new String(finalBytes), finalIv, data);
                                    Logger.d("decode=" + decode);
                                    Gson gson = new Gson();
                                    UserInfo userInfo = gson.fromJson(decode,UserInfo.class);
                                    // There is no null check here; a null record throws, and the
                                    // catch below ends the callback with nothing stored.
                                    userInfo.setToken(headerToken);
                                    AppManager.getAppManager().setUserInfo(userInfo);
                                    AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(), userInfo.getOrgCity(), userInfo.getOrgArea());
                                    // Clears any saved user name and records the mobile number
                                    // used to log in as the phone number.
                                    AppManager.mAppSpUserUtils.put("user_name", "");
                                    AppManager.mAppSpUserUtils.put("phone_num", loginName);
                                    LoginListener loginListener =AppManager.getAppManager().getComponentListenerManager().getLoginListener();
                                    if(!currentPageFinished()&&ValueUtils.isNotEmpty(loginListener)){
                                        loginListener.afterBaseLoginIntercept((Activity) getV(),userInfo);
                                    }

                                } else {
                                    ToastUtil.showShort(response.body().getMessage());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures end here with no message to the user.
                    @Override
                    public void onError(ResponseThrowable t) {

                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(String mobile) {
        String encodeMobile = "";
        SortedMap<String, String> headers = null;
        try {
            String token = EncryptUtils.getToken();
            String timestamp = String.valueOf(System.currentTimeMillis());
            // This request uses the timestamp-based key and getIv, not the login key and IV.
            byte[] bytes = CalcKeyIvUtils.getKey(token, timestamp );
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TOKEN", token );
            signParams.put("MOBILE", mobile );
            signParams.put("X-EMP-TIMESTAMP", timestamp );
            String sign = EncryptUtils.getFeedbackSign(bytes, signParams);
            // Only the mobile string is encrypted and sent as the body.
            encodeMobile = EncryptUtils.getEncodeParam(mobile, bytes, iv);
            headers = new TreeMap<>();
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
            headers.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getVerificationCode(headers, encodeMobile)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (ValueUtils.isNotEmpty(baseModel)) {
                            if ("0000".equals(baseModel.getCode())) {
                                // On success the view's countDown is started.
                                getV().countDown();
                            } else {
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {

                    }
                });
    }


    /**
     * 跟据UserId 获取推荐人信息
     */
    private void getReferralByUsrId(String token, String userId) {

        // Signs token, timestamp and user id with the timestamp-based key; a failure anywhere is
        // printed and no request is made.
        try {

            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", timeStamp);
            signParams.put("X-EMP-TOKEN", token);
            signParams.put("X-EMP-U", userId);
            String sign = EncryptUtils.getFeedbackSign(key, signParams);
            Map<String, String> Headers = new HashMap<>();
            Headers.put("X-Emp-Token", token);
            Headers.put("X-Emp-Signature", sign);
            Headers.put("X-Emp-Timestamp", timeStamp);

            // The transformer takes no view, so the request is not bound to the page and its
            // result goes straight to AppManager.
            Api.getYlxdApiServer().getReferralByUsrId(Headers)
                    .compose(RxApiUtil.<ReferralInfoModel>defaultTransformerWithoutLife())
                    .subscribe(new ApiSubscriber<ReferralInfoModel>() {
                        @Override
                        public void onNext(ReferralInfoModel referralInfoModel) {

                            // The code is compared without regard to case; on success the referral
                            // data is set on the current stored user, which is then saved back.
                            if ("0000".equalsIgnoreCase(referralInfoModel.getCode())) {
                                UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                                userInfo.setReferralInfo(referralInfoModel.getData());
                                AppManager.getAppManager().setUserInfo(userInfo);
                            }
                        }

                        @Override
                        public void onError(ResponseThrowable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
