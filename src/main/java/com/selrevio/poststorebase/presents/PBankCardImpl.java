/*
 * Presenter for BankCardActivity that lists the user's bound cards and unbinds one. Both methods
 * sign their requests the same way: they derive a key from the current token and a fresh
 * timestamp, and send the token, signature and timestamp as headers. Both then run the call
 * through RxApiUtil's default and progress-dialog transformers bound to the view. getBankCardList
 * reports network failures and non-"0000" replies to the view through setBankCardListError.
 * unbindCard reports them only as toasts, and on success passes the list position back to the
 * view.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BankCardModel;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.BankCardActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PBankCardImpl extends BaseMvpPresent<BankCardActivity> {
    /**
     * Loads the card list. While the page is alive, each reply leads to exactly one call of either
     * setBankCardList or setBankCardListError.
     */
    public void getBankCardList() {
        // If signing throws, this map is left partly or wholly empty and the request is still
        // sent.
        final SortedMap<String, String> headInfoMap = new TreeMap<String, String>();
        try {
            final String timestampStr = String.valueOf(System.currentTimeMillis());
            final byte[] keyBytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestampStr);
            // TreeMap orders the signed fields by key, so the signature input has the same order
            // each time.
            final SortedMap<String, Object> headerInfo = new TreeMap<String, Object>();
            headerInfo.put("X-EMP-TIMESTAMP", timestampStr);
            headerInfo.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerInfo.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            final String token = EncryptUtils.getFeedbackSign(keyBytes, headerInfo);


            headInfoMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headInfoMap.put("X-Emp-Signature", token);
            headInfoMap.put("X-Emp-Timestamp", timestampStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getBankCardList(headInfoMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BankCardModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (currentPageFinished())
                            return;

                        getV().setBankCardListError();
                    }

                    @Override
                    public void onNext(BankCardModel m) {
                        if ("0000".equals(m.getCode())) {
                            if (currentPageFinished())
                                return;

                            getV().setBankCardList(m);
                        } else {
                            // The view callback is guarded by the page check, but the server
                            // message below is toasted even after the page has finished.
                            if (!currentPageFinished()) {
                                getV().setBankCardListError();
                            }
                            ToastUtil.showShort(m.getMessage());
                        }
                    }
                });
    }

    //解绑银行卡
    public void unbindCard(String cardId,final  int position) {
        // Unbinds cardId. The position is not sent to the server; it is only handed back to
        // refreshUnbindCard on success, identifying which list entry the reply belongs to.
        final SortedMap<String, String> headInfoMap = new TreeMap<String, String>();
        try {
            final String timestampStr = String.valueOf(System.currentTimeMillis());
            // The key and the signature use the same timestampStr that is sent as X-Emp-Timestamp.
            final byte[] keyBytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestampStr);
            final SortedMap<String, Object> headerInfo = new TreeMap<String, Object>();
            headerInfo.put("X-EMP-TIMESTAMP", timestampStr);
            headerInfo.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerInfo.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            final String token = EncryptUtils.getFeedbackSign(keyBytes, headerInfo);
            headInfoMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headInfoMap.put("X-Emp-Signature", token);
            headInfoMap.put("X-Emp-Timestamp", timestampStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().unbindCard(headInfoMap,cardId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        // A failed unbind only shows a toast, and the view is not called.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Only a "0000" reply reaches refreshUnbindCard. Other codes show the
                        // server message and leave the view unchanged.
                        if ("0000".equals(baseModel.getCode())) {
                            if (currentPageFinished())
                                return;

                            getV().refreshUnbindCard(position);

                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
}
