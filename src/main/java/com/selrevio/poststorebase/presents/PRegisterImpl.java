/*
 * Handles the register-by-SMS flow: getVerificationCode requests a code for a phone number, then
 * doRegisterByVerificationCode submits it, stores the returned user as logged in and opens store
 * setup. Both requests create a throwaway token with EncryptUtils.getToken and sign the phone
 * number, code and timestamp with a key derived from it. Token, signature and timestamp are sent
 * as headers. Registration encrypts a JSON body with that key and IV and decrypts the reply's data
 * with the same pair, so both must come from the same call.
 */
package com.selrevio.poststorebase.presents;

import com.google.gson.Gson;
import com.norvavel.ule.baseframe.router.Router;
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
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.poststorebase.ui.RegisterActivity;
import com.selrevio.poststorebase.ui.RegisterStoreActivity;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Response;

public class PRegisterImpl extends PBaseHasEnterpriseImpl<RegisterActivity> {

    /**
     * 注册流程 + 登录成功
     *
     * @param mobile         手机号
     * @param validatecode   验证码
     */
    public void doRegisterByVerificationCode(final String mobile, String validatecode) {

        // Plain request fields, serialized to JSON and encrypted as one string further down.
        HashMap<String, String> uHashMap = new HashMap();
        String uRequestParamsStr = "";
        // Both start as empty arrays, so the final copies used by the callback are never null if
        // key derivation throws.
        byte[] ykey = new byte[]{};
        byte[] yiv = new byte[]{};
        uHashMap.put("mobile", mobile);
        uHashMap.put("validateCode", validatecode);
        uHashMap.put("marketID", AppManager.getAppManager().appinfo.marketId);
        uHashMap.put("appKey", AppManager.getAppManager().appinfo.appKey);
        uHashMap.put("mobileCode", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        uHashMap.put("deviceId", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        uHashMap.put("deviceToken", AppManager.getAppManager().appinfo.sessionID);
        uHashMap.put("registerFlag", "1");
        SortedMap<String, String> uSortedMapHeader = null;
        try {
            String utoken = EncryptUtils.getToken();//加密用token
            String utimestamp = String.valueOf(System.currentTimeMillis());
            // Unlike getVerificationCode, the key and IV here come from the token alone through
            // the login variants, with no timestamp.
            ykey = CalcKeyIvUtils.getLoginKey(utoken);
            yiv = CalcKeyIvUtils.getLoginIv(utoken);
            // The signed fields are phone, code, token and timestamp; the device and app fields in
            // uHashMap are encrypted but not signed.
            SortedMap<String, Object> paramTreeSortedMap = new TreeMap<String, Object>();//产生签名header专用map
            paramTreeSortedMap.put("MOBILE", mobile);
            paramTreeSortedMap.put("X-EMP-TIMESTAMP", utimestamp);
            paramTreeSortedMap.put("VALIDATECODE", validatecode);
            paramTreeSortedMap.put("X-EMP-TOKEN", utoken);

            uRequestParamsStr = new Gson().toJson(uHashMap);
            uRequestParamsStr = EncryptUtils.getEncodeParam(uRequestParamsStr, ykey, yiv);

            String sign = EncryptUtils.getFeedbackSign(ykey, paramTreeSortedMap);
            uSortedMapHeader = new TreeMap<String, String>();//实际提交的header map
            uSortedMapHeader.put("X-Emp-Signature", sign);
            uSortedMapHeader.put("X-Emp-Timestamp", utimestamp);
            uSortedMapHeader.put("X-Emp-Token", utoken);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into final locals so the anonymous subscriber can decrypt the reply with the same
        // key and IV.
        final byte[] finalYkey = ykey;
        final byte[] finalYiv = yiv;
        Api.getYlxdApiServer().registerStoreByCode(uSortedMapHeader, uRequestParamsStr)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<Response<LoginModel>>() {
                    @Override
                    public void onNext(Response<LoginModel> stringResponse) {
                        try {
                            // The session token comes from the response header, not the decrypted
                            // body, and is set on the user before the user is stored.
                            String dToken = stringResponse.headers().get("X-Emp-Token");
                            if (ValueUtils.isNotEmpty(stringResponse.body())) {
                                if ("0000".equals(stringResponse.body().getCode())) {
                                    // The key bytes are turned back into a String for
                                    // AESUtils.decode, with the same IV that encrypted the
                                    // request.
                                    String decode = AESUtils.decode(new String(finalYkey), finalYiv, stringResponse.body().getData());
                                    UserInfo userInfo = new Gson().fromJson(decode, UserInfo.class);
                                    userInfo.setToken(dToken);
                                    AppManager.getAppManager().setUserInfo(userInfo);
                                    // Passes the new user's province, city and area to
                                    // addOrganizationTopic before opening store setup.
                                    AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(), userInfo.getOrgCity(), userInfo.getOrgArea());
                                    goRegisterStoreActivity(mobile);
                                } else {
                                    ToastUtil.showShort(stringResponse.body().getMessage());
                                }
                            }
                        } catch (Exception e) {
                            // A decode or parse failure is only printed; the user stays on this
                            // page and sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }


    /**
     * Passes the next-step model and the phone number to the store registration page; this page is
     * not finished.
     */
    private void goRegisterStoreActivity(String phone) {
        Router.newIntent(getV())
                .to(RegisterStoreActivity.class)
                .putParcelable("jump_next_step_key", NextStepJumpUtil.getNextStepModel(getV()))
                .putString("register_phone_no", phone)
                .launch();
    }

    /**
     * 注册获取验证码
     *
     * @param mobile 手机号
     */
    public void getVerificationCode(String mobile)
    {
        String euBodyStr = "" ;
        SortedMap<String, String> uSortedMapHeader = null;
        try{
            String utoken = EncryptUtils.getToken();//加密用token
            String utimestamp = String.valueOf(System.currentTimeMillis());
            // Code requests use the timestamp-dependent key, so each request signs and encrypts
            // with a fresh key.
            byte[] ykey = CalcKeyIvUtils.getKey(utoken, utimestamp);
            byte[] yiv = CalcKeyIvUtils.getIv(utoken);
            SortedMap<String, Object> paramTreeSortedMap = new TreeMap<String, Object>();//产生签名header专用map
            paramTreeSortedMap.put("X-EMP-TOKEN", utoken);
            paramTreeSortedMap.put("MOBILE", mobile);
            paramTreeSortedMap.put("X-EMP-TIMESTAMP", utimestamp);

            String sign = EncryptUtils.getFeedbackSign(ykey, paramTreeSortedMap);
            // The body is just the encrypted phone number, not a JSON map.
            euBodyStr = EncryptUtils.getEncodeParam(mobile, ykey, yiv);
            uSortedMapHeader = new TreeMap<>();//实际提交的header map
            uSortedMapHeader.put("X-Emp-Signature", sign);
            uSortedMapHeader.put("X-Emp-Timestamp", utimestamp);
            uSortedMapHeader.put("X-Emp-Token", utoken);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getRegisterCode(uSortedMapHeader,euBodyStr)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            public void onError(ResponseThrowable t) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }

            @Override
            public void onNext(BaseModel model) {
                // The countdown starts only on success with a live page, while the server message
                // is shown in every case.
                if ("0000".equals(model.getCode())) {
                    if (currentPageFinished()) return;
                    getV().countDown();
                }

                if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                    ToastUtil.showShort(model.getMessage());
                }
            }
        });
    }



}
