/*
 * Fetches the retained income figures and the real-name verification status for the residual
 * income screen. Each request uses the same signed token and timestamp header map as the other
 * presenters. Neither request shows a progress dialog, and both ignore network errors. Income data
 * goes to the view as received. A failed verification reply stores a flag through
 * AppManager.mAppSpUtils, keyed by the user's mobile number, and toasts the server message.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.model.ResidualIncomeModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.ResidualIncomeActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PResidualIncomeImpl extends BaseMvpPresent<ResidualIncomeActivity> {

    /**
     * 获取我的留存收益信息
     */
    public void getWithdrawalIncome(){
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            String feedbackSign;
            SortedMap<String, Object> argsMap = new TreeMap<>();
            argsMap.put("X-EMP-TIMESTAMP", timestamp);
            argsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            argsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            feedbackSign = EncryptUtils.getFeedbackSign(aesKey, argsMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the default transformer is applied, so unlike the registration presenter no
        // progress dialog transformer wraps this call.
        Api.getYlxdApiServer().getWithdrawalIncome(map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onNext(ResidualIncomeModel model) {
                        // The model is handed over without checking its code or null, so the view
                        // receives failure replies too.
                        if(!currentPageFinished()){
                            getV().setResidualIncome(model);
                        }
                    }

                    // Network failures are ignored, with no toast and nothing passed to the view.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                });
    }

    /**
     * 信息认证
     */
    public void getIsRealName(){
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            String feedbackSign;
            SortedMap<String, Object> argsMap = new TreeMap<>();
            argsMap.put("X-EMP-TIMESTAMP", timestamp);
            argsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            argsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            feedbackSign = EncryptUtils.getFeedbackSign(aesKey, argsMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getIsRealName(map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<RealNameModel>() {
                    @Override
                    public void onNext(RealNameModel model) {
                        if(!currentPageFinished()){
                            // Only the failure branch below writes to storage; a successful reply
                            // is just handed to the view.
                            if("0000".equals(model.getCode())){
                                getV().setIsRealName(model);
                            }else{
                                // The key is "IsRealName" followed by the current user's mobile
                                // number, so each user on the device gets its own stored value.
                                AppManager.mAppSpUtils.put("IsRealName"+ AppManager.getAppManager().getUserInfo().getMobileNumber(),"2");
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    // As with the income call, network failures produce no toast and no view
                    // update.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                });
    }
}
