/*
 * Backs the personal settings screen with three independent jobs: checking whether a payment
 * password exists, measuring the cache size, and requesting a code for changing the login
 * password. The payment check sends signed headers and stores the returned status per user. It
 * then either opens the payment code manager or shows a one-button tip dialog. The cache size is
 * computed off the main thread and handed back as a string. The login-password code request signs
 * the mobile number instead of the user id, encrypts it as the body and, on success, opens the
 * password screen with that number.
 */
package com.selrevio.poststorebase.presents;

import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.PayPasswordStatusModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.PaymentCodeManagerActivity;
import com.selrevio.poststorebase.ui.PersonSettingActivity;
import com.selrevio.poststorebase.ui.UpUserPassWordActivity;
import com.selrevio.poststorebase.utils.FileUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.UleDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 描述： 个人中心 设置 支付密码是否设置 清除缓存
 */

public class PPersonSettingImpl extends BaseMvpPresent<PersonSettingActivity> {
    /**
     * Sends only signed headers built from the token, a fresh timestamp and the user id. If
     * building them throws, the request still goes out with whatever headers were already set.
     */
    public void hasSetPayPassword() {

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
        // The reply is parsed as PayPasswordStatusModel, whose data carries the status read by
        // showPayPasswordSetting.
        Api.getYlxdApiServer().hasSetPayPassword(headMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PayPasswordStatusModel>() {

                    @Override
                    public void onError(ResponseThrowable t) {
                    }

                    @Override
                    public void onNext(PayPasswordStatusModel model) {
                        // The page check wraps both branches, so neither navigation nor the error
                        // toast happens after the screen has closed.
                        if (!currentPageFinished()){
                            if("0000".equals(model.getCode())){
                                showPayPasswordSetting(model);
                            }else{
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * The status is saved before branching, so later reads see it whatever the outcome.
     */
    private void showPayPasswordSetting(PayPasswordStatusModel model){
        // The key joins "isSetPay" with the user id, so each account on the device keeps its own
        // flag; for user id 42 the key is isSetPay42.
        AppManager.mAppSpUserUtils.put( "isSetPay" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(),model.getData().getStatus());

        // Only the exact string "1" opens the manager. Any other value, including null, leads to
        // the tip dialog.
        if ("1".equals(model.getData().getStatus())) {
            Router.newIntent(getV())
                    .to(PaymentCodeManagerActivity.class)
                    .launch();
        } else {
            showSetPayTipsDialog();
        }
    }

    /**
     * description：未设置支付密码时弹窗提示
     */

    private void showSetPayTipsDialog() {
        // The title and third hint are blank and both buttons only dismiss, so the dialog just
        // informs the user.
        UleDialog dialog = new UleDialog(getV())
                .setStrTitle("")
                .setStrMessage("当前账户没有设置支付密码，请前往shop.example设置支付密码")
                .setStrThirdHint("")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        // Dismisses only when the dialog is non-empty and still showing, so a
                        // repeated tap does nothing.
                        if (ValueUtils.isNotEmpty(dialog)) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog)) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
        dialog.show();
        // These adjustments come after show(). Hiding cancel leaves only the confirm button, whose
        // left margin is then zeroed on its existing layout params object.
        dialog.getmTvCancleBtn().setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.getmTvConfirmBtn().getLayoutParams();
        params.leftMargin = 0;
    }


    public void getTotalCacheSize() {

        // just(true) only starts the chain and its value is ignored. map computes the size of the
        // cache directory under external storage on an io thread, and the string result is
        // delivered on the main thread.
        Flowable.just(true)
                .map(s -> FileUtils.getTotalCacheSize(getV(), Environment.getExternalStorageDirectory().getAbsoluteFile() + Constant.BasePathUrl.ULE_CACHE_ROOT_PATH))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String size) {
                        // The size reaches the view only if the page is still open.
                        if (!currentPageFinished()) {
                            getV().setTotalCacheSize(size);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {
                    }
                });
    }


    /**
     * The signed map here carries MOBILE rather than X-EMP-U, and the same number is encrypted as
     * the body, so both use one timestamp-bound key.
     */
    public void getResetPasswordCode(String iphoneNo) {
        SortedMap<String, String> headMap = new TreeMap<>();
        // 注意  content是请求体的内容，和公共加密头部不是一回事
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
            signatureMap.put("MOBILE", iphoneNo);
            String received = EncryptUtils.getFeedbackSign(keyByte, signatureMap);
            // The body is the bare mobile string encrypted with the key and the token-derived IV,
            // not a JSON object.
            content = EncryptUtils.getEncodeParam(iphoneNo, keyByte, iokByte);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", received);
            headMap.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getResetPasswordCode(headMap, content)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if("0000".equals(model.getCode())){
                            // Navigation happens before the toast, and gotoUpUserPassWord skips it
                            // when the number is empty.
                            gotoUpUserPassWord(iphoneNo);
                            ToastUtil.showShort("发送成功");
                        }else{
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens the password screen as type 2 with the number and timeCount set to true. An empty or
     * null number launches nothing and leaves the user on settings.
     */
    private void gotoUpUserPassWord(String mobile) {
        if (ValueUtils.isStrNotEmpty(mobile)) {
            Router.newIntent(getV())
                    .to(UpUserPassWordActivity.class)
                    .putString("Title", "登录密码修改")
                    .putInt("type", 2)
                    .putString("mobile", mobile)
                    .putBoolean("timeCount", true)
                    .launch();
        }
    }
}
