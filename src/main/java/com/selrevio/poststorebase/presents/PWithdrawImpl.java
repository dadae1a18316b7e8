/*
 * Runs the withdrawal screen's network calls and passes each result back to the attached
 * WithdrawActivity. Every call except getRealNameHint first builds signed headers. A fresh
 * timestamp and the user's token derive a key, that key signs a sorted map of timestamp, token and
 * user id, and the token, signature and timestamp then go out as headers. Each request passes
 * through RxApiUtil transformers bound to the view, and most also pass through a progress-dialog
 * transformer. Results reach the view only while currentPageFinished() returns false, and the
 * isA010 flag decides which accTypeId, if any, is sent.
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
import com.selrevio.poststorebase.model.IndexFeaturedGetModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.PresentRecordModel;
import com.selrevio.poststorebase.model.ResidualIncomeModel;
import com.selrevio.poststorebase.model.WithdrawModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.WithdrawActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Presenter bound to WithdrawActivity; each public method starts one independent request, and none
 * of them keeps state between calls.
 */
public class PWithdrawImpl  extends BaseMvpPresent<WithdrawActivity> {
    public void getBankCardList (){
        // If key derivation or signing throws, the exception is only printed and the request below
        // is still sent with whatever headers were added before the failure, possibly none.
        SortedMap<String,String> headerMap = new TreeMap<String,String>();
        try {
            // One timestamp value must feed both the key derivation and the signed map; taking the
            // time twice would make the signature disagree with the X-Emp-Timestamp header.
            String ts = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),ts);
            // A TreeMap hands getFeedbackSign the fields in natural key order, here
            // X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U, whatever order they are put in.
            SortedMap<String,Object> sortedMap =  new TreeMap<String,Object>();

