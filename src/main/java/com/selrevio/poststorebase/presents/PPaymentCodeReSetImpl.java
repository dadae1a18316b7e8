/*
 * Presents the reset-payment-password screen with two calls. One requests a verification code
 * using only signed headers and no body. The other sends the code and a new password as an
 * encrypted JSON body. Each builds its headers from the user's token, a fresh millisecond
 * timestamp and the user id, signing the sorted entries with a key derived from token and
 * timestamp. A successful code request starts the view's timer, a successful reset closes the
 * view, and other reply codes show the server's message.
 */
package com.selrevio.poststorebase.presents;

import com.google.gson.JsonObject;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.PaymentCodeReSetActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 描述： 重置支付密码
 */

public class PPaymentCodeReSetImpl extends BaseMvpPresent<PaymentCodeReSetActivity> {

    /**
     * Unlike the change flow, no old password is sent: the body holds only randomCode and newpwd.
     */
    public void reSetPayPassword(String code,String newPwd){
        SortedMap<String, String> headMap = new TreeMap<>();
        // Keeps its initial value if any step throws, and the request below is still sent.
        String content = "";
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            //key、iv
            byte[] keyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The IV comes from the token alone, while the key also depends on the timestamp.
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

            // 用JsonObject生成请求体，保证特殊字符被正确转义
            JsonObject jsonObject = new JsonObject();
            // Properties keep insertion order: for code 1234 and newPwd ab12, toString gives
            // {"randomCode":"1234","newpwd":"ab12"}.
            jsonObject.addProperty("randomCode", code);
            jsonObject.addProperty("newpwd", newPwd);
            String jsonParams = jsonObject.toString();

            // The JSON text is encrypted with the same key and IV built from this request's
            // timestamp and token.
            content = EncryptUtils.getEncodeParam(jsonParams, keyByte, iokByte);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This call runs after the try block whether or not header building succeeded.
        Api.getYlxdApiServer().resetPayPassword(headMap, content)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Both branches toast the server message. Only success finishes the view,
                        // and only while the page is still open.
                        if("0000".equals(model.getCode())){
                            ToastUtil.showShort(model.getMessage());
                            if (!currentPageFinished()){
                                getV().finish();
                            }
                        }else{
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }


    /**
     * No body or IV is built here; the request carries only the signed headers.
     */
    public void getVerificationCode(){

        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            //key
            byte[] keyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            //签名原文
            SortedMap<String, Object> signatureMap = new TreeMap<>();
            signatureMap.put("X-EMP-TIMESTAMP", timestamp);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String received = EncryptUtils.getFeedbackSign(keyByte, signatureMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", received);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getVerificationCodeToResetPayPWD(headMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if("0000".equals(model.getCode())){
                            // Success shows a fixed resource string rather than the server
                            // message, then starts the view's timer if the page is still open.
                            ToastUtil.showShort(R.string.send_success);
                            if (!currentPageFinished()){
                                getV().startTimeCount();
                            }
                        }else{
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }
}
