/*
 * Runs the two login flows of the store entry screen: a quick login driven by a quickRegisterAuto
 * flag, and a carrier one-key login that falls back to the normal login screen. Each login request
 * makes a fresh token and derives a key and IV from it. It encrypts the JSON body with them, signs
 * chosen header values, and later decrypts the response data with the same key and IV. A
 * successful login stores the user in the AppManager singleton and subscribes its organization
 * topics. It then jumps onward or hands off to a registered LoginListener. View work in callbacks
 * first checks currentPageFinished, since replies can arrive after the activity has ended.
 */
package com.selrevio.poststorebase.presents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.HMAC1Util;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.LoginModel;
import com.selrevio.poststorebase.model.ReferralInfoModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.myinterface.LoginListener;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.poststorebase.ui.LoginActivity;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;
import com.selrevio.poststorebase.utils.ShanYanConfigUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Presenter for StoreEntryActivity; the login callbacks cast getV() to Activity for navigation,
 * and getEnterpriseData comes from the base class.
 */
public class PStoreEntryImpl extends PBaseHasEnterpriseImpl<StoreEntryActivity> {

    /**
     * Sends a quick-login request whose result, on success, becomes the stored user; the token
     * that later requests use is taken from the response header, not the body.
     */
    public void h5QuickLogin(String quickRegisterAuto) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("marketID", AppManager.getAppManager().appinfo.marketId);
        requestMap.put("appKey", AppManager.getAppManager().appinfo.appKey);
        requestMap.put("mobileCode", AppManager.getAppManager().appinfo.sessionID);
        // The mobile code, device ID and device token fields all carry the same session ID value.
        requestMap.put("deviceId", AppManager.getAppManager().appinfo.sessionID);
        requestMap.put("deviceToken", AppManager.getAppManager().appinfo.sessionID);
        requestMap.put("quickRegisterAuto", quickRegisterAuto);

        // Declared outside the try block so the request below and the response callback can use
        // them however far the try block gets.
        String param = "";
        String token, timestamp;
        byte[] key = new byte[0];
        byte[] iv = new byte[0];
        SortedMap<String, String> header = null;

        try {
            // A new token is made for every call, and the key and IV both come from it, so only
            // this exact pair can decrypt this request's reply.
            token = EncryptUtils.getToken();
            timestamp = String.valueOf(System.currentTimeMillis());
            key = CalcKeyIvUtils.getLoginKey(token);
            iv = CalcKeyIvUtils.getLoginIv(token);
            //签名
            SortedMap<String, Object> map = new TreeMap<>();
            // The TreeMap keeps the signed keys in sorted order; the signature covers the flag,
            // timestamp and token, not the encrypted body.
            map.put("QUICK_REGISTER_AUTO", quickRegisterAuto);
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", token);
            Gson gson = new Gson();
            param = gson.toJson(requestMap);
            // The body is encrypted after it is serialized, so the server receives the JSON only
            // in encrypted form.
            param = EncryptUtils.getEncodeParam(param, key, iv);
            String signature = EncryptUtils.getFeedbackSign(key, map);

            // The header names are mixed case, while the signed map above uses upper-case keys for
            // the same values.
            header = new TreeMap<String, String>();
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);
            header.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into effectively final locals so the anonymous subscriber below can capture them
        // and decrypt the reply.
        byte[] finalKey = key;
        byte[] finalIv = iv;

