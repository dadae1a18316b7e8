/*
 * Handles the store management page: it fetches the user's store info and uploads a new avatar.
 * Each request signs the timestamp, token and user ID with a key made from the stored token and
 * timestamp, so a logged-in user is needed. The avatar upload also updates the cached UserInfo, so
 * other screens see the new image URL.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.StoreContentModel;
import com.selrevio.poststorebase.model.UploadUserIconViewModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.StoreManagementActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Extends BaseMvpPresent directly, so it gets none of the share or preview hooks that
 * BasePresent-based presenters have.
 */
public class PStoreManagementImpl extends BaseMvpPresent<StoreManagementActivity> {

    /**
     * 获取用户邮乐店铺信息
     *
     */
    public void getStoreInfo() {
        // The header signature covers only timestamp, token and user ID, since this request sends
        // no parameters.
        String signature = "";
        String timestamp = "";
        //0.初始化公共参数
        SortedMap<String, String> header = new TreeMap<>();

        try {
            timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortMap = new TreeMap<>();
            sortMap.put("X-EMP-TIMESTAMP", timestamp);
            sortMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            signature = EncryptUtils.getFeedbackSign(key, sortMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Errors are dropped silently, so the page keeps whatever store info it had before.
        Api.getYlxdApiServer().getStoreInfo(header)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<StoreContentModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(StoreContentModel model) {
                        // Nothing is shown once the page has finished; otherwise code "0000" fills
                        // the view and any other code shows the server's message.
                        if (!currentPageFinished())
                            if ("0000".equals(model.getCode())) {
                                getV().setStoreInfo(model);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                    }
                });
    }

    /**
     * 修改用户头像接口
     *
     * @param imageBase64 图片对应的base64字符串
     * @param imageName   图片名称
     * @param orgType
     */

    public void uploadHeadPortrait(String imageBase64, String imageName, String orgType) {
        // The signature includes the image name, but neither the base64 data nor orgType, which
        // travel only in the body.
        String signature = "";
        String timestamp = "";
        SortedMap<String, String> header = new TreeMap<>();
        try {
            timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("IMAGENAME", imageName);
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signed map is sorted, so IMAGENAME comes before the X-EMP keys whatever order
            // they are added in.
            signature = EncryptUtils.getFeedbackSign(key, signMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("imageBase64", imageBase64);
        requestMap.put("imageName", imageName);
        requestMap.put("orgType", orgType);

        Api.getYlxdApiServer().uploadPic(header, requestMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<UploadUserIconViewModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(UploadUserIconViewModel model) {
                        // Success needs code "0000" and a data object. If the returned image URL
                        // is empty, nothing happens at all, with no toast and no update.
                        if ("0000".equals(model.getCode()) && ValueUtils.isNotEmpty(model.getData())) {
                            if (ValueUtils.isNotEmpty(model.getData().getImageUrl())) {
                                ToastUtil.showShort(model.getMessage());
                                // The stored user is changed in place and then passed back to
                                // setUserInfo, so the saved copy also holds the new URL.
                                AppManager.getAppManager().getUserInfo().setImageUrl(model.getData().getImageUrl());
                                AppManager.getAppManager().setUserInfo(AppManager.getAppManager().getUserInfo());
                                // The cache is updated even if the page has closed; only the view
                                // update depends on the page still being open.
                                if (!currentPageFinished())
                                    getV().setUserImage(model.getData().getImageUrl());
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }
}
