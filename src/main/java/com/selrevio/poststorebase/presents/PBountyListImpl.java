/*
 * Presenter for BountyListActivity that loads bounty totals and a paged, filtered bounty detail
 * list, using the same signed headers as the other presenters. The transFlag field holds the
 * filter currently chosen. Each list response is compared with transFlag when it arrives and is
 * dropped if the filter has changed since the request was sent.
 */
package com.selrevio.poststorebase.presents;

import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.model.BountyInfoModel;
import com.selrevio.poststorebase.model.BountyTotalModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.BountyListActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * desc   : 拉取赏金列表
 */
public class PBountyListImpl extends BaseMvpPresent<BountyListActivity> {
    /**
     * Starts as "" and is changed only through setTransFlag; getBountyList reads it in its
     * callbacks, not when the request is sent.
     */
    private String transFlag = "";

    public PBountyListImpl() {

    }

    public String getTransFlag() {
        return transFlag;
    }

    public void setTransFlag(String transflag) {
        this.transFlag = transflag;
    }


    /**
     * Requests totals with clientCallType "APP". The view is updated only when the code is "0000",
     * data is non-null and the page is not finished; failures leave the view unchanged.
     */
    public void getTopData() {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> quest = new HashMap<>();
        quest.put("clientCallType", "APP");
        Api.getYlxdApiServer().queryRewardTotal(headerMap, quest)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BountyTotalModel>() {
                    @Override
                    public void onNext(BountyTotalModel model) {
                        if (TextUtils.equals("0000", model.getCode()) &&
                                model.getData() != null &&
                                !currentPageFinished()) {
                            getV().setTopData(model);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }


    /**
     * Sends PageIndex and PageSize from model as numbers together with the filter. Callbacks run
     * only if transflag still equals getTransFlag(). For example, a request made with "A" whose
     * reply arrives after setTransFlag("B") is ignored.
     */
    public void getBountyList(PageModel model, final String transflag) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> quest = new HashMap<>();
        quest.put("pageIndex", model.PageIndex);
        quest.put("pageSize", model.PageSize);
        // TextUtils.isEmpty treats null and "" alike, so the server gets "" in both cases.
        quest.put("transFlag", TextUtils.isEmpty(transflag) ? "" : transflag);
        Api.getYlxdApiServer().queryRewardDetailList(headerMap, quest)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BountyInfoModel>() {
                    @Override
                    public void onNext(BountyInfoModel model) {
                        // A null transflag still sends a request as "", but the null check means
                        // its response never reaches the view.
                        if (transflag != null &&
                                TextUtils.equals(getTransFlag(), transflag)) {
                            if ("0000".equals(model.getCode())) {
                                if (!currentPageFinished()) {
                                    getV().setBountyList(model);
                                }
                            } else {
                                if (!currentPageFinished()) {
                                    getV().setBountyListError();
                                }
                                // The toast appears for any non-"0000" code with a matching flag,
                                // even after the page is finished; only the view call is guarded.
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (transflag != null &&
                                TextUtils.equals(getTransFlag(), transflag)) {
                            if (!currentPageFinished()) {
                                getV().setBountyListError();
                            }
                        }
                    }
                });
    }
}
