/*
 * Presenter for BankCardBindActivity that runs card binding in two steps: getBindBankCardSmsCode
 * requests a verification code, and bindBankCard resubmits the same account fields together with
 * that code. Each call first builds signed headers from the current user's token, user id and a
 * fresh timestamp. It then sends a form map that carries account_id "1" and card_type "D" in both
 * requests, so the two calls must be given matching card details. After a successful bind, a
 * boolean extra in the page's launching intent decides whether the page goes on to
 * WithdrawActivity or returns a result code to its caller.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.BankCardBindActivity;
import com.selrevio.poststorebase.ui.WithdrawActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PBankCardBandImpl extends BaseMvpPresent<BankCardBindActivity> {
   /**
    * Step one of binding. The view's refreshSendCode is called only on a "0000" reply, so a failed
    * or rejected request leaves the send-code control as it was.
    */
   public void getBindBankCardSmsCode(String accountName, String accountNumber, String idNumber, String mobile)  {
        // If the token lookup or signing throws, the stack trace is printed and the request still
        // goes out with whatever headers were put before the failure.
        final SortedMap<String, String> headInfoMap = new TreeMap<String, String>();
        try {
            final String timestampStr = String.valueOf(System.currentTimeMillis());
            // The key is derived from the token and timestampStr. The same timestampStr is signed
            // and also sent as X-Emp-Timestamp, so it is created once per request.
            final byte[] keyBytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestampStr);
            // Sorted keys give the signer a fixed field order: X-EMP-TIMESTAMP, X-EMP-TOKEN,
            // X-EMP-U.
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

        // Body fields for the code request. bindBankCard sends these same six fields plus the
        // entered code and bank_code.
        HashMap<String, Object> map = new HashMap<>();
        map.put("account_name", accountName);
        map.put("account_number", accountNumber);
        map.put("account_id", "1");
        map.put("account_idNumber", idNumber);
        map.put("account_mobile", mobile);
        map.put("card_type","D");
        Api.getYlxdApiServer().getBindBankCardSmsCode(headInfoMap,map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        // Network failures show a fixed resource string instead of a server
                        // message.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // On a "0000" reply the view refreshes its send-code state and a
                        // confirmation toast is shown. Otherwise the server's own message is
                        // shown.
                        if ("0000".equals(baseModel.getCode())) {
                            getV().refreshSendCode();
                            ToastUtil.showShort("请求成功");
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

   /**
    * Step two of binding, where validatecode is the code obtained after getBindBankCardSmsCode. On
    * success the page always finishes, by one of two routes.
    */
   public void bindBankCard(String accountName, String accountNumber, String idNumber, String mobile, String validatecode) {
        final SortedMap<String, String> headInfoMap = new TreeMap<String, String>();
        try {
            final String timestampStr = String.valueOf(System.currentTimeMillis());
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

        // These are the same account fields as in the code request, so the server sees the same
        // card details in both calls. The entered code and a fixed bank_code are added.
        HashMap<String, Object> map = new HashMap<>();
        map.put("account_name", accountName);
        map.put("account_number", accountNumber);
        map.put("account_id", "1");
        map.put("account_idNumber", idNumber);
        map.put("account_mobile", mobile);
        map.put("card_type","D");
        map.put("account_validatecode",validatecode);
        map.put("bank_code","psbc");
        Api.getYlxdApiServer().bindBankCard(headInfoMap,map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if ("0000".equals(baseModel.getCode())) {
                            if (currentPageFinished())
                                return;

                           // The extra defaults to false, so a page started without it takes the
                           // result-code route.
                           final boolean isflag = getV().getIntent().getBooleanExtra("ResidualIncomeActivity",false);
                             if (isflag){
                                 //跳转到提现页面
                                 Router.newIntent(getV()).to(WithdrawActivity.class).launch();
                                 getV().finish();
                             }else {
                                 // The result code is set before finish, so the caller's
                                 // onActivityResult receives BindBankCardOkCode.
                                 getV().setResult(Constant.JumpResultCode.BindBankCardOkCode);
                                 getV().finish();
                             }

                        } else {
                            // A rejected bind keeps the page open and shows the server message.
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
}
