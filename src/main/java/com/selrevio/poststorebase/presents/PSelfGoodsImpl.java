/*
 * Backs the self-built goods income screen with two independent requests: a hint title read from a
 * static server url, and the user's real-name status from the signed API server. It extends
 * BaseMvpPresent directly and has no share or preview hooks. Results reach SelfGoodsIncomeActivity
 * only while the page is open, and errors from both requests are ignored.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.SelfGoodsIncomeActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PSelfGoodsImpl extends BaseMvpPresent<SelfGoodsIncomeActivity> {


    /**
     * 获取自建商品收益页面提示语
     */
    public void getSelfGoodsIncomeHint() {
        // The hint url comes from the static server url listener held by the component listener
        // manager. This call shows a progress dialog, while the real-name check does not.
        Api.getYlxdStaticServer().getSelfGoodsIncomeHint(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getSelfGoodsIncomeHintUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                    }

                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(indexFeatureModel.getCode())) {
                            // Only the first index info entry's title is used. A non-success code
                            // or an empty list sets no title at all.
                            if (ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
                                getV().setHintTitle(indexFeatureModel.getIndexInfo().get(0).getTitle());
                            }
                        }
                    }
                });
    }

    /**
     * 判断是否实名
     */
    public void getIsRealName() {
        // Signs with the token, a millisecond timestamp and the user id, and sends token,
        // signature and timestamp as headers. If signing throws, the request is still made with
        // whatever headers were added before the exception.
        SortedMap<String, String> signs = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] keys = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(keys, params);
            signs.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            signs.put("X-Emp-Signature", sign);
            signs.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getIsRealName(signs)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<RealNameModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {

                    }

                    @Override
                    public void onNext(RealNameModel realNameModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(realNameModel.getCode())) {
                            // On success the whole model goes to the view.
                            getV().setIsRealName(realNameModel);
                        } else {
                            // On any other code, "2" is stored under "IsRealName" joined with the
                            // user's mobile number, so each phone number keeps its own entry; the
                            // server message is then toasted.
                            AppManager.mAppSpUtils.put("IsRealName" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "2");
                            ToastUtil.showShort(realNameModel.getMessage());
                        }
                    }
                });
    }
}
