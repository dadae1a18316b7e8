/*
 * Loads tracking details for one package and hands them to the express activity. The request
 * headers are signed with a key derived from the user's token and the current timestamp. The
 * express id, code and package number then go to the service server. The view's setExpressData
 * receives either the model or null.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ExpressDetailModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.ExpressActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PExpressImpl extends BaseMvpPresent<ExpressActivity> {

    public void getExpressData(String expressId, String expressCode, String packageNum) {
        // If signing throws, the stack trace is printed and the request still goes out with
        // whatever headers were added before the failure.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The key, the signature and the X-Emp-Timestamp header share this one timestamp.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timeStamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, params);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This body map is separate from the signed params above: only the timestamp, token and
        // user id are signed, not these values. orderBy is always "0".
        HashMap<String, Object> params = new HashMap<>();
        params.put("expressId", expressId);
        params.put("expressCode", expressCode);
        params.put("packageNum", packageNum);
        params.put("orderBy", "0");
        Api.getYlxdServiceServer()
                .getExpressData(headers,params)
                .compose(RxApiUtil.<ExpressDetailModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ExpressDetailModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ExpressDetailModel>() {
                    @Override
                    public void onNext(ExpressDetailModel model) {
                        if(!currentPageFinished()){
                            // Only a code of "0000" passes the model on; any other code shows the
                            // server message as a short toast.
                            if("0000".equals(model.getCode())){
                                getV().setExpressData(model);
                            }else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable rt) {
                        // On error a network toast is shown and setExpressData receives null.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        getV().setExpressData(null);
                    }
                });

    }
}
