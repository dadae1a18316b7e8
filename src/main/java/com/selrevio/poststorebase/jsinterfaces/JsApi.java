/*
 * Bridge object whose annotated methods page script calls through dsbridge, some with a
 * CompletionHandler for an asynchronous reply. Most methods turn the argument's string form into a
 * JsNativeTitle or JsNativeModel with Gson. They then drop the call on null input, on an app
 * version outside a requested range, or on an empty android_action, and pass what is left to the
 * shared PWebViewImpl. The alarm methods go to the RedPacketNotificationManager singleton, and the
 * app-launch methods start activities through the presenter's activity context. Because
 * JavascriptInterface methods run off the UI thread, the payment-wallet query is posted to the
 * main looper.
 */
package com.selrevio.poststorebase.jsinterfaces;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.JsNativeModel;
import com.selrevio.poststorebase.model.JsNativeTitle;
import com.selrevio.poststorebase.model.NativeUserInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PWebViewImpl;
import com.selrevio.poststorebase.redpacket.RedPacketNotificationManager;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    /**
     * Presenter that receives every forwarded call; each delegation checks it for null, so calls
     * made before it is set are dropped.
     */
    public PWebViewImpl pWebViewImpl;
    /**
     * Leaves the presenter null until setWebViewImpl is called, so forwarding calls do nothing
     * until then.
     */
    public JsApi(){
    }
    public JsApi(PWebViewImpl pWebViewImpl) {
        this.pWebViewImpl = pWebViewImpl;
    }

    public void setWebViewImpl(PWebViewImpl pWebViewImpl) {
        this.pWebViewImpl = pWebViewImpl;
    }

    /**
     * 设置标题
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void setNativeTitle(Object obj) throws JSONException {
        // The null check comes before logging because the log line calls obj.toString().
        if(obj == null)
            return;
        Logger.i("JsApi setNativeTitle " + obj.toString());
        // Gson returns null for an empty string, which the check below handles, and throws an
        // unchecked syntax exception for malformed JSON, which propagates to the bridge.
        JsNativeTitle jsNativeTitle = new Gson().fromJson(obj.toString(), JsNativeTitle.class);
        if(pWebViewImpl != null && jsNativeTitle != null){
            pWebViewImpl.onJsSetNativeTitle(jsNativeTitle);
        }
    }

    /**
     * 设置导航栏左键点击事件
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void setLeftNative(Object obj) throws JSONException {
        if(obj == null)
            return;

        Logger.i("JsApi setLeftNative " + obj.toString());
        JsNativeTitle jsNativeTitle = new Gson().fromJson(obj.toString(), JsNativeTitle.class);
        if(pWebViewImpl != null && jsNativeTitle != null){
            // The same title model is parsed, but only its left icon is handed on, as the
            // left-button action.
            pWebViewImpl.onJsSetLeftAction(jsNativeTitle.getLeftIcon());
        }
    }

    /**
     * 留言新提示音
     * @param obj
     */
    @JavascriptInterface
    public void callChatVoice(Object obj){
        // The argument is only logged, so a null argument still triggers the sound hint.
        Logger.i("JsApi callChatVoice " + obj);
        if(pWebViewImpl != null){
            pWebViewImpl.onJsMessageSoundHint();
        }
    }
    /*-
     * UPPayAssistEx.getSEPayInfo(Context context, UPQuerySEPayInfoCallback callBack)
     *   功能：获取当前手机设备的银联钱包的SE版信息
     *   参数：context - 应用的上下文;
     *         callBack - 回调类型为UPQuerySEPayInfoCallback，客户端实现，回调结果数据会通过该回调返回商户应用
     */
    @JavascriptInterface
    public void getSEPayInfo(Object obj, final CompletionHandler<String> handler){
        Logger.i("JsApi getSEPayInfo");
        /*切到主线程查询*/
        Handler handlerUI = new Handler(Looper.getMainLooper());
        handlerUI.post(() -> {
            try{
                // If the presenter or its activity context is null, or setup throws (the exception
                // is caught and ignored), the query is never made and the handler is never
                // completed.
                if (pWebViewImpl != null && pWebViewImpl.getActivityContext() != null) {
                    /* 本回调接口是获取SE版钱包是否存在的回调，它与UPPayAssistEx.getSEPayInfo()方法配合使用 */
                    UPQuerySEPayInfoCallback _qSEPayInfoCallback = new UPQuerySEPayInfoCallback() {
                        @Override
                        public void onResult(String SEName, String seType, int cardNumbers, Bundle additionalData) {
                            Logger.d("{\"SEName\":\"" + SEName
                                    + "\",\"seType\":\"" + seType
                                    + "\",\"cardNumbers\":\"" + cardNumbers +"\"}");
                            if (handler != null) {
                                // The reply is a hand-built JSON string with every value quoted,
                                // so a card count of 2 is sent as "cardNumbers":"2".
                                handler.complete("{\"SEName\":\"" + SEName
                                        + "\",\"seType\":\"" + seType
                                        + "\",\"cardNumbers\":\"" + cardNumbers +"\"}");
                            }
                        }
                        @Override
                        public void onError(String SEName, String seType, String errorCode, String errorDesc) {
                            Logger.d("{\"SEName\":\"" + SEName
                                    + "\",\"seType\":\"" + seType
                                    + "\",\"errorCode\":\"" + errorCode
                                    + "\",\"errorDesc\":\"" + errorDesc + "\"}");
                            if (handler != null) {
                                // The error reply carries errorCode and errorDesc in place of
                                // cardNumbers, so the page can tell success from failure by which
                                // keys are present.
                                handler.complete("{\"SEName\":\"" + SEName
                                        + "\",\"seType\":\"" + seType
                                        + "\",\"errorCode\":\"" + errorCode
                                        + "\",\"errorDesc\":\"" + errorDesc + "\"}");
                            }
                        }
                    };
                    // The query itself is asynchronous; the handler is completed later from
                    // whichever callback method fires.
                    UPPayAssistEx.getSEPayInfo(pWebViewImpl.getActivityContext(), _qSEPayInfoCallback);
                }
            }catch (Exception e) {
            }
        });
    }

    @JavascriptInterface
    public void uleNativePay(Object obj, CompletionHandler<String> handler){
        // A null argument returns without completing the handler, so the page gets no reply.
        if(obj == null)
            return;
        Logger.i("JsApi uleNativePay " + obj.toString());
        if(pWebViewImpl != null){
            // Unlike the other methods, the raw argument is passed on unparsed, together with the
            // handler, so the presenter must parse it and answer.
            pWebViewImpl.onJsPay(obj, handler);
        }
    }
    /**
     * 通用方法
     * @param obj
     * @throws JSONException
     */

    @JavascriptInterface
    public void generalAction(Object obj) throws JSONException {
        if(obj == null)
            return;
        Logger.i("JsApi generalAction " + obj.toString());
        // Parsed into the general model and forwarded with no version-range or android_action
        // check.
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);
        if(pWebViewImpl != null && jsNativeModel != null){
            pWebViewImpl.onJsAction(jsNativeModel);
        }
    }
    /**
     *  js 调用app原生回调,主要用于登录之类的，通知js的回调
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void jumpWithCallBack(Object obj) throws JSONException {//万能方法
        if(obj == null)
            return;
        Logger.i("JsApi jumpWithCallBack " + obj.toString());
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        // Gson yields null for an empty payload; the call is logged and dropped.
        if(jsNativeModel == null){
            Logger.i("JsApi jumpWithCallBack jsNativeModel == null");
            return;
        }

        //版本号限制
        if(!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())
                && (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                    || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion())))){
            // Reached only when both minversion and maxversion are non-empty; each goes through
            // UtilTools.getVersionInterval and ValueUtils.parseInt to form an inclusive range. For
            // example, with bounds parsing to 100 and 110, versionCode 120 exceeds 110 and the
            // call stops here, while 105 passes. If either bound is empty, no version limit
            // applies.
            Logger.i("jumpWithCallBack 版本号限制区间["+jsNativeModel.getMinversion()+","+jsNativeModel.getMaxversion()+"]");
            return;
        }

        // The action string is required, and it is checked only after the version gate.
        if(TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
            return;
        }
        if(pWebViewImpl != null){
            pWebViewImpl.onJsJumpWithCallBack(jsNativeModel);
        }
    }

    /**
     * 用户上传联系人
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void uleContact(Object obj) throws JSONException {
        if(obj == null)
            return;
        Logger.i("JsApi uleContact " + obj.toString());
        // Applies the same null, version-range and android_action checks as jumpWithCallBack
        // before handing the model to onUploadContacts.
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        if(jsNativeModel == null){
            Logger.i("JsApi uleContact jsNativeModel == null");
            return;
        }

        //版本号限制
        if(!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())
                && (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion())))){
            Logger.i("uleContact 版本号限制区间["+jsNativeModel.getMinversion()+","+jsNativeModel.getMaxversion()+"]");
            return;
        }

        if(TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
            return;
        }
        if(pWebViewImpl != null){
            pWebViewImpl.onUploadContacts(jsNativeModel);
        }
    }

    @JavascriptInterface
    public void getCookie(Object obj) throws JSONException {
        if(obj == null)
            return;
        Logger.i("JsApi getCookie " + obj.toString());
        // Has no version-range check; only a non-null model with a non-empty android_action
        // reaches the presenter.
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        if(jsNativeModel == null){
            Logger.i("JsApi getCookie jsNativeModel == null");
            return;
        }

        if(TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
            return;
        }
        if(pWebViewImpl != null){
            pWebViewImpl.getCookie(jsNativeModel);
        }
    }
    /**
     * 获取原生用户信息
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void getNativeUserInfo(Object obj) throws JSONException {
        if(obj == null)
            return;
        Logger.i("JsApi getNativeUserInfo " + obj.toString());
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        if(jsNativeModel == null){
            Logger.i("JsApi getNativeUserInfo jsNativeModel == null");
            return;
        }

        //版本号限制
        if(!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())
                && (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion())))){
            // Same inclusive range rule as jumpWithCallBack; a version outside it ends the call
            // before user info is read.
            Logger.i("getNativeUserInfo 版本号限制区间["+jsNativeModel.getMinversion()+","+jsNativeModel.getMaxversion()+"]");
            return;
        }

        if(TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
            return;
        }
        // User info is read from the AppManager singleton before the presenter null check, so it
        // is gathered even when nothing will receive it.
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // An empty image URL is replaced by the configured default icon, so the page always gets a
        // head-image value.
        String userHeadImg = TextUtils.isEmpty(userInfo.getImageUrl()) ? Config.getUserDefIcon() : userInfo.getImageUrl();
        NativeUserInfo uleUserInfo = new NativeUserInfo(userHeadImg, userInfo.getStationName(),
                userInfo.getUsrOnlyid(), userInfo.getMobileNumber());
        if(pWebViewImpl != null){
            // The user info goes as a JSON string, together with the page's android_action, so the
            // presenter can hand the data back under that action.
            pWebViewImpl.onJsNativeUserInfo(new Gson().toJson(uleUserInfo), jsNativeModel.getAndroid_action());
        }
    }

    /**
     * 设置js回调提醒
     * @throws JSONException
     */
    @JavascriptInterface
    public void setH5Alarms(Object obj, CompletionHandler<String> handler) throws JSONException {
        // Without a handler there is nothing to report back on, so the request is ignored
        // entirely.
        if (obj == null || handler == null) {
            return;
        }
        // A null presenter also returns without completing the handler.
        if (pWebViewImpl == null) {
            return;
        }
        Logger.i("setH5Alarms " + obj.toString());
        // The raw argument string and the handler go to the notification manager, which uses the
        // activity context and answers the page itself.
        RedPacketNotificationManager.getInstance().setH5Alarms(pWebViewImpl.getActivityContext(), obj.toString(), handler);
    }

    /**
     * 取消js的预约提醒
     * @throws JSONException
     */
    @JavascriptInterface
    public void cancelH5Alarms(Object obj) throws JSONException {
        // Clears through the manager singleton without looking at the argument or the presenter.
        RedPacketNotificationManager.getInstance().cancelH5Alarms();
    }

    /**
     * 获取js回调提醒状态
     * @throws JSONException
     */
    @JavascriptInterface
    public void getH5AlarmsStatus(Object obj, CompletionHandler<String> handler) throws JSONException {
        // Defaults to "false", so a null argument still gets a definite answer.
        String arrayString = "false";
        if (obj != null) {
            Logger.i("getH5AlarmsStatus " + obj.toString());
            boolean isSucess = RedPacketNotificationManager.getInstance().getH5AlarmsStatus(obj.toString());
            if (isSucess) {
                arrayString = "true";
            }
        }
        Logger.i("getH5AlarmsStatus ret " + arrayString);
        if (handler != null) {
            // The handler always receives the string "true" or "false", not a JSON boolean.
            handler.complete(arrayString);
        }
    }
    /**
     * 添加自有商品
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void addOwnGoodsAction(Object obj) throws JSONException {
        // Only the presenter must be present; the argument plays no part in the launch.
        if(pWebViewImpl != null){
            Intent intent = new Intent();
            // An explicit component in another app package, so the launch resolves only if that
            // app is installed.
            intent.setClassName("com.norvavel.ule.seller", "com.norvavel.ule.seller.acty.CallHandlerActivity");
            Bundle bundle = new Bundle();
            String content = "{\"msgparam\":\"acty.PrdPublishActy\"}";
            // The jump content sits in a Bundle that is put into the intent under the key
            // "bundle", not as a top-level extra.
            bundle.putString("jump_action_push", content);
            intent.putExtra("bundle", bundle);
            // Checking resolveActivity first avoids the ActivityNotFoundException that
            // startActivity would throw when the target app is absent.
            if (pWebViewImpl.getActivityContext().getPackageManager().resolveActivity(intent, 0) != null) {
                pWebViewImpl.getActivityContext().startActivity(intent);
            }else{
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                // Fallback: opens the configured seller URI with an ACTION_VIEW intent.
                webIntent.setData(Uri.parse(Config.getSellerUriStr()));
                pWebViewImpl.getActivityContext().startActivity(webIntent);
            }
        }
    }
    /**
     * 跳转邮政APP
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void jumpYzgApp(Object obj) throws JSONException {
        if(obj == null)
            return;

        Logger.i("JsApi jumpYzgApp " + obj.toString());
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        if(jsNativeModel == null){
            Logger.i("JsApi jumpYzgApp jsNativeModel == null");
            return;
        }

        //版本号限制
        if(!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())
                && (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion())))){
            // The current version code is logged as well, so a rejected range can be compared with
            // it.
            Logger.i("versionCode:" + AppManager.getAppManager().appinfo.versionCode + "");
            Logger.i("jumpYzgApp 版本号限制区间["+jsNativeModel.getMinversion()+","+jsNativeModel.getMaxversion()+"]");
            return;
        }

        // Unlike the other gated methods, an empty android_action does not stop the call; it only
        // leaves out the JumpAction extra.
        if(pWebViewImpl != null){
            Intent intent = new Intent();
            intent.setClassName("com.norvavel.postseller", "com.norvavel.postseller.ui.StartAppActivity");
            if(!TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
                intent.putExtra("JumpAction", jsNativeModel.getAndroid_action());
            }

            // Launches the installed app if the explicit intent resolves; otherwise downloadUrl is
            // tried.
            if(pWebViewImpl.getActivityContext().getPackageManager().resolveActivity(intent, 0) != null){
                pWebViewImpl.getActivityContext().startActivity(intent);
            }else if(!TextUtils.isEmpty(jsNativeModel.getDownloadUrl())){
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(jsNativeModel.getDownloadUrl()));
                pWebViewImpl.getActivityContext().startActivity(webIntent);
            }
        }
    }

    /**
     * h5 获取当前的坐标点地址
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void getCurrentCoordinate(Object obj) throws JSONException {
        if(obj == null)
            return;
        Logger.i("JsApi getCurrentCoordinate " + obj.toString());
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        if(jsNativeModel == null){
            Logger.i("JsApi getCurrentCoordinate jsNativeModel == null");
            return;
        }

        //版本号限制
        if(!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())
                && (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion())))){
            Logger.i("versionCode:" + AppManager.getAppManager().appinfo.versionCode + "");
            Logger.i("getCurrentCoordinate 版本号限制区间["+jsNativeModel.getMinversion()+","+jsNativeModel.getMaxversion()+"]");
            return;
        }

        // Passes the same three gates as jumpWithCallBack before the presenter is asked for the
        // location.
        if(TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
            return;
        }
        if(pWebViewImpl != null){
            pWebViewImpl.onUploadCoordinate(jsNativeModel);
        }
    }


    /**
     * h5 获取当前的城市cityCode
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void getCurrentCityCode(Object obj) throws JSONException {
        if(obj == null)
            return;
        Logger.i("JsApi getCurrentCityCode " + obj.toString());
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        if(jsNativeModel == null){
            Logger.i("JsApi getCurrentCityCode jsNativeModel == null");
            return;
        }

        //版本号限制
        if(!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())
                && (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion())))){
            Logger.i("versionCode:" + AppManager.getAppManager().appinfo.versionCode);
            Logger.i("getCurrentCityCode 版本号限制区间["+jsNativeModel.getMinversion()+","+jsNativeModel.getMaxversion()+"]");
            return;
        }

        if(TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
            return;
        }
        if(pWebViewImpl != null){
            // Same gates as getCurrentCoordinate; the presenter gets the whole model, including
            // its android_action.
            pWebViewImpl.getCurrentCityCode(jsNativeModel);
        }
    }


    /**
     * 开始录音
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void startRecorderAudio(Object obj) throws JSONException {
        if(obj == null)
            return;
        Logger.i("JsApi startRecord " + obj.toString());
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        if(jsNativeModel == null){
            Logger.i("JsApi startRecord jsNativeModel == null");
            return;
        }

        // Recording has no version-range check; only the android_action must be non-empty.
        if(TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
            return;
        }
        if(pWebViewImpl != null){
            pWebViewImpl.startRecord(jsNativeModel);
        }
    }

    /**
     * 结束录音
     * @param obj
     * @throws JSONException
     */
    @JavascriptInterface
    public void endRecorderAudio(Object obj) throws JSONException {
        if(obj == null)
            return;
        Logger.i("JsApi stopRecord " + obj.toString());
        JsNativeModel jsNativeModel = new Gson().fromJson(obj.toString(), JsNativeModel.class);

        if(jsNativeModel == null){
            Logger.i("JsApi stopRecord jsNativeModel == null");
            return;
        }

        if(TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
            return;
        }
        if(pWebViewImpl != null){
            // Same checks as startRecorderAudio; the presenter stops recording with the page's
            // model.
            pWebViewImpl.stopRecord(jsNativeModel);
        }
    }
}