            sortedMap.put("X-EMP-TIMESTAMP",ts);
            sortedMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            // The user id is part of the signed data but is not itself sent as a header.
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken()) ;
            headerMap.put("X-Emp-Signature",signature) ;
            headerMap.put("X-Emp-Timestamp",ts) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getBankCardList(headerMap).compose(RxApiUtil.<BankCardModel>defaultTransformer(this.getV()))
                .compose(RxApiUtil.<BankCardModel>progressDialogTransformer(this.getV()))
                .subscribe(new ApiSubscriber<BankCardModel>() {
                    @Override
                    public void onNext(BankCardModel model) {
                        // The list goes to the view only when the code equals "0000"; any other
                        // code shows the response message as a toast and leaves the view
                        // untouched.
                        if("0000".equals(model.getCode())){
                            if(!currentPageFinished()) getV().setBankCardList(model);
                        }else{
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // On a transport error the view receives null, so setBankCardList must
                        // accept null.
                        if(!currentPageFinished()) getV().setBankCardList(null);
                    }
                });
    }

    /**
     * Uses the same signing steps as getBankCardList but shows no progress dialog; when isA010 is
     * false the parameter map is sent empty.
     */
    public void getWithdrawalIncome (boolean isA010){
        SortedMap<String,String> headerMap = new TreeMap<String,String>();
        try {
            String ts = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),ts);
            SortedMap<String,Object> sortedMap =  new TreeMap<String,Object>();

            sortedMap.put("X-EMP-TIMESTAMP",ts);
            sortedMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken()) ;
            headerMap.put("X-Emp-Signature",signature) ;
            headerMap.put("X-Emp-Timestamp",ts) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String,String> param = new HashMap<>();
        if(isA010) param.put("accTypeId","A010");
        Api.getYlxdApiServer().getWithdrawalIncome(headerMap,param).compose(RxApiUtil.<ResidualIncomeModel>defaultTransformer(this.getV()))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onNext(ResidualIncomeModel model) {
                        // The model is handed on without checking its code, and onError does
                        // nothing, so the view is never told when this request fails.
                        if(!currentPageFinished()) getV().setResidualIncome(model);
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    public void getRealNameHint() {
        // Goes to the static server without signed headers; the request URL comes from the
        // static-server listener registered with AppManager.
        Api.getYlxdStaticServer().getRealNameHint(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getRealNameHintUrl()).compose(RxApiUtil.<IndexFeaturedGetModel>defaultTransformer(this.getV()))
                .compose(RxApiUtil.<IndexFeaturedGetModel>progressDialogTransformer(this.getV()))
                .subscribe(new ApiSubscriber<IndexFeaturedGetModel>() {
                    @Override
                    public void onNext(IndexFeaturedGetModel model) {
                        // The view is updated only if the page is still open and the code equals
                        // "0000"; any other response is dropped without a message.
                        if(!currentPageFinished() && "0000".equals(model.getCode())){
                            getV().setRealNameHint(model);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    public void getPresentRecordData(PageModel pageModel, boolean isA010){
        SortedMap<String,String> headerMap = new TreeMap<>();
        try {
            String ts = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),ts);
            SortedMap<String,Object> sortedMap =  new TreeMap<>();

            sortedMap.put("X-EMP-TIMESTAMP",ts);
            sortedMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken()) ;
            headerMap.put("X-Emp-Signature",signature) ;
            headerMap.put("X-Emp-Timestamp",ts) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paging values are copied straight from pageModel; for example, PageIndex 2 and PageSize
        // 20 send pageIndex=2 and pageSize=20.
        HashMap<String,Object> param = new HashMap<>();
        param.put("pageIndex",pageModel.PageIndex);
        param.put("pageSize",pageModel.PageSize);
        if(isA010)param.put("accTypeId","A010");
        Api.getYlxdApiServer().getPresentRecordData(headerMap,param).compose(RxApiUtil.<PresentRecordModel>defaultTransformer(this.getV()))
                .compose(RxApiUtil.<PresentRecordModel>progressDialogTransformer(this.getV()))
                .subscribe(new ApiSubscriber<PresentRecordModel>() {
                    @Override
                    public void onNext(PresentRecordModel model) {
                        // bindData runs for every response, including those whose code is not
                        // "0000", and the server message toast follows the binding, so bindData
                        // must cope with a model carrying another code.
                        if(!currentPageFinished())getV().bindData(model);
                        if(!"0000".equals(model.getCode())){
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Unlike onNext, this toast is shown whether or not the page has finished.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }

    public void withdrawApply(boolean isA010,String bankCode,String bankOrgan,String transMoney){
        SortedMap<String,String> headerMap = new TreeMap<>();
        // param is filled inside the try block, so a failure in key, IV or encryption leaves the
        // later fields out and the request still goes out.
        HashMap<String,Object> param = new HashMap<>();
        try {
            String ts = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),ts);
            SortedMap<String,Object> sortedMap =  new TreeMap<>();

            sortedMap.put("X-EMP-TIMESTAMP",ts);
            sortedMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken()) ;
            headerMap.put("X-Emp-Signature",signature) ;
            headerMap.put("X-Emp-Timestamp",ts) ;

            // The key that signed the headers, together with an IV derived from the token alone,
            // encrypts the mobile number; the remaining fields are sent as plain strings.
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            param.put("phone", EncryptUtils.getEncodeParam(AppManager.getAppManager().getUserInfo().getMobileNumber(),key,iv));
            // accTypeId is always present here, "A010" when isA010 and "A002" otherwise, while the
            // other calls leave it out when the flag is false.
            if(isA010) param.put("accTypeId","A010");
            else param.put("accTypeId","A002");
            param.put("bankCode",bankCode);
            param.put("bankOrgan",bankOrgan);
            param.put("transMoney",transMoney);
            param.put("transTypeId","T102");
            param.put("transFlag","E");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().withdrawApply(headerMap,param).compose(RxApiUtil.<WithdrawModel>defaultTransformer(this.getV()))
                .compose(RxApiUtil.<WithdrawModel>progressDialogTransformer(this.getV()))
                .subscribe(new ApiSubscriber<WithdrawModel>() {
                    @Override
                    public void onNext(WithdrawModel model) {
                        // The model goes to the view whatever its code, so setWithdrawApply
                        // decides how to treat each outcome.
                        if(!currentPageFinished())getV().setWithdrawApply(model);
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }
}
