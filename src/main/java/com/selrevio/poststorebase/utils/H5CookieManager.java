/*
 * Pushes the signed-in user's organisation, app and device values into the WebView cookie store,
 * and fetches a separate per-user mall cookie from the server. writeDefaultCookie writes each
 * value as its own cookie on two hosts. generateCookieJson packs nearly the same values into one
 * JSON string. writeH5UserCookie first reuses a mall cookie kept in user shared preferences and
 * calls the signed getCookie endpoint only when none is stored; cacheH5UserCookie then saves that
 * cookie and applies it. removeALlCookie clears both the stored mall cookie and the whole WebView
 * store, so the write methods have to run again afterwards.
 */
package com.selrevio.poststorebase.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.CookieHelperModel;
import com.selrevio.poststorebase.myinterface.H5CookieAndAgentListener;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.manager.UMengPushManager;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5 cookie 相关管理类
 */
public class H5CookieManager {
    //webview 通用 Cookie 参数
    public static String generateCookieJson(){
        // The keys match the cookie names in writeDefaultCookie, except that usrOnlyid is left
        // out; every value is read at call time, so the string reflects the current user info and
        // is never cached.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orgType", AppManager.getAppManager().getUserInfo().getOrgType());
        jsonObject.addProperty("vpsService_villageNo", AppManager.getAppManager().getUserInfo().getOrgCode());
        jsonObject.addProperty("websiteType", AppManager.getAppManager().getUserInfo().getWebsiteType());
        jsonObject.addProperty("client_type", Config.getClientType());
        jsonObject.addProperty("appVersionNo", AppManager.getAppManager().appinfo.versionCode);
        jsonObject.addProperty("appDeviceId", AppManager.getAppManager().appinfo.sessionID);
        jsonObject.addProperty("CurrentProvinceId", AppManager.getAppManager().getUserInfo().getOrgProvince());
        // Unlike writeDefaultCookie, which skips ReferrerProvinceId when there is no referral
        // info, the JSON always carries this key and leaves it empty in that case.
        if (AppManager.getAppManager().getUserInfo().getReferralInfo() != null) {
            jsonObject.addProperty("ReferrerProvinceId", AppManager.getAppManager().getUserInfo().getReferralInfo().getRecommendProvinceId());
        } else {
            jsonObject.addProperty("ReferrerProvinceId", "");
        }
        jsonObject.addProperty("unionId", UMengPushManager.INSTANCE.getUnionRef(App.getInstance()));
        jsonObject.addProperty("qualificationFlag", AppManager.getAppManager().getUserInfo().getQualificationFlag());
        jsonObject.addProperty("lowestOrgCode", AppManager.getAppManager().getUserInfo().getLastOrgId());
        // Uri.encode percent-escapes the org name, so spaces, semicolons or non-ASCII text reach
        // the page in encoded form instead of breaking the value.
        jsonObject.addProperty("lowestOrgName", Uri.encode(AppManager.getAppManager().getUserInfo().getLastOrgName()));
        return jsonObject.toString();
    }
    /**
     * Writes each shared value as a separate cookie for the selrevio.com host and again for
     * ule.hk, lets an optional component listener add its own cookies, then flushes them all with
     * one sync.
     */
    public static void writeDefaultCookie(){
            // Stays empty if encryption throws, so the usrOnlyid cookie is then written with an
            // empty value instead of the whole write aborting.
            String usrOnlyidEncrypted = "";
            try {
                usrOnlyidEncrypted = DESSecret.encryptDES(AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "YOUR_DES_KEY", Config.DES_IV, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // createInstance must run before the CookieSyncManager.getInstance() call at the end,
            // which throws IllegalStateException otherwise.
            CookieSyncManager.createInstance(App.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            // Acceptance is switched on before any setCookie call so the cookies below are kept.
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("selrevio.com", "orgType=" + AppManager.getAppManager().getUserInfo().getOrgType() + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "vpsService_villageNo=" + AppManager.getAppManager().getUserInfo().getOrgCode() + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "usrOnlyid=" + usrOnlyidEncrypted + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "websiteType=" + AppManager.getAppManager().getUserInfo().getWebsiteType() + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "client_type=" + Config.getClientType() + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "appVersionNo=" + AppManager.getAppManager().appinfo.versionCode + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "appDeviceId=" + AppManager.getAppManager().appinfo.sessionID + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "CurrentProvinceId=" + AppManager.getAppManager().getUserInfo().getOrgProvince() + ";domain=ule.com");
            // Without referral info no ReferrerProvinceId cookie is written, so a value written
            // earlier for this host stays in the store.
            if (AppManager.getAppManager().getUserInfo().getReferralInfo() != null) {
                cookieManager.setCookie("selrevio.com", "ReferrerProvinceId=" + AppManager.getAppManager().getUserInfo().getReferralInfo().getRecommendProvinceId() + ";domain=ule.com");
            }
            cookieManager.setCookie("selrevio.com", "unionId=" + UMengPushManager.INSTANCE.getUnionRef(App.getInstance()) + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "qualificationFlag=" + AppManager.getAppManager().getUserInfo().getQualificationFlag() + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "lowestOrgCode=" + AppManager.getAppManager().getUserInfo().getLastOrgId() + ";domain=ule.com");
            cookieManager.setCookie("selrevio.com", "lowestOrgName=" + Uri.encode(AppManager.getAppManager().getUserInfo().getLastOrgName()) + ";domain=ule.com");
            Logger.d("qualificationFlag:" + AppManager.getAppManager().getUserInfo().getQualificationFlag());
            // The same set of values is repeated for the ule.hk host so that pages on either
            // domain receive them.
            cookieManager.setCookie("ule.hk", "orgType=" + AppManager.getAppManager().getUserInfo().getOrgType() + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "vpsService_villageNo=" + AppManager.getAppManager().getUserInfo().getOrgCode() + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "usrOnlyid=" + usrOnlyidEncrypted + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "websiteType=" + AppManager.getAppManager().getUserInfo().getWebsiteType() + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "client_type=" + Config.getClientType() + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "appVersionNo=" + AppManager.getAppManager().appinfo.versionCode + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "appDeviceId=" + AppManager.getAppManager().appinfo.sessionID + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "CurrentProvinceId=" + AppManager.getAppManager().getUserInfo().getOrgProvince() + ";domain=ule.hk");
            if (AppManager.getAppManager().getUserInfo().getReferralInfo() != null) {
                cookieManager.setCookie("ule.hk", "ReferrerProvinceId=" + AppManager.getAppManager().getUserInfo().getReferralInfo().getRecommendProvinceId() + ";domain=ule.hk");
            }
            cookieManager.setCookie("ule.hk", "unionId=" + UMengPushManager.INSTANCE.getUnionRef(App.getInstance()) + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "qualificationFlag=" + AppManager.getAppManager().getUserInfo().getQualificationFlag() + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "lowestOrgCode=" + AppManager.getAppManager().getUserInfo().getLastOrgId() + ";domain=ule.hk");
            cookieManager.setCookie("ule.hk", "lowestOrgName=" + Uri.encode(AppManager.getAppManager().getUserInfo().getLastOrgName()) + ";domain=ule.hk");
            // The listener is looked up on each call and may be null; it gets the same
            // CookieManager, so its cookies go out in the sync below.
            H5CookieAndAgentListener h5CookieAndAgentListener = AppManager.getAppManager().getComponentListenerManager().getH5CookieAndAgentListener();
            if (h5CookieAndAgentListener != null) {
                h5CookieAndAgentListener.addCookies(cookieManager);
            }
            // Asks CookieSyncManager to persist every cookie written above in one step.
            CookieSyncManager.getInstance().sync();
    }

    /**
     * 业务接口里的单独Cookie信息
     */
    public static void writeH5UserCookie(H5UserCookieSetListener h5UserCookieSetListener){
            // A non-empty cached cookie skips the network call: it is stored and set in the
            // WebView again, and success is reported synchronously.
            String mallCookie = getCacheH5UserCookie();
            if(!TextUtils.isEmpty(mallCookie)) {
                cacheH5UserCookie(mallCookie);
                if(h5UserCookieSetListener != null){
                    h5UserCookieSetListener.onResult(true);
                }
                return;
            }
            // Without a user id there is nothing to request a cookie for, so failure is reported
            // at once.
            if(TextUtils.isEmpty(AppManager.getAppManager().getUserInfo().getUsrOnlyid())){
                if(h5UserCookieSetListener != null){
                    h5UserCookieSetListener.onResult(false);
                }
                return;
            }

            // Header names stay sorted in a TreeMap; if anything in the signing block throws, the
            // request is still sent, possibly without these headers.
            SortedMap<String, String> heads = new TreeMap<>();
            try {
                // 获得timestamp时间戳
                String timestamp = String.valueOf(System.currentTimeMillis());
                // 计算获得密钥key
                byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
                // The signed parameters sit in a sorted map, so their order follows key name
                // (X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U) whatever the insertion order.
                SortedMap<String, Object> paramsTmp = new TreeMap<>();
                paramsTmp.put("X-EMP-TIMESTAMP", timestamp);
                paramsTmp.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
                paramsTmp.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

                // The signature covers timestamp, token and user id under a key derived from the
                // token and the same timestamp; X-Emp-Timestamp below reuses that exact timestamp
                // string.
                String sign = EncryptUtils.getFeedbackSign(key, paramsTmp);
                heads.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
                heads.put("X-Emp-Signature", sign);
                heads.put("X-Emp-Timestamp", timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The request body is {"userId": <usrOnlyid>}; if put fails, an empty object is sent
            // instead.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString =jsonObject.toString();
            // On this path the method returns before the listener fires, unlike the two early
            // exits above.
            Api.getYlxdApiServer().getCookie(heads, jsonString)
                    .compose(RxApiUtil.<CookieHelperModel>defaultTransformer(App.getInstance()))
                    .subscribe(new ApiSubscriber<CookieHelperModel>() {
                        @Override
                        public void onError(ResponseThrowable ex) {
                            // Request or transport errors report failure and leave any stored
                            // cookie untouched.
                            if(h5UserCookieSetListener!=null){
                                h5UserCookieSetListener.onResult(false);
                            }
                        }

                        @Override
                        public void onNext(CookieHelperModel cookieHelperModel) {
                            // Only a non-null model whose code equals "0000" (case-insensitive)
                            // counts as success; anything else reports false without caching.
                            if (cookieHelperModel != null && "0000".equalsIgnoreCase(cookieHelperModel.getCode())) {
                                // cacheH5UserCookie drops an empty value, yet success is still
                                // reported in that case.
                                cacheH5UserCookie(cookieHelperModel.getValue());
                                if(h5UserCookieSetListener!=null){
                                    h5UserCookieSetListener.onResult(true);
                                }
                            } else {
                                if(h5UserCookieSetListener!=null){
                                    h5UserCookieSetListener.onResult(false);
                                }
                            }
                        }
                    });
    }

    /**
     * h5 用户相关Cookie 参数本地缓存处理
     */
    private static String getCacheH5UserCookie(){
        // The cast expects the preference to hold a String; a missing key yields the "" default.
        String mallCook =(String) AppManager.mAppSpUserUtils.get("preference_mall_cookie_key","");
        return TextUtils.isEmpty(mallCook)?"":mallCook;
    }

    // 使用的是weview提供的同步Cookie的方法，没有进行多线程处理，所以尽量不要有多个线程同时调用这个方法
    private static void cacheH5UserCookie(String mallCookie){
        // Empty values are dropped, so they never overwrite a stored cookie and never set an empty
        // mall_cookie.
        if(TextUtils.isEmpty(mallCookie)) return;
        // Stored before the WebView write so that the next writeH5UserCookie can reuse it without
        // a request.
        AppManager.mAppSpUserUtils.put("preference_mall_cookie_key",mallCookie);
        CookieSyncManager.createInstance(App.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Set on both hosts, as writeDefaultCookie does, so pages on either domain see
        // mall_cookie.
        cookieManager.setCookie("selrevio.com", "mall_cookie=" + mallCookie + ";domain=ule.com");
        cookieManager.setCookie("ule.hk", "mall_cookie=" + mallCookie + ";domain=ule.hk");
        CookieSyncManager.getInstance().sync();

    }

    //删除所有的cookie
    public static void removeALlCookie(){
        // The stored value is dropped first, so the next writeH5UserCookie fetches from the server
        // instead of re-applying an old cookie.
        AppManager.mAppSpUserUtils.remove("preference_mall_cookie_key");
        CookieSyncManager.createInstance(App.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears every WebView cookie, not only those set here, so writeDefaultCookie and
        // writeH5UserCookie must run again to restore them.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Callback for writeH5UserCookie: true when a cookie was reused or returned with the expected
     * code, false when there is no user id, the request errors or the response is rejected.
     */
    public interface H5UserCookieSetListener{
        void onResult(boolean isSuccess);
    }
}
