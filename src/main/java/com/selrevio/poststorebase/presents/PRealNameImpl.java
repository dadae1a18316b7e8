/*
 * Drives the real-name verification screen. It checks whether the logged-in user is already
 * verified, requests an SMS code, submits the verification and loads guidance content, handing
 * each result back to RealNameActivity. The three account calls build the same signed headers from
 * the stored user token and a fresh millisecond timestamp. The two submission calls also encrypt
 * the personal fields with a key and IV derived from that token. The usual order is
 * getRealNameCode, then openRealNameCertification with the code the user received, and every
 * callback checks whether the page has finished before touching the view.
 */
package com.selrevio.poststorebase.presents;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.IndexFeaturedGetModel;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.RealNameActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PRealNameImpl extends BaseMvpPresent<RealNameActivity> {

    /**
     * 查询是否实名
     */
    public void getRealNameInfo() {
        // The header map is created outside the try, so the request is still sent if signing
        // throws, carrying only the entries added before the exception.
        SortedMap<String, String> treeHeaderMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The signing key depends on both the user token and this timestamp, so the same
            // timestamp string is reused in the signed map and in the X-Emp-Timestamp header.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // A TreeMap presents its keys in sorted order whatever the insertion order, so the put
            // sequence below does not change what getFeedbackSign receives.
            SortedMap<String, Object> treeSignParamsMap = new TreeMap<>();
            treeSignParamsMap.put("X-EMP-TIMESTAMP", timestamp);
            treeSignParamsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // The user id is part of the signed map but is not sent as a header.
            treeSignParamsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String sign = EncryptUtils.getFeedbackSign(key, treeSignParamsMap);
            treeHeaderMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            treeHeaderMap.put("X-Emp-Signature", sign);
            treeHeaderMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other calls this one has no progress dialog, so the check runs without
        // blocking the screen.
        Api.getYlxdApiServer().getIsRealName(treeHeaderMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<RealNameModel>() {
                    @Override
                    public void onNext(RealNameModel model) {
                        // Returns once the activity is finishing, so a late response never updates
                        // a closed page.
                        if (currentPageFinished()) return;
                        // Only the success code reaches the view; other codes and network errors
                        // leave it unchanged.
                        if ("0000".equals(model.getCode())) {
                            getV().setRealNameInfo(model);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {

                    }
                });

    }


    /**
     * 邮储-实名认证-获取验证码
     *
     * @param userName     姓名
     * @param idcardNo     身份证号
     * @param cardNo       储蓄卡号
     * @param type         支付类型
     * @param mobileNumber 绑定手机号
     */
    public void getRealNameCode(String userName, String idcardNo,
                                String cardNo, String type, String mobileNumber) {
        SortedMap<String, String> treeHeaderMap = new TreeMap<>();
        HashMap<String, Object> params = new HashMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The IV depends only on the token, while the key also depends on the timestamp, so
            // each call encrypts with a fresh key.
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            SortedMap<String, Object> treeSignParamsMap = new TreeMap<>();
            treeSignParamsMap.put("X-EMP-TIMESTAMP", timestamp);
            treeSignParamsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            treeSignParamsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String sign = EncryptUtils.getFeedbackSign(key, treeSignParamsMap);

            treeHeaderMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            treeHeaderMap.put("X-Emp-Signature", sign);
            treeHeaderMap.put("X-Emp-Timestamp", timestamp);
            params.put("cardType", "D"); //银行卡账户类型
            params.put("idcardType", "1"); //证件类型 (默认传1)
            params.put("channelType", "1003"); //渠道类型

            // Name, ID number, phone and card number are encrypted with the key and IV; the fixed
            // type fields and the payment type go in plain.
            params.put("userName", EncryptUtils.getEncodeParam(userName, key, iv));//姓名
            params.put("idcardNo", EncryptUtils.getEncodeParam(idcardNo, key, iv)); //身份证号
            params.put("mobileNumber", EncryptUtils.getEncodeParam(mobileNumber, key, iv)); //绑定手机号
            params.put("cardNo", EncryptUtils.getEncodeParam(cardNo, key, iv)); //绑定储蓄卡号
            params.put("type", type); //支付类型


            // The WifiManager lookup needs the view's context, so the IP is added only while the
            // page is alive; otherwise ipAddr is left out of the body.
            if (!currentPageFinished()) { // 获取无线方式的ip
                WifiManager wifiManager = (WifiManager) getV().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (ValueUtils.isNotEmpty(wifiManager)) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    params.put("ipAddr", ValueUtils.isStrEmpty(intToIp(wifiInfo.getIpAddress())) ? "" : intToIp(wifiInfo.getIpAddress()));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getRealNameCode(treeHeaderMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // The server message is shown for every reply, success or not, even after
                        // the page has closed.
                        if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                            ToastUtil.showShort(model.getMessage());
                        }

                        if ("0000".equals(model.getCode())) {
                            // On a closed page a success still shows the toast but skips
                            // setRealNameCode.
                            if (currentPageFinished()) return;
                            getV().setRealNameCode();
                        }
                    }
                });

    }


    /**
     * 邮储-实名认证
     *
     * @param type         支付类型
     */
    public void openRealNameCertification(String userName, String idcardNo,
                                          String cardNo, String type, String mobileNumber, String validateCode) {
        SortedMap<String, String> treeHeaderMap = new TreeMap<>();
        HashMap<String, Object> params = new HashMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            SortedMap<String, Object> treeSignParamsMap = new TreeMap<>();
            treeSignParamsMap.put("X-EMP-TIMESTAMP", timestamp);
            treeSignParamsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            treeSignParamsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String sign = EncryptUtils.getFeedbackSign(key, treeSignParamsMap);

            treeHeaderMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            treeHeaderMap.put("X-Emp-Signature", sign);
            treeHeaderMap.put("X-Emp-Timestamp", timestamp);
            params.put("cardType", "D"); //银行卡账户类型
            // The body matches getRealNameCode plus bankCode, an optional deviceNo and the
            // verification code the user entered.
            params.put("bankCode", "PSBC"); //银行编码
            params.put("userName", EncryptUtils.getEncodeParam(userName, key, iv));//姓名
            params.put("idcardNo", EncryptUtils.getEncodeParam(idcardNo, key, iv)); //身份证号
            params.put("mobileNumber", EncryptUtils.getEncodeParam(mobileNumber, key, iv)); //绑定手机号
            params.put("cardNo", EncryptUtils.getEncodeParam(cardNo, key, iv)); //绑定储蓄卡号
            params.put("type", type); //支付类型

            params.put("idcardType", "1"); //证件类型 (默认传1)
            params.put("channelType", "1003"); //渠道类型

            // deviceNo is included only when the stored MAC address is non-empty.
            if (ValueUtils.isStrNotEmpty(AppManager.getAppManager().dev.deviceInfo.getMacAddress())) {
                params.put("deviceNo", AppManager.getAppManager().dev.deviceInfo.getMacAddress()); //设备号
            }
            params.put("accountValidatecode", validateCode); //验证码

            if (!currentPageFinished()) { // 获取无线方式的ip
                WifiManager wifiManager = (WifiManager) getV().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (ValueUtils.isNotEmpty(wifiManager)) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    params.put("ipAddr", ValueUtils.isStrEmpty(intToIp(wifiInfo.getIpAddress())) ? "" : intToIp(wifiInfo.getIpAddress()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().setRealNameOk(treeHeaderMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if ("0000".equals(model.getCode())) {
                            // The verified flag is saved under a key built from the mobile number
                            // before the page check, so it persists even if the user left during
                            // the request.
                            AppManager.mAppSpUtils.put("IsRealName" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "1");
                            if (currentPageFinished()) return;
                            getV().setRealNameOk();
                        } else {
                            // Unlike getRealNameCode, the server message is shown here only on
                            // failure.
                            if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });

    }


    /**
     * Converts the int from WifiInfo.getIpAddress, which holds the first octet in the lowest byte,
     * into dotted form. For example, 0x0101A8C0 gives 0xC0=192, 0xA8=168, 1 and 1, so 192.168.1.1.
     * Each & 0xFF drops sign-extended bits from the right shifts, keeping every octet within 0 to
     * 255 even for negative ints.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }


    /**
     * 获取实名认证指导
     */
    public void getRealNameHint() {
        // Fetches from the static server at the URL supplied by the static-server listener, with
        // no signed headers.
        Api.getYlxdStaticServer()
                .getRealNameHint(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getRealNameHintUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeaturedGetModel>() {
                    @Override
                    public void onNext(IndexFeaturedGetModel model) {
                        if (currentPageFinished()) return;
                        if ("0000".equals(model.getCode())) {
                            getV().setRealNameHint(model);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {

                    }
                });
    }
}
