/*
 * Presents the password reset screen with two calls, neither of which reads the stored user.
 * getResetPasswordCode asks the server to send a verification code to a mobile number, and
 * resetPassword submits the number, the code and the new password. Both derive a key and IV from a
 * token given by EncryptUtils.getToken() plus a timestamp, sign the request, and send their
 * payload encrypted with that key and IV. A successful reset clears the stored user and opens
 * StoreEntryActivity.
 */
package com.selrevio.poststorebase.presents;

import android.content.Intent;

import com.google.gson.Gson;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.ui.UpUserPassWordActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PUpUserPassWordImpl extends BaseMvpPresent<UpUserPassWordActivity> {
    public void getResetPasswordCode(String mobile) {
        SortedMap<String, String> header = new TreeMap<>();
        String encodeParam = "";
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String token = EncryptUtils.getToken();
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            // The IV is derived from the token alone, while the key is derived from the token and
            // the timestamp that is also sent as X-Emp-Timestamp.
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timeStamp);
            signMap.put("X-EMP-TOKEN", token);
            // Here the mobile number is part of the signed map and is also sent, encrypted, as the
            // request parameter.
            signMap.put("MOBILE", mobile);
            String signature = EncryptUtils.getFeedbackSign(key, signMap);
            encodeParam = EncryptUtils.getEncodeParam(mobile, key, iv);

            header.put("X-Emp-Token", token);
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getResetPasswordCode(header, encodeParam)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel response) {
                        if ("0000".equals(response.getCode())) {
                            // The success toast is shown even when the screen has finished; only
                            // the view refresh is guarded.
                            ToastUtil.showShort("发送成功");
                            if (!currentPageFinished()) {
                                getV().refreshGetVerificationCode();
                            }
                        } else {
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    public void resetPassword(String mobile, String validateCode, String newPwd) {
        SortedMap<String, String> header = new TreeMap<>();
        String encodeParam = "";
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String token = EncryptUtils.getToken();
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timeStamp);
            signMap.put("X-EMP-TOKEN", token);
            // Unlike the code request, the signature covers only the timestamp and token; the
            // mobile number, code and new password travel in the encrypted body.
            String signature = EncryptUtils.getFeedbackSign(key, signMap);
            header.put("X-Emp-Token", token);
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timeStamp);

            HashMap<String, Object> body = new HashMap<>();
            body.put("mobile", mobile);
            body.put("validateCode", validateCode);
            body.put("newPwd", newPwd);
            // Gson first serialises the three fields to JSON, and that JSON text is what gets
            // encrypted.
            Gson gson = new Gson();
            encodeParam = gson.toJson(body);
            encodeParam = EncryptUtils.getEncodeParam(encodeParam, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().resetPassword( header, encodeParam)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Network errors only show a toast and leave the screen as it is.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel response) {
                        // A response that ValueUtils treats as empty produces no message at all.
                        if (ValueUtils.isNotEmpty(response)) {
                            if ("0000".equals(response.getCode())) {
                                ToastUtil.showShort(response.getMessage());
                                if (!currentPageFinished()) {
                                    // Clears the stored user and sets
                                    // BaseActivity.isShowGestureUnlock to false before opening
                                    // StoreEntryActivity; this screen itself is not finished here.
                                    AppManager.getAppManager().setUserInfo(null);
                                    BaseActivity.isShowGestureUnlock = false;
                                    Intent intent = new Intent(getV(), StoreEntryActivity.class);
                                    getV().startActivity(intent);
                                }
                            } else {
                                if(ValueUtils.isStrNotEmpty(response.getMessage())){
                                    ToastUtil.showShort(response.getMessage());
                                }
                            }
                        }
                    }
                });
    }
}
