/*
 * Loads one page of account transaction records for the income fragment. getAccountTransDetail
 * signs the request headers from the logged-in user's token and the current time, builds a paged
 * body from the page model and a transaction type, and hands the server's answer to the fragment's
 * bindData. While the page is still open, both subscriber callbacks end in a bindData call: the
 * model on a "0000" code, and null on an error or any other code.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.AccountTransModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.fragment.SelfGoodsIncomeFragment;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PSelfGoodsIncomeImpl extends BaseMvpPresent<SelfGoodsIncomeFragment> {
    public void getAccountTransDetail(final PageModel pageModel, int transType){
        // Headers are filled inside the try block. If building the key or the signature throws,
        // the trace is printed and the request still goes out with only the headers added before
        // the failure.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String time = String.valueOf(System.currentTimeMillis());
            // The key depends on both the token and the timestamp. The same time string goes into
            // the signature and the X-Emp-Timestamp header, so both must come from this one value.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP",time);
            signMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            // The user id is part of the signature but is not sent as a header.
            signMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key,signMap);
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature",sign);
            headerMap.put("X-Emp-Timestamp",time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> map = new HashMap<>();
        // Type 1 sends "D", type 2 sends "E", and 0 or any other value sends an empty flag.
        switch (transType){
            case 1:
                map.put("transFlag","D");
                break;
            case 2:
                map.put("transFlag","E");
                break;
            case 0:
            default:
                map.put("transFlag","");
                break;
        }
        map.put("accTypeId","A010");
        map.put("pageIndex",pageModel.PageIndex);
        map.put("pageSize",pageModel.PageSize);

        Api.getYlxdApiServer().getAccountTransDetail(headerMap,map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<AccountTransModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        if(!currentPageFinished()) {
                            getV().bindData(null);
                        }
                    }

                    @Override
                    public void onNext(AccountTransModel model) {
                        if ("0000".equals(model.getCode())) {
                            if(!currentPageFinished()) {
                                getV().bindData(model);
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                            if(!currentPageFinished()) {
                                getV().bindData(null);
                            }
                        }
                    }
                });
    }
}
