/*
 * Backs the screen that edits the store name together with its share text. It fills the view from
 * two intent extras, then submits both with signed headers. When the server replies "0000", it
 * fetches the profile again, decrypts and merges it into AppManager, and subscribes to the
 * organization topic built from the profile's province, city and area. It then returns the name
 * and share text to the caller. The header-signing steps match those of the name-only screen, and
 * both the commit and the refresh compute their own timestamp and key.
 */
package com.selrevio.poststorebase.presents;

import android.content.Intent;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.LoginModel;
import com.selrevio.poststorebase.model.UpdateUserInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.StoreChangeShareActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PStoreChangeShareImpl extends BaseMvpPresent<StoreChangeShareActivity> {
    public void getIntentData(){
        Intent mIntent = getV().getIntent();
        if (ValueUtils.isNotEmpty(mIntent)) {
            String storeName = mIntent.getStringExtra("storeName");
            String shareStoreName = mIntent.getStringExtra("shareStoreContext");
            // Both extras are logged as read, so a missing extra shows up as null in the log.
            Logger.d("storeName="+storeName+"  shareStoreContext="+shareStoreName);
            // The view is updated only if the activity is still alive.
            if (!currentPageFinished()){
                getV().setStoreName(storeName,shareStoreName);
            }
        }
    }

    public void commitStoreChange(String storeName, String shareStoreContext) {
        // This profile object supplies the org type, while token and user id are read from
        // AppManager again inside the try block.
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();

        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key depends on the token and this timestamp, and the same timestamp goes into
            // both the signed map and the X-Emp-Timestamp header.
            byte[] keyBytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //计算X-Emp-Signature签名
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String emp_signature = EncryptUtils.getFeedbackSign(keyBytes, feedbackMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", emp_signature);
            headMap.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The body is a plain HashMap, because its key order is not signed.
        HashMap<String,Object> BodyMap = new HashMap<>();
        BodyMap.put("storeNameOther",storeName);//店铺名称
        // "0" and "100" are both sent as "100", and other org types are sent unchanged. For
        // example, "0" becomes "100" and "5" stays "5".
        if ("0".equals(userInfo.getOrgType())||"100".equals(userInfo.getOrgType())){
            BodyMap.put("orgType","100");
        }else {
            BodyMap.put("orgType",userInfo.getOrgType());
        }
        // The share text is added only when it is non-empty, so a blank description leaves the
        // storeNameDescribe key out of the body entirely.
        if (ValueUtils.isStrNotEmpty(shareStoreContext)){
            BodyMap.put("storeNameDescribe",shareStoreContext);//分享内容
        }
        Api.getYlxdApiServer().commitStoreChange(headMap, BodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                    @Override
                    public void onNext(BaseModel model) {
                        // Unlike the name-only screen, this has no dialog branch. Only "0000"
                        // leads to a refresh, and every code shows the server message as a toast.
                        if ("0000".equals(model.getCode())){
                            //请求用户最新信息，更新store信息
                            getAppUserInfo(storeName, shareStoreContext);//跳转在getAppUserInfo里
                            ToastUtil.showShort(model.getMessage());
                        }else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Both arguments are passed through unchanged to the result intent. The refreshed profile is
     * used only for AppManager and the topic subscription.
     */
    private void getAppUserInfo(String storeName, String shareStoreContext){
        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] keyBytes = CalcKeyIvUtils.getKey(token, timestamp);
            // The key is tied to this call's timestamp and the IV to the token, and both are
            // captured for decrypting the response below.
            byte[] IVBytes = CalcKeyIvUtils.getIv(token);
            SortedMap<String,Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP" , timestamp);
            signMap.put("X-EMP-TOKEN" , token);
            signMap.put("X-EMP-U" , AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(keyBytes,signMap);
            SortedMap<String, Object> headers = new TreeMap<>();
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", timestamp);
            headers.put("X-Emp-Token", token);

            Api.getYlxdApiServer().getUserInfo(headers)
                    .compose(RxApiUtil.defaultTransformer(getV()))
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .subscribe(new ApiSubscriber<LoginModel>() {
                        // A refresh error shows a message, and the saved values are still returned to the caller.
                        @Override
                        public void onError(ResponseThrowable throwable) {
                            ToastUtil.showShort(R.string.net_error_please_try_again_later);
                            if (!currentPageFinished()){
                                Intent intent = new Intent();
                                intent.putExtra("shareStoreName", storeName);
                                intent.putExtra("shareStoreContext", shareStoreContext);
                                getV().setResult(Constant.JumpResultCode.ShareStoreContextCode,intent);
                                getV().finish();
                            }
                        }
                        @Override
                        public void onNext(LoginModel model) {
                            try {
                                if (ValueUtils.isNotEmpty(model)) {
                                    if ("0000".equals(model.getCode())) {
                                        String data = model.getData();
                                        // The ciphertext in data is decrypted with the key bytes
                                        // as a string and the IV, then parsed from JSON into
                                        // UpdateUserInfo.
                                        String decode = AESUtils.decode(new String(keyBytes), IVBytes, data);
                                        UpdateUserInfo updateUserInfo = new Gson().fromJson(decode, UpdateUserInfo.class);
                                        UserInfo updateAppUserInfo = AppManager.getAppManager().getUserInfo().update(updateUserInfo);
                                        // The merged profile is stored before the topic
                                        // subscription, which reads the province, city and area
                                        // from that same merged object.
                                        AppManager.getAppManager().setUserInfo(updateAppUserInfo);
                                        //加入组织订阅
                                        AppManager.getAppManager().addOrganizationTopic(updateAppUserInfo.getOrgProvince(),
                                                updateAppUserInfo.getOrgCity(),updateAppUserInfo.getOrgArea());
                                        //返回消息给父Activity
                                        if (!currentPageFinished()){
                                            Intent intent = new Intent();
                                            intent.putExtra("shareStoreName", storeName);
                                            intent.putExtra("shareStoreContext", shareStoreContext);
                                            // The caller receives ShareStoreContextCode with
                                            // "shareStoreName" and "shareStoreContext" extras. The
                                            // share text can be empty or null here, because it is
                                            // echoed as passed in.
                                            getV().setResult(Constant.JumpResultCode.ShareStoreContextCode,intent);
                                            getV().finish();
                                        }
                                    } else {
                                        ToastUtil.showShort(model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception from decryption, parsing, merging or subscribing
                                // is only logged, and the page does not close.
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
