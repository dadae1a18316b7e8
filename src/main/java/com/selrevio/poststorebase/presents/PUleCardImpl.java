/*
 * Presents the Ule card screen. getUleCardList signs a request with the stored user's token and
 * id, fetches the card list behind a progress dialog and hands the result to UleCardActivity.
 * getBundleData copies a balance string from the launching intent into the view. Both reach the
 * view through getV() only after checking currentPageFinished().
 */
package com.selrevio.poststorebase.presents;

import android.os.Bundle;
import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.MyUleCardModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.UleCardActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PUleCardImpl extends BaseMvpPresent<UleCardActivity>{

    public void getUleCardList() {
        // The signing key is built from the token and a millisecond timestamp, and that same
        // timestamp is sent as X-Emp-Timestamp, so both must come from this one value. If anything
        // here throws, the exception is only printed and the request below still goes out with the
        // header as far as it was filled.
        SortedMap<String, String> header = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timeStamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getUleCardList(header)
                .compose(RxApiUtil.<MyUleCardModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<MyUleCardModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<MyUleCardModel>() {
                    // A transport failure shows a toast even when the screen is gone, then passes
                    // null to a live view so it can clear its list.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        if (!currentPageFinished()) {
                            getV().setUleCardList(null);
                        }
                    }

                    @Override
                    public void onNext(MyUleCardModel response) {
                        // Only the code "0000" reaches the view; any other code just shows the
                        // server message and leaves the list as it was.
                        if ("0000".equals(response.getCode())) {
                            if (!currentPageFinished()) {
                                getV().setUleCardList(response);
                            }
                        } else {
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * The balance arrives as the extra "ule_card_balance_key"; a missing intent, missing extras or
     * empty string leaves the view's balance unchanged.
     */
    public void getBundleData(){
        if(!currentPageFinished() && getV().getIntent() != null){
            Bundle bundle = getV().getIntent().getExtras();
            if(bundle != null){
                String s = bundle.getString("ule_card_balance_key");
                if(!TextUtils.isEmpty(s)){
                    getV().setUleCardBalance(s);
                }
            }
        }
    }
}
