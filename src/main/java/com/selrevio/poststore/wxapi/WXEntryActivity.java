/*
 * Receives the results that the WeChat SDK sends back to the app. onCreate builds an IWXAPI with
 * the configured share app id and passes the launching intent to handleIntent, which calls back
 * into onReq or onResp. onResp turns the result code into a share status, posts it through
 * RxBusManager and then finishes the activity, so each callback closes this screen.
 */
package com.selrevio.poststore.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.share.ShareResultStaus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("WXEntryActivity-->onCreate");
        api = WXAPIFactory.createWXAPI(this, Config.getWXShareAppid(), false);

        try {
            Intent intent = getIntent();
            // Any exception while parsing the intent is only printed. In that case no callback
            // arrives and finish is never reached, because only onResp calls it.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onReq(BaseReq baseReq) {
        Logger.d("WXEntryActivity-->onReq");
    }

    public void onResp(BaseResp resp) {
        Logger.d("WXEntryActivity-->onResp" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                RxBusManager.postToShareAction(ShareResultStaus.Cancel);
                break;
            case BaseResp.ErrCode.ERR_OK:
                Logger.d("WXEntryActivity-->arg0.getType()" + resp.getType());
                // 2: share response; anything else is treated as an auth response
                if (2 == resp.getType()) {
                    ToastUtil.showShort("分享成功");
                    RxBusManager.postToShareAction(ShareResultStaus.Success);
                } else {
                    // A successful response of any type other than 2 is cast to SendAuth.Resp. Its
                    // code is only logged and is not posted anywhere.
                    final String code = ((SendAuth.Resp) resp).code;
                    Logger.d("WXEntryActivity-->微信确认登录返回的code：" + code);
                }
                break;
            // Every other error code posts ShareResultStaus.Failue, so only a user cancel and a
            // type-2 success produce other statuses.
            default:
                RxBusManager.postToShareAction(ShareResultStaus.Failue);
                break;
        }
        // Runs after every branch, so the activity closes once any response has been handled.
        finish();
    }
}
