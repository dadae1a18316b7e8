/*
 * Backs the store-name edit screen. It copies the current name from the launching intent into the
 * view and sends a new name to the server with signed headers. When the server replies "0000", it
 * fetches the user profile again, decrypts it, merges it into the profile held by AppManager and
 * hands the new name back to the calling activity. The signed-header block is built twice, once
 * for the commit and once in getAppUserInfo, each with its own timestamp. Every callback checks
 * currentPageFinished before touching the activity, because a response can arrive after the page
 * has closed.
 */
package com.selrevio.poststorebase.presents;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.selrevio.poststorebase.ui.StoreChangeNameActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PStoreChangeNameImpl extends BaseMvpPresent<StoreChangeNameActivity> {
    //提交修改名称
    public void commitStoreChange(String storeNameOther){
        // The profile object is read once here for the org type and X-EMP-U, while the token is
        // read from AppManager again at each use.
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();

        // This TreeMap is passed to the commit call even if the try block throws before filling
        // it.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key is derived from the token and this exact timestamp string, which also goes
            // into the signed map and the X-Emp-Timestamp header, so all three must use the same
            // value.
            byte[] keyBytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //计算X-Emp-Signature签名
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            // TreeMap orders the signed fields by key, so X-EMP-TIMESTAMP, X-EMP-TOKEN and X-EMP-U
            // always reach getFeedbackSign in that order, whatever the insertion order.
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", userInfo.getUsrOnlyid());
            String emp_signature = EncryptUtils.getFeedbackSign(keyBytes, feedbackMap);

            // The header names use different letter case from the signed keys, but they carry the
            // same token and timestamp values.
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", emp_signature);
            headMap.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        HashMap<String,Object> BodyMap = new HashMap<>();
        BodyMap.put("storeNameOther",storeNameOther);
        // Org types "0" and "100" are both sent as "100", and any other value passes through
        // unchanged. For example, "0" becomes "100" and "3" stays "3".
        if ("0".equals(userInfo.getOrgType())||"100".equals(userInfo.getOrgType())){
            BodyMap.put("orgType","100");
        }else {
            BodyMap.put("orgType",userInfo.getOrgType());
        }
        // The default transformer is applied first, then the one that shows a progress dialog on
        // the view while the request runs.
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
                        // "0000" starts the profile refresh, "0011" shows the server message in a
                        // dialog and keeps the page open, and every other code only shows the
                        // message as a toast.
                        if ("0000".equals(model.getCode())){
                            //请求用户最新信息，更新store信息
                            getAppUserInfo(storeNameOther);//跳转在getAppUserInfo里
                            // getAppUserInfo only starts its request, so this toast appears before
                            // the refreshed profile arrives and the page closes.
                            ToastUtil.showShort(model.getMessage());
                        }else if ("0011".equals(model.getCode())){
                            showSuccessDialog(model.getMessage());
                        }else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    //显示服务端返回消息的dialog
    private void showSuccessDialog(String msg){
        // The dialog is built only while the activity is alive, because it needs the activity as
        // its context.
        if (!currentPageFinished()){
            Dialog dialog = new Dialog(getV(),R.style.MyDialogStyleBottom);
            View view= LayoutInflater.from(getV()).inflate(R.layout.dialog_store_change_name,null);
            dialog.setContentView(view);
            // Tapping outside the dialog closes it, just as the confirm button does.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(msg);

            TextView tv_confirm_ok = view.findViewById(R.id.tv_confirm_ok);
            tv_confirm_ok.setText("确定");
            // The confirm button only dismisses the dialog and leaves the edit page open.
            tv_confirm_ok.setOnClickListener((v)-> {
                    dialog.dismiss();
            });
        }
    }

    /**
     * storeName is not read back from the refreshed profile. It is only echoed to the caller in
     * the result intent.
     */
    private void getAppUserInfo(String storeName){
        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key comes from the token and a fresh timestamp, and the IV from the token alone.
            // Both are captured for the callback, because the response must be decrypted with the
            // key made from this same timestamp.
            byte[] keyBytes = CalcKeyIvUtils.getKey(token, timestamp);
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
                        // A failed refresh shows no message and leaves the page open.
                        @Override
                        public void onError(ResponseThrowable throwable) {
                        }

                        @Override
                        public void onNext(LoginModel model) {
                            try {
                                if (ValueUtils.isNotEmpty(model)) {
                                    if ("0000".equals(model.getCode())) {
                                        String data = model.getData();
                                        // The response data is decrypted with the key bytes turned
                                        // back into a string plus the IV, then parsed from JSON
                                        // into UpdateUserInfo.
                                        String decode = AESUtils.decode(new String(keyBytes), IVBytes, data);
                                        UpdateUserInfo updateUserInfo = new Gson().fromJson(decode, UpdateUserInfo.class);
                                        // update merges the new fields into the current profile,
                                        // and the result is stored back so later reads of
                                        // AppManager see the new store data.
                                        UserInfo updateAppUserInfo = AppManager.getAppManager().getUserInfo().update(updateUserInfo);
                                        AppManager.getAppManager().setUserInfo(updateAppUserInfo);

                                        //返回消息给父Activity
                                        if (!currentPageFinished()){
                                            Intent intent = new Intent();
                                            intent.putExtra("storeName", storeName);
                                            // The caller receives ShareStoreNameCode with the new
                                            // name under the "storeName" extra.
                                            getV().setResult(Constant.JumpResultCode.ShareStoreNameCode,intent);
                                            getV().finish();
                                        }
                                    } else {
                                        ToastUtil.showShort(model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                // A decrypt, parse or merge failure is only logged, and the page
                                // stays open.
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //获取上一页传过来的数据
    public void getIntentData() {
        // A missing "storeName" extra gives null, which is passed on to setStoreName as is.
        Intent mIntent = getV().getIntent();
        if (ValueUtils.isNotEmpty(mIntent)) {
            String storeName = mIntent.getStringExtra("storeName");
            if (!currentPageFinished()){
                getV().setStoreName(storeName);
            }
        }
    }

}