        Api.getYlxdApiServer().loginByCopy(header, param)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<Response<LoginModel>>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(Response<LoginModel> response) {
                        // The session token arrives in the response header and is attached to the
                        // decoded user before the user is saved.
                        String headerToken = response.headers().get("X-Emp-Token");
                        try {
                            if (ValueUtils.isNotEmpty(response.body())) {
                                LoginModel loginModel = response.body();
                                // Only code "0000" leads to decryption and storing the user; any
                                // other code just shows the server's message.
                                if ("0000".equals(loginModel.getCode())) {
                                    // 解密
                                    String userInfo = AESUtils.decode(new String(finalKey), finalIv, response.body().getData());
                                    Logger.i("userInfo is " + userInfo);
                                    Gson gson = new Gson();
                                    UserInfo user = gson.fromJson(userInfo, UserInfo.class);

                                    //存储用户信息
                                    if (ValueUtils.isNotEmpty(user)) {
                                        user.setToken(headerToken);
                                        AppManager.getAppManager().setUserInfo(user);
                                        //设置用户默认订阅主题
                                        AppManager.getAppManager().addOrganizationTopic(user.getOrgProvince(), user.getOrgCity(), user.getOrgArea());

                                        // These calls run after setUserInfo on purpose:
                                        // getReferralByUsrId reads the stored user back and adds
                                        // referral data to it.
                                        getEnterpriseData(false);
                                        getReferralByUsrId(headerToken, user.getUsrOnlyid());
                                        // Navigation needs a live activity, so it is skipped if
                                        // the page closed while the request was in flight.
                                        if (!currentPageFinished()) {
                                            NextStepJumpUtil.goAfterLogin((Activity) getV(), NextStepJumpUtil.getNextStepModel((Activity) getV()));
                                        }
                                    }

                                    // The user name is saved under the "user_name" key in the
                                    // app's user preferences helper.
                                    AppManager.mAppSpUserUtils.put("user_name", user.getUsrName());
                                } else {
                                    ToastUtil.showShort(response.body().getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 查询推荐人信息
     *
     * @param token
     * @param usrOnlyid
     */
    private void getReferralByUsrId(String token, String usrOnlyid) {
        // Fetches the referral record for a user and merges it into the stored UserInfo; the key
        // comes from getKey(token, timestamp), not from the login key and IV.
        String timestamp;
        byte[] key;
        Map<String, String> header;
        try {
            timestamp = String.valueOf(System.currentTimeMillis());
            key = CalcKeyIvUtils.getKey(token, timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", token);
            // The user ID is part of the signature only; the request sends no body, and the header
            // carries just token, signature and timestamp.
            map.put("X-EMP-U", usrOnlyid);
            String signature = EncryptUtils.getFeedbackSign(key, map);

            header = new HashMap<>();
            header.put("X-Emp-Token", token);
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);

            Api.getYlxdApiServer().getReferralByUsrId(header)
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .subscribe(new ApiSubscriber<ReferralInfoModel>() {
                        // Failures are silent here, so a failed lookup leaves the stored user
                        // without referral info.
                        @Override
                        public void onError(ResponseThrowable throwable) {
                        }

                        @Override
                        public void onNext(ReferralInfoModel referralInfoModel) {
                            // The code is compared case-insensitively here, unlike the login
                            // checks; on a match the stored user is read, updated, and written
                            // back through setUserInfo.
                            if ("0000".equalsIgnoreCase(referralInfoModel.getCode())) {
                                UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                                userInfo.setReferralInfo(referralInfoModel.getData());
                                AppManager.getAppManager().setUserInfo(userInfo);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lint's CheckResult warning is suppressed because the Disposable returned by subscribe is not
     * kept.
     */
    @SuppressLint("CheckResult")
    public void goLoginOnekey() {
        if (currentPageFinished()) return;

        PStoreEntryImpl that = this;
        new RxPermissions(getV()).request("android.permission.READ_PHONE_STATE").subscribe(granted -> {
            // Checked again because the permission prompt may still be showing when the page
            // closes.
            if (that.currentPageFinished()) return;

            // The progress dialog stays up until one of the two login callbacks below closes it.
            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(that.getV());
            // The theme config is given a callback that leaves one-key login and opens the normal
            // login screen instead.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(
                    ShanYanConfigUtils.getCJSConfig(App.getInstance(), () -> that.goLoginNormal()));//切换登录回调
            // The first callback reports whether the auth page opened; any code other than 1000
            // falls back to normal login.
            OneKeyLoginManager.getInstance().openLoginAuth(false, (i, s) -> {
                IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                if (i != 1000) {
                    //获取授权失败
                    that.goLoginNormal();
                }
                Logger.i("getAuthCode=" + i + "result=" + s);
            }, (code, result) -> {
                IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                Logger.i("点击一键登录code=" + code);

                if (code == 1000) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String token = jsonObject.optString("token");
                        if (!TextUtils.isEmpty(token)) {
                            that.onekeyLogin(token);
                        } else {
                            that.closeAuthActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        that.closeAuthActivity();
                    }
                } else {
                    if (code != 1011) {
                        ToastUtil.showShort("一键登录失败");
                    }
                    that.closeAuthActivity();
                }
            });
        });
    }

    /**
     * Exchanges the carrier's one-key token for a session. For example, it might build remark
     * "deviceId=S,deviceType=android,versionCode=V,markId=M,deviceModel=X,deviceVersion_Release=R,screenResolution=1080*1920"
     * from the app and device info.
     */
    private void onekeyLogin(String token) {
        String param = "";
        byte[] key = new byte[0];
        byte[] iv = new byte[0];

        String remark = "deviceId=" + AppManager.getAppManager().appinfo.sessionID + ",deviceType=android," + "versionCode=" + AppManager.getAppManager().appinfo.versionCode + ",markId=" + AppManager.getAppManager().appinfo.marketId
                + ",deviceModel=" + AppManager.getAppManager().dev.deviceInfo.getOS_MODEL()
                + ",deviceVersion_Release=" + AppManager.getAppManager().dev.deviceInfo.getOS_VERSION_RELEASE()
                + ",screenResolution=" + AppManager.getAppManager().dev.deviceInfo.getDisplayWidth()
                + "*" + AppManager.getAppManager().dev.deviceInfo.getDisplayHeight();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("onekeyToken", token);
        requestMap.put("remark", remark);
        requestMap.put("channel", "mobile");

        String signature = "";
        String timestamp = "";
        SortedMap<String, String> header = null;
        try {
            // The token parameter is reused here for a fresh request token; the carrier token is
            // still in requestMap and is signed below as ONEKEYTOKEN.
            token = EncryptUtils.getToken();
            timestamp = String.valueOf(System.currentTimeMillis());
            key = CalcKeyIvUtils.getLoginKey(token);
            iv = CalcKeyIvUtils.getLoginIv(token);
            // 对接口参数加密,做签名
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TOKEN", token);
            map.put("ONEKEYTOKEN", requestMap.get("onekeyToken"));
            map.put("X-EMP-TIMESTAMP", timestamp);

            byte[] prk = ValueUtils.isEmpty(key) ? "".getBytes() : key;
            String prkValue = new String(prk);
            // This signature is built with HMAC-SHA1 over generateSignStr of the sorted map, keyed
            // by the key bytes as a String, rather than with getFeedbackSign.
            signature = HMAC1Util.doHMACSha1(prkValue, HMAC1Util.generateSignStr(map));
            Gson gson = new Gson();
            param = gson.toJson(requestMap);

            param = EncryptUtils.getEncodeParam(param, key, iv);
            header = new TreeMap<String, String>();
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);
            header.put("X-Emp-Token", token);

        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] finalKey = key;
        byte[] finalIv = iv;
        Api.getYlxdApiServer().oneKeyLogin(header, param)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<Response<LoginModel>>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        closeAuthActivity();
                    }

                    @Override
                    public void onNext(Response<LoginModel> response) {
                        try {
                            String headerToken = response.headers().get("X-Emp-Token");
                            // Logs only whether a header token came back, not its value.
                            Logger.e("headerToken received=" + ValueUtils.isNotEmpty(headerToken));
                            if (ValueUtils.isNotEmpty(response.body())) {
                                LoginModel loginModel = response.body();
                                if ("0000".equals(loginModel.getCode())) {
                                    Logger.e(response.body().getCode());
                                    // 解密
                                    String userInfo = AESUtils.decode(new String(finalKey), finalIv, response.body().getData());
                                    Logger.i("userInfo is " + userInfo);
                                    Gson gson = new Gson();
                                    UserInfo user = gson.fromJson(userInfo, UserInfo.class);

                                    //存储用户信息
                                    user.setToken(headerToken);
                                    AppManager.getAppManager().setUserInfo(user);
                                    //设置用户默认订阅主题
                                    AppManager.getAppManager().addOrganizationTopic(user.getOrgProvince(), user.getOrgCity(), user.getOrgArea());

                                    // After the user is saved, the next step is handed to the
                                    // registered LoginListener. It runs only if one exists and the
                                    // page is still open.
                                    LoginListener baseLoginListener = AppManager.getAppManager().getComponentListenerManager().getLoginListener();
                                    //执行用户有权限跳转
                                    if (!PStoreEntryImpl.this.currentPageFinished() && ValueUtils.isNotEmpty(baseLoginListener)) {
                                        baseLoginListener.afterBaseLoginIntercept((Activity) getV(), user);
                                    }
                                } else if ("70520".equals(response.body().getCode()) || "70407".equals(response.body().getCode())) {
                                    if (!PStoreEntryImpl.this.currentPageFinished()) {
                                        ToastUtil.showShort(getV().getString(R.string.can_not_open_store));
                                    }
                                } else {
                                    ToastUtil.showShort(response.body().getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after every response, including failed codes and exceptions, so
                        // the auth page is always closed; onError closes it too.
                        closeAuthActivity();
                    }
                });
    }

    private void closeAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * Opens LoginActivity with the next-step model under "jump_next_step_key", so the normal login
     * can continue to the same destination; it does nothing once this page is finished.
     */
    private void goLoginNormal() {
        if (currentPageFinished()) return;
        Router.newIntent(getV())
                .to(LoginActivity.class)
                .putParcelable("jump_next_step_key", NextStepJumpUtil.getNextStepModel(getV()))
                .launch();
    }
}
