/*
 * Drives an H5 page hosted in a WebViewFragment: it configures the WebView, writes cookies,
 * registers the JS bridge objects and supplies the WebViewClient and WebChromeClient. Requests
 * from the page arrive in two ways, as intercepted URLs (parsed by overUrlInterceptor and the
 * jumpNative family) or as bridge calls (onJsAction, startRecord, onUploadContacts and the like).
 * They become native screens, dialogs, permission prompts or network calls. Results go back to the
 * page either through getV().loadUrl("javascript:...") or through getV().nativeCallDsMethod with a
 * callback name taken from the request. State shared across calls, such as pending file-chooser
 * callbacks, the left-button action, registered notification names and the pending location
 * request, lives in public fields. Nearly every view access first checks currentPageFinished(),
 * and UI work from bridge calls is posted to the view's handler.
 */
package com.selrevio.poststorebase.presents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.download.DownLoadCallBack;
import com.norvavel.ule.basenet.download.DownLoadManager;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.analytics.entity.UleAnalyticsLogCommon;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleSrcid;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.jsinterfaces.JsApi;
import com.selrevio.poststorebase.jsinterfaces.JsToJava;
import com.selrevio.poststorebase.jsinterfaces.JsToOrderSuccessJava;
import com.selrevio.poststorebase.model.ContactModel;
import com.selrevio.poststorebase.model.H5CallBackJsEvent;
import com.selrevio.poststorebase.model.H5TakeFileModel;
import com.selrevio.poststorebase.model.JsNativeModel;
import com.selrevio.poststorebase.model.JsNativeTitle;
import com.selrevio.poststorebase.model.JsNotifyEvent;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.PopularizePostStoreModel;
import com.selrevio.poststorebase.model.RecorderModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.SharePkInvite;
import com.selrevio.poststorebase.model.UploadUserIconViewModel;
import com.selrevio.poststorebase.myinterface.H5CookieAndAgentListener;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.redpacket.RedPacketLottryUtil;
import com.selrevio.poststorebase.ui.DummyActivityForResultActy;
import com.selrevio.poststorebase.ui.MemberListingActivity;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;
import com.selrevio.poststorebase.utils.BitmapUtil;
import com.selrevio.poststorebase.utils.H5CookieManager;
import com.selrevio.poststorebase.utils.IndexGpsDataUtil;
import com.selrevio.poststorebase.utils.RecordUtil;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.StringTools;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UserRelatedUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.pay.H5PayUtil;
import com.selrevio.poststorebase.utils.share.ShareDirect;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.widget.dialog.share.ShareSingleImageDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * WebView 的逻辑实现
 */
public class PWebViewImpl extends BaseMvpPresent<WebViewFragment> {

    //url
    public static final String PARAM_WEBVIEW_TITLE = "title";//需要显示的title
    /**
     * Bundle key for the page URL; getParamsData and setCurAndSrcidFromParams pass it through
     * constructUrl when no reload URL is given.
     */
    public static final String PARAM_WEBVIEW_LOAD_URL = "load_url";//加载地址
    /**
     * Bundle key for a ready-made URL; getParamsData loads it unchanged, without adding srcid or
     * refid.
     */
    public static final String PARAM_WEBVIEW_RELOAD_URL = "reload_url";//刷新加载地址
    public static final String PARAM_WEBVIEW_IS_FROM_GAME = "isFromGame";
    /**
     * Bundle key read as a string by needTitle and parsed with Boolean.valueOf, so only the text
     * "true" (any case) counts as true.
     */
    public static final String PARAM_WEBVIEW_NEEDTITLE = "needTitle";//是否需要显示标题
    /**
     * 全屏视频的回调
     */
    public WebChromeClient.CustomViewCallback myCallback = null;
    /**
     * video视频播放可以用处理
     */
    public View videoView;

    /**
     * js call the function on the start
     */
    public static final String PARAM_JS_FUNCTION = "jsFunction";
    /**
     * Name of a JS function taken from the bundle; onPageFinished calls it once with no arguments
     * and then empties it.
     */
    public String jsFuncCallStart = "";
    /**
     * URL that getParamsData loaded last; it is exposed through getRefreshUrl.
     */
    public String mRefreshUrl;
    /**
     * Entry-page value: either the decoded refid from a native jump or the constructed load URL.
     * It is exposed through getCur_H5.
     */
    public String mCur_H5;
    public static final String NATIVE_SCHEME = "ULEMOBILE://";
    /**
     * 上传文件
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;//上传文件的回调 5.0以上
    /**
     * Only one of the two upload callbacks is normally pending. onTakePicResultEvent delivers to
     * whichever is set and then nulls it, so each callback is answered at most once.
     */
    public ValueCallback<Uri> mUploadMessage;//上传文件的回调 5.0以下
    /**
     * Tag built from this presenter's identity hash. onCreate registers it on the bus, and it is
     * put into every DummyActivityForResultActy launch as "back_bus_msg_tag".
     */
    public final String mBusTag = hashCode() + "";
    //是否播报声音
    public MediaPlayer mediaPlayer;
    /**
     * Function names the page registered through onJsAction type "5". onJsEvent forwards only
     * events whose name maps to true here.
     */
    public Map<String, Boolean> jsNotifyMap = new HashMap<>();
    /**
     * Action of the custom left button. onPageStarted resets it to null on every page start, so an
     * action from one page never carries over to the next.
     */
    public JsNativeModel mLeftAction;
    /**
     * Set when the user is sent to settings from the location dialog. recheckUploadCoordinate
     * clears it again.
     */
    public boolean needCheckLocation = false;
    /**
     * Pending location request. onCallBackLocation answers its android_action once and then clears
     * it.
     */
    public JsNativeModel uploadCoordinateJsNativeModel;
    /**
     * URL markers searched in the upper-cased URL, so they match in any letter case. For example,
     * "?needShare=true" contains NEEDSHARE=TRUE once upper-cased.
     */
    public static final String PARAM_URL_NEED_SHARE = "NEEDSHARE=TRUE";
    public static final String PARAM_URL_NEED_TITLE = "ULENEEDNATIVETITLE=TRUE";
    public static final String PARAM_URL_NONEED_TITLE = "ULENEEDNATIVETITLE=FALSE";

