/*
 * Presents the Ule money screen through two chained requests. getImageUrl fetches an image feature
 * from a static-server URL supplied by the app's component listener, then getUleMoneyCount loads
 * the reward amount for the user's organisation. The second call is private and runs only from the
 * first one's callbacks, after a "0000" response or after a network error, so getImageUrl is the
 * only entry point. Both requests show a progress dialog through RxApiUtil.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.RewardModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.UleMoneyActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PUleMoneyImpl extends BaseMvpPresent<UleMoneyActivity>{

    public void getImageUrl(){
        // The URL is read on each call from the static-server listener registered with AppManager.
        String staticUrl = AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getUleMoneyUrl();
        Api.getYlxdStaticServer().getUleMoney(staticUrl)
                .compose(RxApiUtil.<IndexFeatureModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<IndexFeatureModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // A failed image load still goes on to fetch the count, so the amount can
                        // show without the bottom image.
                        if(!currentPageFinished()){
                            getUleMoneyCount();
                        }
                    }

                    @Override
                    public void onNext(IndexFeatureModel response) {

                        if(!currentPageFinished()){
                            // A response with any code other than "0000" stops the chain: neither
                            // the image nor the count is loaded, and no message is shown.
                            if("0000".equals(response.getCode())){
                                getV().setBottomImage(response);
                                getUleMoneyCount();
                            }
                        }
                    }
                });
    }

    private void getUleMoneyCount() {
        SortedMap<String, String> header = new TreeMap<>();
        // The header is signed as in the other presenters, with a key from the stored token plus
        // this timestamp and a signature over timestamp, token and user id. A thrown exception is
        // only printed, and the request still goes out.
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
        //将用户所在机构ID加密后作为请求参数
        String villageNo = "";
        try {
            villageNo = DESSecret.encryptDES(AppManager.getAppManager().getUserInfo().getOrgCode(), "<DES_KEY>", Config.DES_IV);
        } catch (Exception e){
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("villageNo", villageNo);
        Api.getYlxdApiServer().getUleMoney(header, map)
                .compose(RxApiUtil.<RewardModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<RewardModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RewardModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Errors only show a toast; the view is not told, so it keeps whatever
                        // count it already had.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(RewardModel response) {
                        if ("0000".equals(response.getCode())) {
                            if (!currentPageFinished()) {
                                getV().setUleMoneyCount(response);
                            }
                        } else {
                            // A non-"0000" response with an empty message is ignored silently.
                            if(ValueUtils.isStrNotEmpty(response.getMessage())){
                                ToastUtil.showShort(response.getMessage());
                            }
                        }
                    }
                });
    }

}
