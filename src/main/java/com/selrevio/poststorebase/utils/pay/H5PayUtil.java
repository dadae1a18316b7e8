/*
 * The constructor parses the H5 arguments and reports failure at once when tn is missing;
 * otherwise it subscribes this instance to RxBus and launches DummyActivityForResultActy with the
 * request code, tn and seType. The payment outcome arrives through RxBus at onPayResult, which
 * unsubscribes and completes the dsbridge handler.
 */
package com.selrevio.poststorebase.utils.pay;

import android.app.Activity;
import android.content.Intent;

import com.selrevio.poststorebase.ui.DummyActivityForResultActy;
import com.selrevio.poststorebase.utils.RxBusManager;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * H5 发起的银联支付：参数 {"tn":"交易流水号","seType":"手机Pay类型，可空"} 交给 DummyActivityForResultActy
 * 调起支付控件，结果经 RxBus 回到 onPayResult，再以 {"result":"success|cancel|fail"} 回调 H5。
 */
public class H5PayUtil {
    private final CompletionHandler<String> handler;

    public H5PayUtil(Activity activity, Object object, CompletionHandler<String> handler) {
        this.handler = handler;
        String tn = "";
        String seType = "";
        try {
            // String.valueOf turns a null argument into "null", which is not a JSON object, so
            // parsing ends in the catch and tn stays "".
            JSONObject params = new JSONObject(String.valueOf(object));
            tn = params.optString("tn");
            seType = params.optString("seType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (tn.isEmpty()) {
            // Reported before any subscription or activity start.
            onPayResult(PayResultStatus.Failure);
            return;
        }
        // Subscribed before the activity starts so the result posted on RxBus can reach this
        // instance.
        RxBusManager.subscribeH5PayUtil(this);
        Intent intent = new Intent(activity, DummyActivityForResultActy.class);
        intent.putExtra(DummyActivityForResultActy.REQUEST_CODE_KEY, DummyActivityForResultActy.REQUEST_UNION_PAY_CODE);
        intent.putExtra(DummyActivityForResultActy.UNION_PAY_TN_NUMBER_KEY, tn);
        intent.putExtra(DummyActivityForResultActy.UNION_PAY_TYPE_KEY, seType);
        activity.startActivity(intent);
    }

    /**
     * 支付结果回调 H5，并取消订阅
     */
    public void onPayResult(PayResultStatus status) {
        RxBusManager.unregisterH5PayUtil(this);
        String result;
        if (status == PayResultStatus.Success) {
            result = "success";
        } else if (status == PayResultStatus.Cancel) {
            result = "cancel";
        } else {
            // Failure and a null status both end here as "fail".
            result = "fail";
        }
        if (handler != null) {
            handler.complete("{\"result\":\"" + result + "\"}");
        }
    }
}
