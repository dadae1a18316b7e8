/*
 * Drives the change-payment-password screen. One call asks the server for a verification code for
 * a mobile number. The other submits that code with the old and new passwords. Both build the same
 * signed header set from the logged-in user's token and a fresh millisecond timestamp, derive a
 * key and IV from that token, and encrypt the request body before posting it. A successful code
 * request starts the view's countdown, and a successful change closes the view.
 */
package com.selrevio.poststorebase.presents;

import com.google.gson.Gson;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.PaymentCodeModifyActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.io.Serializable;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 描述：修改支付密码Presenter
 */

public class PPaymentCodeModifyImpl extends BaseMvpPresent<PaymentCodeModifyActivity> {

    /**
     * description：确认修改
     */
    public void postModifyCode(String code, String oldPwd, String newPwd) {

        // Headers are collected in a TreeMap so they are handed on in key order. If building them
        // throws, the request is still sent with whatever entries were added before the failure.
        SortedMap<String, String> headMap = new TreeMap<>();
        // Keeps its initial value if any step in the try block throws, because the network call
        // below runs after the catch either way.
        String content = "";
        try {
            // One timestamp string is reused for the key, the signed map and the header, so all
            // three agree within a single request.
            String timestamp = String.valueOf(System.currentTimeMillis());
            //key、iv
            byte[] keyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The IV depends only on the token, while the key also mixes in the timestamp, so the
            // key changes with every request and the IV does not.
            byte[] iokByte = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            //签名原文
            SortedMap<String, Object> signatureMap = new TreeMap<>();
            signatureMap.put("X-EMP-TIMESTAMP", timestamp);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signature is computed with the per-request key over the three sorted entries and
            // travels in the X-Emp-Signature header.
            String received = EncryptUtils.getFeedbackSign(keyByte, signatureMap);

            // Header names are written in mixed case while the signed map uses upper case. The two
            // maps are separate, and only the signed map's entries feed the signature.
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", received);
            headMap.put("X-Emp-Timestamp", timestamp);

            // Arguments go in as (code, oldPwd, newPwd) to match the constructor's (randomCode,
            // oldpwd, newpwd). Swapping the last two would send each password in the other's
            // field.
            ModifyPayRequestParams params = new ModifyPayRequestParams(code, oldPwd, newPwd);
            // Gson names the JSON keys after the fields, giving an object with randomCode, newpwd
            // and oldpwd.
            String jsonParams = new Gson().toJson(params);
            // The whole JSON text is encrypted with the same key and IV, so the body and the
            // signature share one timestamp-bound key.
            content = EncryptUtils.getEncodeParam(jsonParams, keyByte, iokByte);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply passes through the default transformer and then the progress dialog
        // transformer, in that order, before the subscriber sees it.
        Api.getYlxdApiServer().postModifyCode(headMap, content)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        // Failures reported as a ResponseThrowable end here with a generic retry
                        // toast, and the view stays open.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // The success toast and finishing are both skipped when the page has
                        // already finished, so nothing is shown or finished for a screen that has
                        // closed.
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                ToastUtil.showShort(model.getMessage());
                                getV().finish();
                            }
                        } else {
                            // Failure messages are shown only when non-empty, so a blank message
                            // leaves no toast.
                            if (ValueUtils.isStrNotEmptyAndNull(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * description：获取修改支付密码验证码
     */
    public void getModifyPayPasswordVerificationCode(String mobile) {

        SortedMap<String, String> headMap = new TreeMap<>();
        String content = "";
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            //key、iv
            byte[] keyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            byte[] iokByte = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            //签名原文
            SortedMap<String, Object> signatureMap = new TreeMap<>();
            signatureMap.put("X-EMP-TIMESTAMP", timestamp);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String received = EncryptUtils.getFeedbackSign(keyByte, signatureMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", received);
            headMap.put("X-Emp-Timestamp", timestamp);
            // Here the body is the raw mobile string encrypted directly, not a JSON object.
            content = EncryptUtils.getEncodeParam(mobile, keyByte, iokByte);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getModifyPayPasswordVerificationCode(headMap, content)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if ("0000".equals(model.getCode())) {
                            // Unlike the change call, the success toast here shows even if the
                            // page has closed. Only the countdown is guarded.
                            ToastUtil.showShort(model.getMessage());
                            if (!currentPageFinished()) {
                                getV().countDown();
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }


    /**
     * 修改支付密码请求内容
     */
    public static class ModifyPayRequestParams implements Serializable {

        /**
         * randomCode : xxx
         * newpwd : xxx
         * oldpwd : xxx
         */

        private String randomCode;
        private String newpwd;
        private String oldpwd;

        /**
         * The parameter order differs from the field order: the second argument is the old
         * password and the third is the new one.
         */
        public ModifyPayRequestParams(String randomCode, String oldpwd, String newpwd) {
            this.randomCode = randomCode;
            this.newpwd = newpwd;
            this.oldpwd = oldpwd;
        }

        public String getRandomCode() {
            return randomCode;
        }

        public void setRandomCode(String randomCode) {
            this.randomCode = randomCode;
        }

        public String getNewpwd() {
            return newpwd;
        }

        public void setNewpwd(String newpwd) {
            this.newpwd = newpwd;
        }

        public String getOldpwd() {
            return oldpwd;
        }

        public void setOldpwd(String oldpwd) {
            this.oldpwd = oldpwd;
        }
    }
}