    /**
     * Applies every WebView setting in one pass and then appends the user agent. A null settings
     * object is ignored.
     */
    public void setWebSettings(WebSettings settings) {
        Logger.i("setWebSettings");
        if (null == settings) {
            return;
        }
        settings.setDomStorageEnabled(true);//开启本地的存储
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setDatabaseEnabled(true);
        // The geolocation database lives in the app-private directory named "database" under the
        // App instance.
        settings.setGeolocationDatabasePath(App.getInstance().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);//开启地理
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置 缓存模式
        settings.setSavePassword(false);
        // 开启缩放
        settings.setBuiltInZoomControls(true);
        //设置自适应屏幕，两者合用
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);
        // setMediaPlaybackRequiresUserGesture only exists from API 17, hence the version guard; on
        // older devices autoplay keeps its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // setMixedContentMode only exists from API 21; this lets an HTTPS page load HTTP
        // sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 设置http请求和https请求混合模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置useragent
        setUserAgent(settings);
    }

    /**
     * Appends the listener's agent, after a space, to whatever agent string is already set. A
     * second call therefore appends it a second time. When no listener is registered the agent is
     * left as it is.
     */
    public void setUserAgent(WebSettings settings) {
        if (null == settings) {
            return;
        }
        H5CookieAndAgentListener userAgentListener = AppManager.getAppManager().getComponentListenerManager().getH5CookieAndAgentListener();
        if (null != userAgentListener) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgentListener.getUserAgent());
        }
        Logger.i("user_agent is " + settings.getUserAgentString());
    }

    /**
     * "group" and "ordersuccess" become global JS objects on the page. JsApi is registered through
     * dsbridge with a null namespace, so its methods are reached without a prefix. Each object
     * gets this presenter so it can call back into it.
     */
    public void setJSInterfaces(DWebView webView) {
        //js interface access
        webView.addJavascriptInterface(new JsToJava(this), "group");
        webView.addJavascriptInterface(new JsToOrderSuccessJava(this), "ordersuccess");
        webView.addJavascriptObject(new JsApi(this), null);
    }

    /**
     * The default cookie is written first. The user cookie writer is given getParamsData as its
     * callback, and that callback is what loads the initial URL into the view.
     */
    public void writeCookie() {
        //write default cookie setting for the webview
        H5CookieManager.writeDefaultCookie();
        H5CookieManager.writeH5UserCookie(params -> getParamsData());
    }

    /**
     * Returns true when the URL was consumed natively and false to let the WebView load it. The
     * URL is decoded first, and every scheme test is made on the decoded text.
     */
    public boolean overUrlInterceptor(WebView view, String url) {
        //URLDecoder decode url
        if (!TextUtils.isEmpty(url)) {
            try {
                // A lone '%' not followed by two hex digits would make URLDecoder throw. Each such
                // '%' is escaped to "%25" first, so "a%zz" becomes "a%25zz" and decodes back to
                // "a%zz". URLDecoder also turns '+' into a space.
                url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logger.i("overUrlInterceptor is " + url);
            String tempUrl = url.toUpperCase(Locale.US);
            // Ordinary web schemes are left for the WebView to load itself.
            if (tempUrl.startsWith("HTTP:") || tempUrl.startsWith("HTTPS:") || tempUrl.startsWith("FTP:")) {
                return false;
            }
            //call phone
            if (tempUrl.startsWith("TEL:") && !currentPageFinished()) {
                //call someone
                UtilTools.callSomeOne(getActivityContext(), url, false);
                return true;
            }
            //native action
            if (tempUrl.startsWith(NATIVE_SCHEME)) {
                String actionUrl = url.substring(NATIVE_SCHEME.length());
                return jumpNative(actionUrl);
            }
            //微信支付
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    if (!currentPageFinished()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getV().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    //提示没有安装微信
                    return true;
                }
            }
            String[] splits = url.split("&");
            if (splits.length > 0) {
                if (splits.length > 1) {
                    //get the js function callback
                    String callback = splits[1];
                    // The callback is run before the external launch is attempted, and whether or
                    // not the launch succeeds.
                    view.loadUrl("javascript:" + callback + "()");
                }
                try {
                    if (!currentPageFinished()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(splits[0]));
                        getV().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            }
        }
        return false;
    }

    /**
     * Tries the "_"-separated actions first, then the "&&"-separated ones, and stops at the first
     * handler that accepts. Both branches return true, so any URL with the native scheme is
     * reported as consumed even when no handler matched.
     */
    public boolean jumpNative(String urlNato) {
        Logger.i("jumpNative actionUrl is " + urlNato);
        if (TextUtils.isEmpty(urlNato) || jumpNativeSplitByUndline(urlNato) || jumpNativeSplitByAnd(urlNato)) {
            return true;
        }
        return true;
    }

    /**
     * Replies to the page's callback with cityCode, latitude and longitude from IndexGpsDataUtil.
     * The JSON is assembled by string concatenation, and all three values go in as JSON strings.
     */
    public void getCurrentCityCode(JsNativeModel model) {
        if (!currentPageFinished() && null != model && !TextUtils.isEmpty(model.getAndroid_action())) {
            getV().nativeCallDsMethod(model.getAndroid_action()
                    , new Object[]{"{\"cityCode\":\"" + IndexGpsDataUtil.getInstance().getChooseCityCode() + "\"," +
                            "\"latitude\":\"" + IndexGpsDataUtil.getInstance().getChooseLatitude() + "\"," +
                            "\"longitude\":\"" + IndexGpsDataUtil.getInstance().getChooseLongitude() + "\"}"});
        }
    }

    /**
     * 处理以 "_" 分隔的 native 动作
     *
     * @param action
     * @return 是否已处理
     */
    public boolean jumpNativeSplitByUndline(String action) {
        // Only the part before the first "_" selects the action. The payload is cut out of the
        // whole action string at a fixed offset, which is the action name's length plus one for
        // the underscore.
        String[] subActions = action.split("_");
        if (subActions.length <= 0) {
            return false;
        }
        //h5call share,JsNativeModel
        if ("ylxdShare".equalsIgnoreCase(subActions[0])) {
            // "ylxdShare_" is 10 characters, so substring(10) leaves the JSON. For example,
            // "ylxdShare_{...}" yields "{...}". A bare "ylxdShare" is still accepted but does
            // nothing.
            if (action.length() > 10) {
                String urlEncodedJson = action.substring(10);
                h5CallShare(urlEncodedJson);
            }
            return true;
        }
        // 老版本
        if ("uleShare".equalsIgnoreCase(subActions[0])) {
            // "uleShare_" is 9 characters, so substring(9) leaves the "##"/"&&" parameter string
            // for onJsH5CallShareOld.
            if (action.length() > 9) {
                String urlEncodedParams = action.substring(9);
                onJsH5CallShareOld(urlEncodedParams);
            }
            return true;
        }
        //关闭当前页面
        if ("ulePopView".equalsIgnoreCase(subActions[0])) {
            // The page is closed only when its activity is not a SlideActivity.
            if (!currentPageFinished() && !(getActivityContext() instanceof SlideActivity)) {
                getV().finish();
            }
            return true;
        }
        // 切换到宝典主页
        if ("uleHomePage".equalsIgnoreCase(subActions[0])) {
            if (!currentPageFinished()) {
                // CLEAR_TOP with SINGLE_TOP brings an existing SlideActivity forward instead of
                // stacking a new one. The tab switch to index 0 is then posted on the bus, and the
                // current activity is finished unless it is the SlideActivity itself.
                Router.newIntent(getActivityContext())
                        .to(SlideActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .launch();
                RxBusManager.postSlideTabSwitch(0);
                if (!(getActivityContext() instanceof SlideActivity)) {
                    getActivityContext().finish();
                }
            }
            return true;
        }
        //邀请好友
        if ("inviteFriend".equalsIgnoreCase(subActions[0])) {
            try {
                // "inviteFriend_" is 13 characters. Malformed JSON throws JsonSyntaxException,
                // which is caught, so the action still counts as handled.
                if (action.length() > 13) {
                    String jsonEncodeParams = action.substring(13);
                    Logger.i("json is " + jsonEncodeParams);
                    SharePkInvite sharePkInvite = new Gson().fromJson(jsonEncodeParams, SharePkInvite.class);
                    if (!currentPageFinished() && null != sharePkInvite) {
                        getV().showSharePkDialog(new ShareInfo().transSharePk(sharePkInvite));
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return true;
        }
        //等级选购
        if ("vipChoose".equalsIgnoreCase(subActions[0])) {
            if (!currentPageFinished()) {
                Router.newIntent(getActivityContext())
                        .to(MemberListingActivity.class)
                        .launch();
            }
            return true;
        }
        //红包雨
        if ("showRedpacketRain".equalsIgnoreCase(subActions[0])) {
            // "showRedpacketRain_" is 18 characters. A missing or empty "type" defaults to "1". If
            // h5GetParams returns null, doLottry is still called with null.
            if (action.length() > 18) {
                //把参数转换为hashmap
                HashMap<String, String> params = RedPacketLottryUtil.h5GetParams(action.substring(18));
                //未指定类型时默认为红包
                if (null != params) {
                    if (TextUtils.isEmpty(params.get("type"))) {
                        params.put("type", "1");
                    }
                }
                doLottry(params);
            }
            return true;
        }
        //现金抽奖
        if ("drawCashLottery".equalsIgnoreCase(subActions[0])) {
            // "drawCashLottery_" is 16 characters; the default type here is "2".
            if (action.length() > 16) {
                //把参数转换为hashmap
                HashMap<String, String> params = RedPacketLottryUtil.h5GetParams(action.substring(16));
                //未指定类型时默认为抽奖
                if (null != params) {
                    if (TextUtils.isEmpty(params.get("type"))) {
                        params.put("type", "2");
                    }
                }
                doLottry(params);
            }
            return true;
        }
        //新现金抽奖
        if ("newDrawCashLottery".equalsIgnoreCase(subActions[0])) {
            // "newDrawCashLottery_" is 19 characters, and the default type is "2" as with
            // drawCashLottery. Without the underscore, "newDrawCashLottery" would never reach this
            // branch, because subActions[0] would be the whole string.
            if (action.length() > 19) {
                //把参数转换为hashmap
                HashMap<String, String> params = RedPacketLottryUtil.h5GetParams(action.substring(19));
                //未指定类型时默认为抽奖
                if (null != params) {
                    if (TextUtils.isEmpty(params.get("type"))) {
                        params.put("type", "2");
                    }
                }
                doLottry(params);
            }
            return true;
        }
        return false;
    }

    /**
     * 处理以 "&&" 分隔的 native 动作
     *
     * @param action
     * @return 是否已处理
     */
    public boolean jumpNativeSplitByAnd(String action) {
        // Accepts only actions whose first "&&" part is "action". The second part selects camera,
        // favourites or withdraw. Anything else is treated as a generic jump whose remainder is
        // parsed by ParseParamsModel.
        String[] subActions = action.split("&&");
        if (subActions.length <= 0) {
            return false;
        }
        if ("action".equalsIgnoreCase(subActions[0])) {
            //去打开相机
            if (subActions.length >= 2 && "takePhoto".equalsIgnoreCase(subActions[1])) {
                // The camera is opened through a transparent proxy activity, which receives the
                // image request code and this presenter's bus tag.
                Router.newIntent(getActivityContext())
                        .to(DummyActivityForResultActy.class)
                        .putInt("request_code_key", ImageSelectorActivity.REQUEST_IMAGE)
                        .putString("back_bus_msg_tag", mBusTag)
                        .anim(-1, -1)
                        .launch();
                return true;
            } else if (subActions.length >= 2 && "addToFavorites".equalsIgnoreCase(subActions[1])) {
                /**
                 * 收藏
                 */
                RxBusManager.postAddToFavorites();
                return true;
            } else if (subActions.length >= 2 && "withdrawClaim".equalsIgnoreCase(subActions[1])) {
                RxBusManager.postWithdrawClaim();
                return true;
            } else {
                //普通的原生跳转不需要回调的
                ParseParamsModel parseParamsModel = new ParseParamsModel(getActivityContext())
                        .splitByThreeChar(action.substring(subActions[0].length() + 2));
                // Records refid and srcid from the jump parameters before navigating, so mCur_H5
                // and the analytics srcid reflect this jump.
                setCurAndSrcidFromParams(parseParamsModel);
                //邀请好友拉取链接
                if (!TextUtils.isEmpty(parseParamsModel.getToClassName()) && parseParamsModel.getToClassName().contains("inviteFriends")) {
                    //显示邀请好友对话框
                    getPopularizeLink();
                } else {
                    if (!currentPageFinished())
                        Router.newIntent(getActivityContext())
                                .to(parseParamsModel.getToClass())
                                .data(parseParamsModel.getData())
                                .launch();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 获取推广链接
     */
    public void getPopularizeLink() {
        //加密
        SortedMap<String, String> header = new TreeMap<>();
        // The signature key comes from the user token and the current timestamp. The signed fields
        // sit in a TreeMap, so they are fed to getFeedbackSign in sorted key order. If signing
        // throws, the request is still sent, carrying only the headers added before the failure.
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("clientType", Config.getClientType());
        // The progress-dialog transformer shows a dialog for the duration of the call. The error
        // callback is empty, so a failed call ends with no message to the user.
        Api.getYlxdApiServer().getPopularizeLink(header, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getActivityContext()))
                .subscribe(new ApiSubscriber<PopularizePostStoreModel>() {

                    @Override
                    public void onNext(PopularizePostStoreModel model) {
                        // Only code "0000" leads to the invite share, and only while the page is
                        // alive. Any other code shows the server message as a toast.
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                ShareInfo shareInfo = new ShareInfo().transShareStoreInvite(model);
                                getV().shareStoreInvite(shareInfo);
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    /**
     * The title change is posted to the view's handler, and the page state is checked again inside
     * because the page may finish before the runnable runs. An empty title hides the title bar
     * instead of showing an empty one.
     */
    public void onJsSetNativeTitle(JsNativeTitle jsNativeTitle) {
        if (!currentPageFinished())
            getV().getHandler().post(() -> {
                if (!currentPageFinished()) {
                    if (!TextUtils.isEmpty(jsNativeTitle.getTitle())) {
                        getV().setTitleVisibility(true);
                        getV().setTitle(jsNativeTitle.getTitle());
                    } else {
                        getV().setTitleVisibility(false);
                    }
                }
            });
    }

    /**
     * h5 pay
     *
     * @param object
     * @param handler
     */
    public void onJsPay(Object object, CompletionHandler<String> handler) {
        // H5PayUtil receives the activity, the raw bridge argument and the completion handler; its
        // constructor does the work, so no reference is kept.
        if (!currentPageFinished())
            new H5PayUtil(getActivityContext(), object, handler);
    }

    /**
     * 设置用户自定义含有点击事件的左侧按钮
     */
    public void setLeftAction(JsNativeModel leftAction) {
        this.mLeftAction = leftAction;
    }

    public JsNativeModel getLeftAction() {
        return mLeftAction;
    }

    /**
     * js set the action while the left of the action(Pop) bar is working
     *
     * @param jsNativeModel
     */
    public void onJsSetLeftAction(JsNativeModel jsNativeModel) {
        // A model without both version bounds is stored as it is. With both present, it is kept
        // only when the app's versionCode lies in the inclusive range produced by
        // getVersionInterval and parseInt. For example, bounds of 100 and 130 accept 120 and
        // reject 131. A null model clears the action.
        if (jsNativeModel == null) {
            Logger.i("onJsSetLeftAction jsNativeModel == null");
            setLeftAction(null);
        } else if (TextUtils.isEmpty(jsNativeModel.getMinversion()) || TextUtils.isEmpty(jsNativeModel.getMaxversion())) {
            setLeftAction(jsNativeModel);
        } else if (AppManager.getAppManager().appinfo.versionCode >= ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                && AppManager.getAppManager().appinfo.versionCode <= ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion()))) {
            setLeftAction(jsNativeModel);
        } else {
            Logger.i("onJsSetLeftAction 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
            setLeftAction(null);
        }
    }

    /**
     * Dispatches on the model's type string after an optional inclusive version-range check, with
     * the same rule as onJsSetLeftAction. Type "0" or "3" runs jumpNative, "1" does nothing, "2"
     * shares, "4" calls a JS function, "5" registers a notification name, "6" broadcasts a
     * notification and "8" opens another app. Any other type is ignored.
     */
    public void onJsAction(JsNativeModel jsNativeModel) {
        //包装一下native的action
        if (!currentPageFinished())
            getV().getHandler().post(() -> {
                if (jsNativeModel != null) {
                    if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())) {
                        if (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                                || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion()))) {
                            Logger.i("onJsAction 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(jsNativeModel.getAndroid_action())) return;
                    //只做native跳转
                    if (TextUtils.equals("0", jsNativeModel.getType())) {
                        jumpNative(jsNativeModel.getAndroid_action());
                        return;
                    }
                    if (TextUtils.equals("1", jsNativeModel.getType())) {
                        return;
                    }
                    //分享
                    if (TextUtils.equals("2", jsNativeModel.getType())) {
                        h5CallShare(jsNativeModel.getAndroid_action());
                        return;
                    }
                    if (TextUtils.equals("3", jsNativeModel.getType())) {
                        jumpNative(jsNativeModel.getAndroid_action());
                        return;
                    }
                    //调用当前页面的js方法
                    if (TextUtils.equals("4", jsNativeModel.getType())) {
                        // The action text is used as the function name. For example, "reloadList"
                        // becomes javascript:reloadList().
                        if (!currentPageFinished())
                            getV().loadUrl("javascript:" + jsNativeModel.getAndroid_action() + "()");
                        return;
                    }
                    //注册js通知,注册之后才会收到rxbus的js通知
                    if (TextUtils.equals("5", jsNativeModel.getType())) {
                        try {
                            // android_action is a JSON JsNotifyEvent. Only its function name is
                            // kept, and only names stored here will later be delivered by
                            // onJsEvent.
                            JsNotifyEvent jsNotifyEvent = new Gson().fromJson(jsNativeModel.getAndroid_action(), JsNotifyEvent.class);
                            if (null != jsNotifyEvent && !TextUtils.isEmpty(jsNotifyEvent.getFunctionName())) {
                                if (null == jsNotifyMap) {
                                    jsNotifyMap = new HashMap<>();
                                }
                                jsNotifyMap.put(jsNotifyEvent.getFunctionName(), true);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    //通过rxbus发送js通知
                    if (TextUtils.equals("6", jsNativeModel.getType())) {
                        try {
                            // Posting on the bus reaches every subscribed H5 presenter, including
                            // this one. Each of them forwards the event only if its page
                            // registered the name.
                            JsNotifyEvent jsNotifyEvent = new Gson().fromJson(jsNativeModel.getAndroid_action(), JsNotifyEvent.class);
                            if (null != jsNotifyEvent) {
                                //发送通知
                                RxBusManager.postH5JsNotifyEvent(jsNotifyEvent);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    if (TextUtils.equals("8", jsNativeModel.getType())) {
                        try {
                            if (!currentPageFinished()) {
                                // Expects JSON with "pkgName" and "downloadUrl". optString yields
                                // an empty string for a missing key, so UtilTools.jumpOtherApp
                                // receives empty strings rather than null.
                                JSONObject jsonObject = new JSONObject(jsNativeModel.getAndroid_action());
                                String pkgName, downloadUrl;
                                pkgName = jsonObject.optString("pkgName");
                                downloadUrl = jsonObject.optString("downloadUrl");
                                UtilTools.jumpOtherApp(getActivityContext(), pkgName, downloadUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    /**
     * 供js调用,native activity result callback
     * jump to the native url
     */
    public void onJsJumpWithCallBack(JsNativeModel jsNativeModel) {
        // Launches the target through DummyActivityForResultActy with the parsed target, this
        // presenter's bus tag and the JS function to call afterwards. A missing function name is
        // sent as an empty string.
        String jsFuncName = "";
        if (!TextUtils.isEmpty(jsNativeModel.getJsFuntion())) {
            jsFuncName = jsNativeModel.getJsFuntion();
        }
        String action = jsNativeModel.getAndroid_action();
        // The test is contains and not startsWith, so the first eight characters (the length of
        // "action&&") are removed whenever that text appears anywhere in the action.
        if (jsNativeModel.getAndroid_action().contains("action&&")) {
            action = action.substring(8);
        }
        ParseParamsModel parseParamsModel = new ParseParamsModel(getActivityContext()).splitByThreeChar(action);
        setCurAndSrcidFromParams(parseParamsModel);

        Router.newIntent(getActivityContext())
                .to(DummyActivityForResultActy.class)
                .putInt("request_code_key", Constant.JumpRequestCode.REQUEST_BACK_CALL_JS_CODE)
                .putParcelable("jump_next_step_key", parseParamsModel)
                .putString("back_bus_msg_tag", mBusTag)
                .putString("back_h5_js_function", jsFuncName)
                .anim(-1, -1)
                .launch();
    }

    /**
     * A dsbridge event calls the named method with the params as one argument. Otherwise a plain
     * javascript: URL is built. For example, function "cb" with params "ok" gives
     * javascript:cb('ok'), and empty params give javascript:cb().
     */
    public void onJsCallWhenBackEvent(H5CallBackJsEvent event) {
        if (!currentPageFinished() && null != event && !TextUtils.isEmpty(event.getJsFuntion())) {
            //dsbridge type
            if (event.isDsbridgeMethodCall()) {
                getV().nativeCallDsMethod(event.getJsFuntion(), new Object[]{event.getJsParams()});
            } else {
                if (TextUtils.isEmpty(event.getJsParams())) {
                    getV().loadUrl("javascript:" + event.getJsFuntion() + "()");
                } else {
                    getV().loadUrl("javascript:" + event.getJsFuntion() + "('" + event.getJsParams() + "')");
                }
            }
        }
    }

    /**
     * 接收处理H5js通知
     *
     * @param jsNotifyEvent
     */
    public void onJsEvent(JsNotifyEvent jsNotifyEvent) {
        // The name must be registered with the value true; a missing entry yields null, which the
        // null check catches before unboxing. Params pass through JSONObject.quote, so {"a":1}
        // arrives as the JS string literal "{\"a\":1}".
        if (!currentPageFinished() && null != jsNotifyMap && null != jsNotifyEvent
                && !TextUtils.isEmpty(jsNotifyEvent.getFunctionName())
                && jsNotifyMap.get(jsNotifyEvent.getFunctionName()) != null
                && jsNotifyMap.get(jsNotifyEvent.getFunctionName())) {
            Logger.d("onJsEvent " + jsNotifyEvent.getFunctionName() + "," + jsNotifyEvent.getFunctionParams());
            if (TextUtils.isEmpty(jsNotifyEvent.getFunctionParams())) {
                getV().loadUrl("javascript:" + jsNotifyEvent.getFunctionName() + "()");
            } else {
                getV().loadUrl("javascript:" + jsNotifyEvent.getFunctionName() + "(" + JSONObject.quote(jsNotifyEvent.getFunctionParams()) + ")");
            }
        }
    }

    /**
     * Acts only on a list holding exactly one path. The file name is the current time as 17 digits
     * from yyyyMMddHHmmssSSS plus ".jpg". If the image cannot be decoded, decodeFile returns null,
     * the compress call throws, and the catch swallows it, so nothing is uploaded.
     */
    public void onSelectImageEvent(ArrayList<String> eventContent) {
        if (eventContent != null && eventContent.size() == 1) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                Date curDate = new Date(System.currentTimeMillis());
                String fileName = sdf.format(curDate);
                Bitmap originalBitmap = BitmapFactory.decodeFile(eventContent.get(0));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The image is re-encoded as JPEG at quality 80 and then Base64-encoded without
                // line breaks before upload.
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] origianlBuffer = baos.toByteArray();
                String imageBase64 = Base64.encodeToString(origianlBuffer, Base64.NO_WRAP);
                baos.close();
                uploadHeadPortrait(imageBase64, fileName + ".jpg", AppManager.getAppManager().getUserInfo().getOrgType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上传头像
     *
     * @param imageData
     * @param imageName
     * @param type
     */
    public void uploadHeadPortrait(String imageData, String imageName, String type) {
        // Signed like getPopularizeLink, except that IMAGENAME is also part of the signed fields.
        SortedMap<String, String> header = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("IMAGENAME", imageName);
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("imageBase64", imageData);
        params.put("imageName", imageName);
        params.put("orgType", type);
        Api.getYlxdApiServer().uploadPic(header, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getActivityContext()))
                .subscribe(new ApiSubscriber<UploadUserIconViewModel>() {

                    @Override
                    public void onNext(UploadUserIconViewModel model) {
                        // Success requires code "0000" and a non-empty imageUrl. The new URL is
                        // stored on the user info, which is then written back through setUserInfo
                        // before the page's catchPhoto function receives it.
                        if ("0000".equals(model.getCode()) && null != model.getData()
                                && !TextUtils.isEmpty(model.getData().getImageUrl())) {
                            ToastUtil.showShort(model.getMessage());
                            AppManager.getAppManager().getUserInfo().setImageUrl(model.getData().getImageUrl());
                            AppManager.getAppManager().setUserInfo(AppManager.getAppManager().getUserInfo());
                            if (!currentPageFinished()) {
                                getV().loadUrl("javascript:catchPhoto('" + model.getData().getImageUrl() + "')");
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }


    /**
     * 开始录音
     *
     * @param jsNativeModel
     */
    @SuppressLint("CheckResult")
    public void startRecord(JsNativeModel jsNativeModel) {
        if (!currentPageFinished()) {
            // The permission check runs on the view's handler because RxPermissions is built from
            // the fragment.
            getV().getHandler().post(() -> {
                RxPermissions rxPermissions = new RxPermissions(getV());
                rxPermissions.setLogging(true);
                if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) { //判断是否有录音权限
                    rxPermissions
                            .request(Manifest.permission.RECORD_AUDIO)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(aBoolean -> {
                                Logger.i("startRecord granted is " + aBoolean);
                                if (currentPageFinished()) return;
                                RecorderModel recorderModel = new RecorderModel();
                                recorderModel.setReturnCode("0001");
                                if (aBoolean) {
                                    recorderModel.setReturnMessage("获取录音权限成功，开始录音");
                                } else {
                                    recorderModel.setReturnMessage("获取录音权限失败");
                                }
                                String json = new Gson().toJson(recorderModel);
                                getV().nativeCallDsMethod(jsNativeModel.getAndroid_action(), new Object[]{json});
                            });
                } else {
                    // Recording starts only on this path, when the permission was already held.
                    // The page is told "0000" before beginRecord is called.
                    RecorderModel recorderModel = new RecorderModel();
                    recorderModel.setReturnCode("0000");
                    recorderModel.setReturnMessage("获取录音权限成功，开始录音");
                    String json = new Gson().toJson(recorderModel);
                    getV().nativeCallDsMethod(jsNativeModel.getAndroid_action(), new Object[]{json});
                    RecordUtil.INSTANCE.beginRecord(getV().getHandler());
                }
            });
        }
    }

    /**
     * 执行停止录音的动作
     *
     * @param jsNativeModel
     */
    public void stopRecord(JsNativeModel jsNativeModel) {
        if (!currentPageFinished()) {
            getV().getHandler().post(() -> {
                // The result listener is installed before stopRecord is called, so the result of
                // this stop reaches this request's callback. A null path reports failure with code
                // "0001".
                RecordUtil.INSTANCE.setOnResultListener(saveFilePath -> {
                    RecorderModel recorderModel = new RecorderModel();
                    if (saveFilePath == null) {
                        recorderModel.setRecorderAudioData(null);
                        recorderModel.setReturnCode("0001");
                        recorderModel.setReturnMessage("录音失败。");
                        String json = new Gson().toJson(recorderModel);
                        getV().nativeCallDsMethod(jsNativeModel.getAndroid_action(), new Object[]{json});
                    } else {
                        //开始转码
                        try {
                            FileInputStream inputFile = new FileInputStream(saveFilePath);
                            //设置byte数组 大小file的可用量
                            byte[] buffer = new byte[inputFile.available()];
                            inputFile.read(buffer);
                            inputFile.close();
                            new File(saveFilePath).delete();
                            String data = Base64.encodeToString(buffer, Base64.NO_WRAP);
                            recorderModel.setReturnMessage("录音完成");
                            recorderModel.setReturnCode("0000");
                            recorderModel.setRecorderAudioData(data);
                            String json = new Gson().toJson(recorderModel);
                            getV().nativeCallDsMethod(jsNativeModel.getAndroid_action(), new Object[]{json});
                        } catch (Exception e) {
                            Logger.e(e.getLocalizedMessage());
                            recorderModel.setRecorderAudioData(null);
                            recorderModel.setReturnCode("0001");
                            recorderModel.setReturnMessage("录音失败，请检查存储空间和录音权限");
                            String json = new Gson().toJson(recorderModel);
                            getV().nativeCallDsMethod(jsNativeModel.getAndroid_action(), new Object[]{json});
                        }
                    }
                });
                RecordUtil.INSTANCE.stopRecord();
            });
        }
    }

    //获取本地联系人
    @SuppressLint("CheckResult")
    public void onUploadContacts(JsNativeModel jsNativeModel) {
        if (!currentPageFinished()) {
            getV().getHandler().post(() -> {
                RxPermissions mPermission = new RxPermissions(getV());
                mPermission.setLogging(true);
                mPermission
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            Logger.i("onUploadContacts granted is " + aBoolean);
                            if (aBoolean) { //已获取通讯录权限
                                getContacts(jsNativeModel);
                            } else if (!currentPageFinished()) {
                                getV().showPermissionTipDialog(getV().getString(R.string.permission_message), (dialog, which) -> {
                                    UtilTools.launchAppDetailsSettings(getActivityContext());
                                    doUploadContacts("0001", new ArrayList<>(), jsNativeModel.getAndroid_action());
                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                    doUploadContacts("0001", new ArrayList<>(), jsNativeModel.getAndroid_action());
                                });
                            }
                        });
            });
        }
    }

    //读取本地联系人中的手机号
    @SuppressLint("CheckResult")
    public void getContacts(JsNativeModel jsNativeModel) {
        // The query runs on the io scheduler and the reply is sent on the main thread. Exceptions
        // inside map are caught there, so a query failure still emits the rows collected so far.
        Flowable.just(jsNativeModel)
                .subscribeOn(Schedulers.io())
                .map(model -> {
                    List<ContactModel.ContactInfo> result = new ArrayList<>();
                    try {
                        Cursor cursor = getActivityContext().getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                                null);
                        while (cursor != null && cursor.moveToNext()) {
                            // 取出联系人
                            String contactName = cursor.getString(cursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            // Matches eleven trailing digits that start with one of the listed
                            // three-digit prefixes. Non-digits are stripped first, so "138 0000
                            // 0000" becomes "13800000000" and matches. Each phone row is checked
                            // separately, so a contact with two matching numbers yields two
                            // entries.
                            String regEx = "((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$";
                            String contactNumber = cursor.getString(cursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                            //去除非数字字符
                            contactNumber = StringTools.getReplaceAll(contactNumber, "[^0-9]", "");

                            List<String> phoneList = StringTools.getMatches(regEx, contactNumber);
                            if (phoneList.size() > 0) {
                                ContactModel.ContactInfo contactInfo = new ContactModel.ContactInfo(contactName,
                                        phoneList.get(0));
                                result.add(contactInfo);
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        Logger.e(e.getLocalizedMessage());
                    }

                    return result;
                })
                //指定 Subscriber 的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactModel.ContactInfo>>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // A raw reactive-streams Subscriber receives nothing until it requests, so
                        // an unbounded request is made here.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<ContactModel.ContactInfo> list) {
                        Logger.i("getContacts onNext");
                        doUploadContacts("0000", list, jsNativeModel.getAndroid_action());
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.i("getContacts onError");
                        doUploadContacts("0001", new ArrayList<>(), jsNativeModel.getAndroid_action());
                    }

                    @Override
                    public void onComplete() {
                        Logger.i("getContacts onComplete");
                    }
                });
    }

    /**
     * Sends {returnCode, data} as one JSON string to the named dsbridge method, unless the page
     * has finished.
     */
    public void doUploadContacts(String code, List<ContactModel.ContactInfo> result, String callBackFuncName) {
        ContactModel contactModel = new ContactModel();
        contactModel.setReturnCode(code);
        contactModel.setData(result);
        String jsonContact = new Gson().toJson(contactModel);
        Logger.i("contacts json :" + jsonContact);
        if (!currentPageFinished()) {
            getV().nativeCallDsMethod(callBackFuncName, new Object[]{jsonContact});
        }
    }

    /**
     * on upload coordinate to js
     */
    @SuppressLint("CheckResult")
    public void onUploadCoordinate(JsNativeModel jsNativeModel) {
        // The model is stored before permissions are asked, so onCallBackLocation can answer it
        // once getV().startLocation() reports a position. Both location permissions must be
        // granted and location must be switched on; otherwise a dialog offers settings or a return
        // to the main screen.
        if (!currentPageFinished()) {
            this.uploadCoordinateJsNativeModel = jsNativeModel;
            getV().getHandler().post(() -> {
                RxPermissions mPermission = new RxPermissions(getV());
                mPermission.setLogging(true);
                mPermission
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            Logger.i("onUploadCoordinate granted is " + aBoolean);
                            if (currentPageFinished()) return;
                            if (aBoolean && UtilTools.isLocationOpened(getActivityContext())) //获取定位权限
                                getV().startLocation();
                            else {
                                getV().showPermissionTipDialog(getV().getString(R.string.str_permission_web_loaction_message),
                                        (dialog, which) -> {
                                            if (!currentPageFinished()) {
                                                // needCheckLocation is set before going to settings;
                                                // recheckUploadCoordinate later clears it and tries
                                                // again. App settings open when permission is
                                                // missing, and location settings open when only the
                                                // location service is off.
                                                needCheckLocation = true;
                                                if (!aBoolean) {
                                                    Logger.i("定位权限未开启");
                                                    UtilTools.launchAppDetailsSettings(getActivityContext());
                                                } else if (!UtilTools.isLocationOpened(getActivityContext())) {
                                                    Logger.i("不可以GPS和网络定位");
                                                    UtilTools.launchGpsSetting(getActivityContext());
                                                }
                                            }
                                        }, (dialog, which) -> {
                                            dialog.dismiss();
                                            if (currentPageFinished()) return;
                                            // Declining returns to SlideActivity, reusing an
                                            // existing instance through CLEAR_TOP and SINGLE_TOP,
                                            // and finishes the current activity.
                                            Router.newIntent(getV())
                                                    .to(SlideActivity.class)
                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                    .launch();
                                            getActivityContext().finish();
                                        });
                            }
                        });
            });
        }
    }

    /**
     * 定位完成后，回调Js返回位置信息
     */
    public void onCallBackLocation() {
        Logger.i("onCallBackLocation");
        // Answers at most once per request: the stored model is cleared after replying with the
        // latitude and longitude held in AppManager.
        if (!currentPageFinished() && null != uploadCoordinateJsNativeModel
                && !TextUtils.isEmpty(uploadCoordinateJsNativeModel.getAndroid_action())) {
            getV().nativeCallDsMethod(uploadCoordinateJsNativeModel.getAndroid_action(),
                    new Object[]{"{\"latitude\":\"" + AppManager.latitude + "\",\"longitude\":\"" + AppManager.longitude + "\"}"});
            uploadCoordinateJsNativeModel = null;
        }
    }

    /**
     * Clears needCheckLocation first, so only one recheck happens per trip to settings. Only when
     * neither location permission is granted does the user go back to SlideActivity; holding
     * either one restarts location.
     */
    public void recheckUploadCoordinate() {
        needCheckLocation = false;
        if (!currentPageFinished()) {
            if (ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Router.newIntent(getV()).to(SlideActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .launch();
                getActivityContext().finish();
            } else
                getV().startLocation();
        }
    }

    public boolean isNeedCheckLocation() {
        return needCheckLocation;
    }

    /**
     * 固定方法名返回参数
     *
     * @param value      return params with json string
     * @param methodName js func name
     */
    public void onJsNativeUserInfo(String value, String methodName) {
        // Forwards value unchanged; both value and methodName must be non-empty.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(methodName)) {
            if (!currentPageFinished()) {
                getV().nativeCallDsMethod(methodName, new Object[]{value});
            }
        }
    }


    /**
     * call when order is success for hiding left btn
     */
    public void onJsOrderSuccess(boolean orderStatus) {
        Logger.i("onJsOrderSuccess " + orderStatus);
        if (orderStatus) {
            // The stored left action becomes a type "0" jumpNative of "ulePopView", so a later
            // left-button press goes through jumpNativeSplitByUndline and closes the page. The
            // left button is also hidden, and result code 8202 is set on the activity.
            JsNativeModel jsNativeModel = new JsNativeModel();
            jsNativeModel.setType("0");
            jsNativeModel.setAndroid_action("ulePopView");
            setLeftAction(jsNativeModel);
            if (!currentPageFinished()) {
                getV().getHandler().post(() -> {
                    if (!currentPageFinished()) {
                        getV().setLeftVisibility(View.GONE);
                        if (ValueUtils.isNotEmpty(getActivityContext())) {
                            getActivityContext().setResult(8202);
                        }
                    }
                });
            }
        }
    }

    /**
     * 请求拍摄视频
     */
    @SuppressLint("CheckResult")
    public void onTakeVideo() {
        // Same flow as onTakePic, but with request code 19. "h5_call_take_pic_type" tells the
        // proxy activity whether the multi-Uri callback is the one pending.
        Logger.i("onTakeVideo");
        if (!currentPageFinished()) {
            getV().getHandler().post(() -> {
                RxPermissions rxPermissions = new RxPermissions(getV());
                rxPermissions.setLogging(true);
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            Logger.i("granted is " + aBoolean);
                            if (aBoolean) {
                                Router.newIntent(getActivityContext())
                                        .to(DummyActivityForResultActy.class)
                                        .putInt("request_code_key", 19)
                                        .putBoolean("h5_call_take_pic_type", mUploadCallbackAboveL != null)
                                        .putString("back_bus_msg_tag", mBusTag)
                                        .anim(-1, -1)
                                        .launch();
                            } else if (!currentPageFinished()) {
                                // On denial, both dialog buttons answer the pending chooser with
                                // null through onTakePicResultEvent. A WebView file chooser that
                                // is never answered does not open again.
                                getV().showPermissionTipDialog(getV().getString(R.string.permission_message), (dialog, which) -> {
                                    UtilTools.launchAppDetailsSettings(getActivityContext());
                                    onTakePicResultEvent(null);//有拍照没返回值的情况下不给选照片
                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                    onTakePicResultEvent(null);//有拍照没返回值的情况下不给选照片
                                });
                            }
                        });
            });
        }
    }


    /**
     * 请求拍摄照片
     */
    @SuppressLint("CheckResult")
    public void onTakePic() {
        Logger.i("onTakePic");
        if (!currentPageFinished()) {
            getV().getHandler().post(() -> {
                RxPermissions rxPermissions = new RxPermissions(getV());
                rxPermissions.setLogging(true);
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            Logger.i("granted is " + aBoolean);
                            if (aBoolean) {
                                Router.newIntent(getActivityContext())
                                        .to(DummyActivityForResultActy.class)
                                        .putInt("request_code_key", 18)
                                        .putBoolean("h5_call_take_pic_type", mUploadCallbackAboveL != null)
                                        .putString("back_bus_msg_tag", mBusTag)
                                        .anim(-1, -1)
                                        .launch();
                            } else if (!currentPageFinished()) {
                                getV().showPermissionTipDialog(getV().getString(R.string.permission_message), (dialog, which) -> {
                                    UtilTools.launchAppDetailsSettings(getActivityContext());
                                    onTakePicResultEvent(null);//有拍照没返回值的情况下不给选照片
                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                    onTakePicResultEvent(null);//有拍照没返回值的情况下不给选照片
                                });
                            }
                        });
            });
        }
    }

    /**
     * take the pic result with
     *
     * @param eventContent
     */
    public void onTakePicResultEvent(H5TakeFileModel eventContent) {
        // Does nothing when no chooser callback is pending. With a result, the array callback gets
        // getResults() and the single callback gets getResult(); with null, both get null. Each
        // callback is nulled after use, so a later event cannot answer it twice.
        if (null == mUploadMessage && null == mUploadCallbackAboveL) {
            return;
        }
        if (null != eventContent) {
            //适配5.0以上
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(eventContent.getResults());
                mUploadCallbackAboveL = null;
            }
            //适配5.0以下
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(eventContent.getResult());
                mUploadMessage = null;
            }
        } else {
            //适配5.0以下
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            //适配5.0以上
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * Parses "title##content##image##url##altContent##jsFunction&&jsFunction". For
     * "T##C##I##U##&&cb", split gives ["T##C##I##U##", "cb"], and the first part splits to
     * ["T","C","I","U"] because trailing empties are dropped. That yields content C, image I, url
     * U and jsFunction cb. A sixth "##" field, when present, overrides the "&&" function.
     */
    public void onJsH5CallShareOld(String urlEncodedParams) {
        ShareInfo dataitemBean = new ShareInfo();
        String[] split = urlEncodedParams.split("&&");
        if (split.length >= 2) {
            dataitemBean.setJsFunction(split[1]);
        }

        if (split.length >= 1) {
            String[] split1 = split[0].split("##");
            if (split1.length >= 1) {
                dataitemBean.setShareTitle(split1[0]);
            }
            if (split1.length >= 2) {
                //第5段不为空时优先作为分享内容
                if (split1.length >= 5 && !TextUtils.isEmpty(split1[4])) {
                    dataitemBean.setShareContent(split1[4]);
                } else {
                    dataitemBean.setShareContent(split1[1]);
                }
            }
            if (split1.length >= 3) {
                dataitemBean.setShareImageUrl(split1[2]);
            }
            if (split1.length >= 4) {
                dataitemBean.setShareUrl(split1[3]);
            }
            if (split1.length >= 6) {
                dataitemBean.setJsFunction(split1[5]);
            }
        }
        // Both image lists pass through checkImageUrls before the dialog is shown, as h5CallShare
        // also does.
        dataitemBean.checkImageUrls(dataitemBean.getListImage());
        dataitemBean.checkImageUrls(dataitemBean.getListImage2());
        if (!currentPageFinished())
            getV().showShareWxOrWxCircleDialog(dataitemBean, getShareListener());
    }

    /**
     * Parses a ShareInfo from JSON. A shareMode of 0 or more shares directly to
     * ShareMedia.fromTypeValue of that number, with no dialog. Otherwise insuranceFlag "1" limits
     * the dialog to WEIXIN and WEIXIN_CIRCLE, isOldShareMode "1" uses the older two-choice dialog,
     * and anything else shows the full dialog.
     */
    public void h5CallShare(String urlEncodedJson) {
        try {
            Logger.i("json is " + urlEncodedJson);
            ShareInfo shareInfo = new Gson().fromJson(urlEncodedJson, ShareInfo.class);
            if (!currentPageFinished() && null != shareInfo) {
                shareInfo.checkImageUrls(shareInfo.getListImage());
                shareInfo.checkImageUrls(shareInfo.getListImage2());
                //指定了分享渠道时直接分享
                if (shareInfo.getShareMode() > -1) {
                    ShareMedia target = ShareMedia.fromTypeValue(shareInfo.getShareMode() + "");
                    new ShareDirect(getV().getActivity()).setShareInfo(shareInfo)
                            .setShareListener(getShareListener())
                            .share(target);
                } else {
                    //保险单，携带参数 insuranceFlag = 1 时只分享到 微信好友 和 朋友圈
                    if (TextUtils.equals("1", shareInfo.getInsuranceFlag()))
                        getV().showShareDialog(shareInfo, getShareListener(), ShareMedia.WEIXIN, ShareMedia.WEIXIN_CIRCLE);
                    else if (TextUtils.equals("1", shareInfo.getIsOldShareMode()))
                        getV().showShareWxOrWxCircleDialog(shareInfo, getShareListener());
                    else
                        getV().showShareDialog(shareInfo, getShareListener());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onSuccess acts: it calls the share model's jsFunction with no arguments. Cancel and
     * failure give the page no signal.
     */
    public ShareListener mShareListener = new ShareListener() {
        @Override
        public void onStart(ShareMedia shareType, ShareInfo shareModel) {
        }

        @Override
        public void onSuccess(ShareMedia shareType, ShareInfo shareModel) {
            //通知H5界面，调用分享成功
            if (!currentPageFinished() && null != shareModel && !TextUtils.isEmpty(shareModel.getJsFunction())) {
                getV().loadUrl("javascript:" + shareModel.getJsFunction() + "()");
            }
        }

        @Override
        public void onCancel(ShareMedia shareType, ShareInfo shareModel) {
        }

        @Override
        public void onFailure(ShareMedia shareType, ShareInfo model, Throwable t) {
        }
    };


    /**
     * 分享，弹出选择图片的框后,根据选择下载图片或分享图片
     *
     * @param urlEncodedParams
     */
    public void downloadImage(String urlEncodedParams, Bitmap image, boolean isShare) {
        //如果没有图片 请求网络下载图片
        if (ValueUtils.isEmpty(image)) {
            // Without a bitmap the image at the URL is downloaded, and saved or shared when that
            // finishes. With a bitmap, sharing uses it directly, and saving writes it to the
            // gallery as the URL's String2MD5 value plus ".png".
            realDownloadImage(urlEncodedParams, isShare);
        } else {
            if (isShare) {
                if (!currentPageFinished())
                    getV().shareSingleImage(urlEncodedParams, image);
            } else {
                if (!currentPageFinished()) {
                    String encryptURL = DESSecret.String2MD5(urlEncodedParams);
                    //保存至相册
                    BitmapUtil.saveShareQrPic(getV().getActivity(), image, encryptURL + ".png");
                }
            }
        }
    }


    /**
     * 下载图片，完成后保存或分享
     *
     * @param urlEncodedParams
     */
    public void realDownloadImage(String urlEncodedParams, boolean isShare) {
        String endPath;
        String encryptURL = DESSecret.String2MD5(urlEncodedParams);
        // The file name is the URL's String2MD5 value plus the extension of the last path segment.
        // For example, a path ending in "pic.jpg" gives "<hash>.jpg", and a segment with no dot
        // gives "<hash>.png".
        String lastSegment = Uri.parse(urlEncodedParams).getLastPathSegment();
        if (lastSegment != null && lastSegment.contains(".")) {
            String type = lastSegment.substring(lastSegment.lastIndexOf(".") + 1);
            endPath = encryptURL + "." + type;
        } else {
            endPath = encryptURL + ".png";
        }
        DownLoadManager.getInstance().download(urlEncodedParams, ShareSingleImageDialog.getShareSinglePicDirPath(), endPath, true, new DownLoadCallBack() {
            @Override
            public void onPause(String url) {

            }

            @Override
            public void onStart(String url) {
                // The progress dialog is shown only while the page is alive but dismissed in both
                // onError and onComplete, and the dismiss calls have no page check.
                if (!currentPageFinished()) {
                    //start show
                    IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(getV().getActivity());
                }
            }

            @Override
            public void onProgress(String url, long bytesRead, long totalBytes, boolean isDownloading) {
            }

            @Override
            public void onError(String url, Throwable t) {
                IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
            }

            @Override
            public void onComplete(String path, String fileName) {
                // The file is looked for at path + fileName. When it exists, the media scanner is
                // told about it first, then the image is shared or a "saved" toast is shown.
                IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                File downLoadFile = new File(path + fileName);
                if (downLoadFile.exists()) {
                    notifySystemPhoto(downLoadFile);
                    if (isShare) {
                        if (!currentPageFinished())
                            getV().shareSingleImage(path + fileName, null);
                    } else {
                        ToastUtil.showShort("图片已保存");
                    }
                }
            }
        });
    }

    /**
     * 通知系统相册图片
     *
     * @param downLoadFile
     */
    public void notifySystemPhoto(File downLoadFile) {
        // Broadcasts a scan request for the file's Uri so the system gallery indexes the new
        // image.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(downLoadFile);
        intent.setData(uri);
        if (!currentPageFinished())
            getV().getContext().sendBroadcast(intent);
    }

    /**
     * 抽奖，弹框关闭后刷新H5
     *
     * @param params
     */
    public void doLottry(HashMap<String, String> params) {
        // When the lottery dialog closes, the page's pkRefresh function is called so it can
        // refresh its state.
        new RedPacketLottryUtil(getActivityContext()).setOnDismissListener(dialog -> {
            if (!currentPageFinished())
                getV().loadUrl("javascript:pkRefresh()");
        }).h5Lottry(params);
    }

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * set web chrome client
     */
    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    public ShareListener getShareListener() {
        return mShareListener;
    }

    public Activity getActivityContext() {
        // Returns null when no view is attached, through hasV(). Callers that dereference the
        // result rely on an earlier currentPageFinished() check.
        return hasV() ? getV().getActivity() : null;
    }

    public String getRefreshUrl() {
        return mRefreshUrl;
    }

    public String getCur_H5() {
        return mCur_H5;
    }

    /**
     * Takes refid and srcid from the jump data. refid is decoded as URL-safe Base64 into mCur_H5;
     * text that is not valid Base64 makes decode throw, and the catch keeps the raw value. A
     * non-empty srcid is handed to the analytics manager. If mCur_H5 is still empty afterwards, it
     * becomes the constructed load URL using the page's own srcid.
     */
    public void setCurAndSrcidFromParams(ParseParamsModel parseParamsModel) {
        if (null != parseParamsModel && null != parseParamsModel.getData()) {
            String refIdParams = (String) parseParamsModel.getData().get("refid");
            String srcIdParams = (String) parseParamsModel.getData().get("srcid");
            /**
             * 给入口赋值
             */
            if (!TextUtils.isEmpty(refIdParams)) {
                try {
                    if (Base64.decode(refIdParams.getBytes("UTF-8"), Base64.URL_SAFE) != null) {
                        mCur_H5 = new String(Base64.decode(refIdParams.getBytes("UTF-8"), Base64.URL_SAFE));
                    } else {
                        mCur_H5 = refIdParams;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCur_H5 = refIdParams;
                }
            }
            /**
             * 设置源id
             */
            if (!TextUtils.isEmpty(srcIdParams)) {
                //设置srcid
                UleAnalyticsManager.getsInstance().setSrcid(srcIdParams);
            }
        }
        if (TextUtils.isEmpty(mCur_H5) && !currentPageFinished()) {
            String srcid = (String) getV().logPage().get("srcid");
            mCur_H5 = constructUrl(getV().getArguments().getString(PARAM_WEBVIEW_LOAD_URL), srcid);
        }
    }

    /**
     * 构建url,增加srcid和refid
     *
     * @param url
     * @return
     */
    public String constructUrl(String url, String srcid) {
        // Only URLs starting with "http" are changed, apart from the two excluded prefixes. srcid
        // is added through getUrlWithSrcid, then refid is added when the analytics ref is
        // non-empty and no "&refid=" is present yet. refid is URL-safe Base64 without wrapping or
        // padding so it can sit in the query. With no '?', the result takes the form
        // "...?&refid=<ref>".
        if (!TextUtils.isEmpty(url)) {
            if (((url.startsWith("http") || url.startsWith("https")) && !url.startsWith("http://ule.cn/") && !url.startsWith("https://ule.cn/"))) {
                //增加参数
                url = ConstUleSrcid.getUrlWithSrcid(url, srcid);
                if (!TextUtils.isEmpty(UleAnalyticsLogCommon.getRef()) && !url.contains("&refid=")) {//已包含refid时不再追加，避免出现两个refid
                    //塞入path时需要encode
                    try {
                        String ref = Base64.encodeToString(UleAnalyticsLogCommon.getRef().getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                        if (url.contains("?")) {
                            url += "&refid=" + ref;
                        } else {
                            url += "?" + "&refid=" + ref;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return url;
    }


    /**
     * fetch the information from the bundle
     */
    public void getParamsData() {
        // Prefers the ready-made reload URL and otherwise builds one from the load URL and the
        // page's srcid. The result becomes both mRefreshUrl and mCur_H5. jsFuncCallStart is read
        // before loadUrl so that onPageFinished for this load can run it.
        if (!currentPageFinished()) {
            Bundle bundle = getV().getArguments();
            if (bundle != null) {
                String mTitle = bundle.getString(PARAM_WEBVIEW_TITLE);
                //构建url
                String reload_url = bundle.getString(PARAM_WEBVIEW_RELOAD_URL);
                if (TextUtils.isEmpty(reload_url)) {
                    String srcid = (String) getV().logPage().get("srcid");
                    reload_url = constructUrl(bundle.getString(PARAM_WEBVIEW_LOAD_URL), srcid);
                }
                mRefreshUrl = reload_url;
                mCur_H5 = reload_url;

                jsFuncCallStart = bundle.getString(PARAM_JS_FUNCTION);
                getV().loadUrl(reload_url);
                getV().setTitle(mTitle);
            }
        }
    }

    /**
     * 是否需要显示头部控件
     *
     * @return
     */
    public boolean needTitle() {
        if (!currentPageFinished() && ValueUtils.isNotEmpty(getV().getArguments())) {
            // Returns false when the page has finished, when there are no arguments, or when the
            // value is missing, since Boolean.valueOf(null) is false.
            return Boolean.valueOf(getV().getArguments().getString(PARAM_WEBVIEW_NEEDTITLE));
        }
        return false;
    }

    public void onCreate() {
        // Subscribes this presenter to the H5 bus events under mBusTag. onDestroy must unregister
        // it, or the bus keeps delivering to a dead page.
        RxBusManager.subscribeH5(this, mBusTag);
    }


    public void onDestroy() {
        RxBusManager.unregisterH5(this);
    }

    /**
     * 播放声音
     */
    public void onJsMessageSoundHint() {
        if (!currentPageFinished() && null != getV().getActivity()) {
            // A new player is created on every call and stored in the field, replacing any earlier
            // one. The completion listener releases each player once it finishes playing and
            // clears the field.
            mediaPlayer = MediaPlayer.create(getV().getActivity().getApplicationContext(), R.raw.msgbeep);
            if (null != mediaPlayer) {
                /**
                 * 播放完成后释放实例
                 */
                mediaPlayer.setOnCompletionListener(mp -> {
                    mp.release();
                    mediaPlayer = null;
                });
                try {
                    mediaPlayer.start();
                } catch (Exception e) {
                    Logger.e(e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * 获取cookie
     *
     * @param jsNativeModel
     */
    public void getCookie(JsNativeModel jsNativeModel) {
        //return the result of the cookieStr
        String cookieStr = H5CookieManager.generateCookieJson();
        // Sends the cookie JSON from H5CookieManager to the page's callback. Unlike most bridge
        // handlers, there is no currentPageFinished() check here.
        Logger.d("CookieStr:" + cookieStr);
        getV().nativeCallDsMethod(jsNativeModel.getAndroid_action(), new Object[]{cookieStr});
    }




    public WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i("shouldOverrideUrlLoading");
            // Native handling comes first; the default behaviour is consulted only when
            // overUrlInterceptor declines.
            return overUrlInterceptor(view, url) || super.shouldOverrideUrlLoading(view, url);
        }

        // 开始加载页面
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.i("onPageStarted");
            // The dsbridge script is injected again at every page start, so each new document gets
            // the bridge.
            if (view instanceof DWebView) {
                //注入js
                Logger.i("DWebView injectJs at onPageStarted");
                ((DWebView) view).injectJs();
            }
            //清空左边的按钮操作
            setLeftAction(null);
            if (!currentPageFinished()) {
                // Title visibility changes only when the URL carries one of the two markers;
                // otherwise it stays as it was. The URL is upper-cased, so
                // "uleNeedNativeTitle=false" hides the title.
                if (url.toUpperCase(Locale.US).contains(PARAM_URL_NEED_TITLE)) {
                    getV().setTitleVisibility(true);
                } else if (url.toUpperCase(Locale.US).contains(PARAM_URL_NONEED_TITLE)) {
                    getV().setTitleVisibility(false);
                }
            }
        }


        // 加载完成页面
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.i("onPageFinished");
            if (!currentPageFinished()) {
                // The right button shows only when the URL carries NEEDSHARE=TRUE and the user is
                // not a visitor; in every other case it is hidden.
                if (!TextUtils.isEmpty(url) && url.toUpperCase(Locale.US).contains(PARAM_URL_NEED_SHARE) && !UserRelatedUtil.isVisitor()) {
                    getV().setRightVisibility(View.VISIBLE);
                } else {
                    getV().setRightVisibility(View.GONE);
                }
                // 如果设置了自动调用js方法的参数，则调用一次
                if (!TextUtils.isEmpty(jsFuncCallStart)) {
                    getV().loadUrl("javascript:" + jsFuncCallStart + "()");
                    //清空jsFuncCallStart
                    jsFuncCallStart = "";
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 the request-based overload below reports errors. Returning here keeps
            // one failure from showing the error view twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
            //版本大于6.0的请求错误 放到onReceivedError处理
            if (!currentPageFinished())
                getV().showErrorView();
        }



        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the main document show the error view; failing images or scripts do
            // not.
            if (!currentPageFinished() && request.isForMainFrame()) {
                getV().showErrorView();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The choice depends only on AppManager.sIsPrd: cancel when it is true, proceed when
            // it is false.
            if (AppManager.sIsPrd) {
                handler.cancel();// Android 默认的处理方式
            } else {
                handler.proceed();// 接受所有网站的证书
            }
        }

    };

    public WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards the 0–100 progress to the view.
            if (!currentPageFinished())
                getV().showWebLoadProgress(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (!currentPageFinished())
                getV().showJsAlert(view, url, message, result);
            // Returning true means the app shows the alert itself, so showJsAlert must confirm or
            // cancel the JsResult, or the page stays blocked.
            return true;
        }

        //<3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Hidden WebView callbacks for old platform versions. They are not overrides, so they
            // are called only by WebViews that look them up by name. Each one stores the
            // single-Uri callback and then starts the camera flow.
            Logger.i("openFileChooser For Android < 3.0");
            mUploadMessage = valueCallback;
            onTakePic();
        }

        // androidos3.0+ 调用系统相机。
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            Logger.i("openFileChooser For Android 3.0+");
            mUploadMessage = valueCallback;
            if (ValueUtils.isStrEmpty(acceptType) || "image/*".equals(acceptType)) {
                onTakePic();
            } else if ("video/mp4".equals(acceptType)) {
                onTakeVideo();
            } else {
                onTakePic();
            }
        }

        // androidos4.1.1 调用系统相机。
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Logger.i("openFileChooser For Android > 4.1.1");
            mUploadMessage = valueCallback;
            if (ValueUtils.isStrEmpty(acceptType) || "image/*".equals(acceptType)) {
                onTakePic();
            } else if ("video/mp4".equals(acceptType)) {
                onTakeVideo();
            } else {
                onTakePic();
            }
        }


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger.i("onShowFileChooser For Lollipop 5.0+ Devices");
            mUploadCallbackAboveL = filePathCallback;
            String acceptTypes = fileChooserParams.getAcceptTypes() == null ? "image/*" : ValueUtils.isStrEmpty(fileChooserParams.getAcceptTypes()[0]) ? "image/*" : fileChooserParams.getAcceptTypes()[0];
            if ("image/*".equals(acceptTypes)) {
                onTakePic();
            } else if ("video/mp4".equals(acceptTypes)) {
                onTakeVideo();
            } else {
                onTakePic();
            }
            return true;
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a custom view is already showing, the new request is declined by telling its
            // callback it is hidden, and nothing is swapped in.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            if (!currentPageFinished()) {
                // The WebView is removed from its parent, and the full-screen view takes its place
                // in that parent. Both the view and its callback are kept for onHideCustomView.
                ViewGroup parent = (ViewGroup) getV().getWebView().getParent();
                parent.removeView(getV().getWebView());
                parent.addView(view);
                videoView = view;
                myCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a custom view was shown. The callback is told first; then the
            // video view is removed and the WebView is put back into the same parent.
            if (videoView == null) {
                return;
            }
            // Hide the custom view.
            if (null != myCallback) {
                myCallback.onCustomViewHidden();
                myCallback = null;
            }
            if (!currentPageFinished()) {
                // Remove the custom view from its container.
                ViewGroup parent = (ViewGroup) videoView.getParent();
                parent.removeView(videoView);
                parent.addView(getV().getWebView());
                videoView = null;
            }
        }
    };
}
