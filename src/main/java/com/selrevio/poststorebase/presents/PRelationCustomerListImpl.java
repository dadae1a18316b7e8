/*
 * Loads one page of customers for the relation customer list, optionally filtered by a keyword
 * against customer name or mobile. The request carries the same signed token and timestamp headers
 * as the other presenters. The page index in the shared PageModel decides the flag passed to
 * setCustomerList and whether a failure shows empty state 3.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.RelationCustomerModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.RelationCustomerListActivity;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PRelationCustomerListImpl extends BaseMvpPresent<RelationCustomerListActivity> {

    /**
     * 获取客户列表
     */
    public void getCustomerList(String keyword, final PageModel pageModel) {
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
        HashMap<String, Object> queryMap = new HashMap<>();
        // PageIndex and PageSize are read now, while onNext and onError read PageIndex again when
        // the reply arrives. Changing the PageModel in between therefore changes how the result is
        // handled.
        queryMap.put("pageIndex", pageModel.PageIndex);
        queryMap.put("pageSize", pageModel.PageSize);
        // The filter is sent only for a non-empty keyword, so a blank search requests the
        // unfiltered list.
        if(ValueUtils.isStrNotEmpty(keyword)){
            queryMap.put("customerNameOrMobile",keyword);
        }

        Api.getYlxdApiServer().getRelationCustomerList(map,queryMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RelationCustomerModel>() {
                    @Override
                    public void onNext(RelationCustomerModel model) {
                        if(model != null && "0000".equals(model.getCode())){
                            // The flag is true only up to the first page: PageIndex 1 gives true,
                            // PageIndex 2 gives false, and values below 1 also give true.
                            getV().setCustomerList(model, pageModel.PageIndex > 1 ? false : true);
                        }else{
                            // On a later page, a null model or a non-"0000" code passes nothing to
                            // the view and shows no message.
                            if(pageModel.PageIndex <= 1){
                                getV().showEmpty(3);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Only a first page's error shows empty state 3, with no page-finished check.
                        if(pageModel.PageIndex <= 1){
                            getV().showEmpty(3);
                        }
                    }
                });
    }
}
