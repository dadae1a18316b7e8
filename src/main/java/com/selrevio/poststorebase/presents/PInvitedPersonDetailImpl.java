/*
 * Presenter for the invited-person detail screen. getIntentData copies the serialized invitee
 * record from the launching intent into the view. getGoodsByInvitedPerson fetches that person's
 * goods for the view's list. That request is signed with a key derived from the logged-in user's
 * token and a fresh timestamp, and it passes through the shared transformers that bind it to the
 * view and show a progress dialog. The share-dialog hook does nothing here, and the preview hook
 * forwards the URL only while the page is open.
 */
package com.selrevio.poststorebase.presents;

import android.content.Intent;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.InvitedModel;
import com.selrevio.poststorebase.model.InvitedPersonGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.InvitedPersonDetailActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 被邀人信息页面
 */
public class PInvitedPersonDetailImpl extends BasePresent<InvitedPersonDetailActivity>{
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        
    }

    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        // The preview URL reaches the view only while the page has not finished.
        if(!currentPageFinished()){
            getV().setPreviewUrl(previewUrl);

        }
    }

    public void getIntentData(){
        if(currentPageFinished()){
            return;
        }
        Intent intent = getV().getIntent();
        if(ValueUtils.isNotEmpty(intent)){
            // The extra key must match the one the launcher used; a missing or empty extra leaves
            // the view unfilled.
            InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean invitedInfoDataResultBean = (InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean)intent.getSerializableExtra("invitedInfoDataResultBean");
            if(ValueUtils.isNotEmpty(invitedInfoDataResultBean)){
                getV().setInitData(invitedInfoDataResultBean);
            }

        }
    }


    /**
     * 根据邀请人获取商品信息
     */
    public void getGoodsByInvitedPerson(String invitedId){
        // An empty id shows a toast and sends no request.
        if(ValueUtils.isStrEmpty(invitedId)){
            ToastUtil.showShort("暂无数据，请稍后尝试");
            return;
        }
        // If signing throws, these headers stay empty and the request below is still sent with
        // them.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key comes from the user's token and the same timestamp sent in the header, so
            // both must use this single value.
            byte[] bytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The TreeMap keeps the signed fields in key order (X-EMP-TIMESTAMP, X-EMP-TOKEN,
            // X-EMP-U) when they are handed to the signer.
            SortedMap<String, Object> hashMap = new TreeMap<>();
            hashMap.put("X-EMP-TIMESTAMP", timestamp);
            hashMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            hashMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(bytes,hashMap);
            headers.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature",sign);
            headers.put("X-Emp-Timestamp",timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getGoodsByInvitedPerson(headers,invitedId).compose(RxApiUtil.<InvitedPersonGoodsModel>defaultTransformer(getV())).compose(RxApiUtil.<InvitedPersonGoodsModel>progressDialogTransformer(getV())).subscribe(new ApiSubscriber<InvitedPersonGoodsModel>() {
            @Override
            public void onError(ResponseThrowable t) {
                // After the toast, the list is set to null.
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
                getV().setListData(null);
            }

            @Override
            public void onNext(InvitedPersonGoodsModel invitedPersonGoodsModel) {
                // A "0000" code marks success; any other code shows the server message only when
                // one is present and leaves the list as it was.
                if("0000".equals(invitedPersonGoodsModel.getCode())){
                    if(!currentPageFinished()){
                        getV().setListData(invitedPersonGoodsModel);
                    }
                }else{
                    if(ValueUtils.isStrNotEmpty(invitedPersonGoodsModel.getMessage())){
                        ToastUtil.showShort(invitedPersonGoodsModel.getMessage());
                    }
                }

            }
        });
    }

}
