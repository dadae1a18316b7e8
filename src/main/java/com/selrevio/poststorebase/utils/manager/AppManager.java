/*
 * Central singleton that boots the app and then holds session state: initApp runs a fixed sequence
 * that reads build flags, loads package, device and app info, configures logging, networking,
 * preferences, routing, lifecycle tracking, location, WeChat, analytics, push, mobile log, cookies
 * and the one-key login SDK. Later steps read fields filled by earlier ones (packageinfo, dev,
 * appinfo, the SPUtils stores), so the order in initApp matters. After startup it keeps the
 * logged-in UserInfo in memory, backed by the "ule_user_info" preference, and keeps analytics,
 * push registration and H5 cookies in step with it.
 */
package com.selrevio.poststorebase.utils.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.baseframe.device.DeviceManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.ChannelUtil;
import com.norvavel.ule.baseframe.utils.DeviceIdUtil;
import com.norvavel.ule.basenet.XApi;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interceptor.HttpLoggingInterceptor;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.interfaces.IRequestHandler;
import com.norvavel.ule.basenet.provider.SimpleNetProvider;
import com.norvavel.ule.basenet.util.FormatLogCatStrategy;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.push.api.UPushInterface;
import com.norvavel.ule.push.tools.AccountSyncManager;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.config.Domain;
import com.selrevio.poststorebase.entities.AppInfo;
import com.selrevio.poststorebase.model.LocationInfoModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.service.LocationService;
import com.selrevio.poststorebase.ui.MainActivity;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.ui.pattern.LockPatternUtils;
import com.selrevio.poststorebase.utils.ActivityStackManager;
import com.selrevio.poststorebase.utils.H5CookieManager;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.SPUtils;
import com.selrevio.poststorebase.utils.ServerTimeUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UserRelatedUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.CommonProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 管理App中属性和方法
 */
public class AppManager {
    /**
     * Device id cached by getSessionID; static, so every caller shares the first non-empty value
     * fetched.
     */
    private static String ULE_ANDROID_ID;
    /**
     * The three preference stores stay null until initSp runs inside initApp, so nothing that
     * reads them may run before that step.
     */
    public static SPUtils mAppSpUtils;
    public static SPUtils mAppSpDataUtils;
    public static SPUtils mAppSpUserUtils;
    public static String province = "";
    public static String city = "";
    /**
     * latitude and longitude are read by initAnalyticsCommon; while they are empty it falls back
     * to the values cached in preferences.
     */
    public static String latitude = "";
    public static String longitude = "";
    /**
     * Null until loadPackageInfo runs, and set back to null if the package lookup fails.
     */
    public PackageInfo packageinfo = null;
    public DeviceManager dev = null;
    public AppInfo appinfo = null;
    private UserInfo mUserInfo;
    private String myShareGoodsToken = "";//分享商品token
    /**
     * Lazily created by getAppManager on first call and reused afterwards.
     */
    private static AppManager instance;
    /**
     * These flags start with the defaults shown and are overwritten by initConfigConst at the
     * start of initApp, so code reading them before initApp sees the defaults.
     */
    public static boolean sIsPrd = true;
    public static boolean isTesting = false;
    public static boolean sIsPrintLog;
    public static boolean sIsPublish = true;
    public static String sLogTag = "PostStoreBase";//有用的TAG	Logger
    public App app;
    private CommonProgressDialog progressDialog;
    private String indexFlag = "";
    private String settingCenterVersion;
    private LocationInfoModel locationInfoModel;
    private ArrayList<TencentPoi> tencentPoiList;
    /**
     * Created with the field, so it is non-null by the time initConfigConst reads it.
     */
    private ComponentListenerManager componentListenerManager = new ComponentListenerManager();
    /**
     * Non-null only while a server-time request started by upLoadAnalytics is pending; both
     * callbacks clear it, and it blocks a second request meanwhile.
     */
    private ServerTimeUtil upLoadAnalyticsTimeUtil;
    /**
     * Set by cacheUserInfoForLog when no user id was cached before; cleared by saveAppDeviceInfo
     * once it has reported "1".
     */
    private boolean isNewUserFlag;
    private LockPatternUtils mLockPatternUtils;

    public static String commission_title;//我的总佣金
    private LocationService locationService;

    private AppManager() {
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Order matters: initConfigConst first so the log and environment flags are set before
     * anything reads them; loadPackageInfo before loadDeviceInfo, which reads versionName;
     * loadDeviceInfo before loadAppInfo, which copies the session id from dev; initSp before
     * updateOldVersionCode, the user-info steps and analytics, which all read mAppSpUtils.
     */
    public void initApp(App app) {
        this.app = app;
        initConfigConst();
        initLogger();
        loadPackageInfo();
        loadDeviceInfo();
        loadAppInfo();
        setProgressDialog();
        initNetBase();
        initSp(app);
        initRouter();
        initLifecycle(app);
        initLocation();
        updateOldVersionCode();
        //初始化微信
        registerWeChatApp(Config.getWXShareAppid());
        registerWeChatApp(Config.getWXPayAppid());
        transOldToNewUserInfo();
        getUserInfo();
        initUleAnalytics();
        mLockPatternUtils = new LockPatternUtils(app);
        initPush(app);
        initUleMobileLog();
        updateCookie();
        initShanYanSdk();
        // The leak detector is installed only when the production flag is false.
        if (!sIsPrd) {
            LeakCanary.install(app);
        }
    }

    private void initConfigConst() {
        if (componentListenerManager != null) {
            // Each flag is taken from the listener supplied to componentListenerManager; sLogTag
            // is replaced by the client type.
            sIsPrd = componentListenerManager.getConfigConstantListener().getIsPro();
            sIsPrintLog = componentListenerManager.getConfigConstantListener().getIsPrintLog();
            sIsPublish = componentListenerManager.getConfigConstantListener().getIsPublish();
            sLogTag = componentListenerManager.getConfigConstantListener().getClientType();
            isTesting = componentListenerManager.getConfigConstantListener().getIsTesting();
        }
    }

    /**
     * Sets the analytics domain, then initializes WorkManager manually. Any exception, including
     * one from initializing WorkManager a second time, is printed and the remaining steps are
     * skipped. The common-field upload and the first upload run only in the main process.
     */
    private void initUleAnalytics() {
        try {
            UleAnalyticsManager.getsInstance().setDomainEnv(Domain.getAnalyticsDomainEnv()).setIsPrintLog(sIsPrintLog);
            WorkManager.initialize(app, new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build());
            /*两个进程 会初始化两次*/
            if (UtilTools.isMainProcess(app)) {
                UleAnalyticsManager.getsInstance().setSrcid("");
                initAnalyticsCommon();
                upLoadAnalytics();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared fields attached to every analytics record: device, app version, screen,
     * time zone, session id, location and the user's organization codes. It is called again from
     * setUserInfo, so the organization codes follow the current user. Example: longitude "" and
     * cached "121.4" gives lon "121.4".
     */
    public void initAnalyticsCommon() {
        if (UtilTools.isMainProcess(app)) {
            String lonCache = (String) mAppSpUtils.get("preference_key_longitude", "");
            String latCache = (String) mAppSpUtils.get("preference_key_latitude", "");
            //公共采集项
            Map map = new HashMap<>();
            map.put("ap", getComponentListenerManager().getConfigConstantListener().getAP());
            map.put("mpb", dev.deviceInfo.getOS_MANUFACTURER());
            map.put("mpm", dev.deviceInfo.getOS_MODEL());
            map.put("osv", dev.deviceInfo.getOS_VERSION_RELEASE());
            map.put("apn", Config.getAppName());
            map.put("apv", packageinfo.versionName + "");
            // A live value wins over the cached one; the cache keys match those written elsewhere
            // under "preference_key_longitude"/"preference_key_latitude".
            map.put("lon", !TextUtils.isEmpty(longitude) ? longitude : lonCache);
            map.put("lat", !TextUtils.isEmpty(latitude) ? latitude : latCache);
            map.put("sr", ScreenUtils.getScreenDispaly(app));
            map.put("tz", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            map.put("uv", getSessionID());
            // Each getUserInfo call returns the cached object once it has id and token; otherwise
            // it re-reads preferences, and it never returns null, so these calls are safe to
            // chain.
            map.put("xd_s_code", getUserInfo().getOrgTown());
            map.put("xd_a_code", getUserInfo().getOrgArea());
            map.put("xd_c_code", getUserInfo().getOrgCity());
            map.put("xd_p_code", getUserInfo().getOrgProvince());
            map.put("xd_orgtype", getUserInfo().getOrgType());
            map.put("xd_orgcode", getUserInfo().getOrgCode());
            Logger.i(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            UleAnalyticsManager.getsInstance().onCommonLog(map);
        }
    }

    /**
     * Fetches server time first and then uploads queued analytics, on success and on failure
     * alike. If a request is already pending, the non-null field makes a repeated call, such as a
     * quick foreground/background switch, do nothing.
     */
    public void upLoadAnalytics() {
        if (UtilTools.isMainProcess(app)) {
            if (upLoadAnalyticsTimeUtil == null) {
                upLoadAnalyticsTimeUtil = new ServerTimeUtil().setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
                    @Override
                    public void onSuccess(long serverTime) {
                        Logger.i("initUleAnalytics serverTime:" + serverTime);
                        // The field is cleared before uploading, so the next upLoadAnalytics call
                        // can start a new request.
                        upLoadAnalyticsTimeUtil = null;
                        UleAnalyticsManager.getsInstance().upLoadAnalytics();
                    }

                    @Override
                    public void onFailure() {
                        upLoadAnalyticsTimeUtil = null;
                        UleAnalyticsManager.getsInstance().upLoadAnalytics();
                    }
                });
                if (upLoadAnalyticsTimeUtil != null) {
                    upLoadAnalyticsTimeUtil.getSystemTime();
                }
            }
        }
    }

    /**
     * Starts push through UMengPushManager and points the push SDK at the track domain; debug
     * logging follows sIsPrintLog. It also registers account sync using the authority, account and
     * account type string resources.
     */
    private void initPush(App app) {
        UMengPushManager.INSTANCE.onCreate(app);
        UPushInterface.getInstance().setDebugMode(sIsPrintLog);
        UPushInterface.getInstance().setDomain(Domain.getTrackUle());
        UMConfigure.setLogEnabled(sIsPrintLog);
        MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_NORMAL);
        AccountSyncManager.INSTANCE.initAccountSyncConfig(app, app.getString(R.string.authority), app.getString(R.string.account), app.getString(R.string.account_type));
    }

    /**
     * Reads appinfo.marketId and packageinfo.versionCode, so loadAppInfo and loadPackageInfo must
     * have run first, as they do in initApp.
     */
    private void initUleMobileLog() {
        UleMobileLog.DEBUG = sIsPrintLog;
        UleMobileLog.init(App.getInstance(), getSessionID(), appinfo.marketId, String.valueOf
                (packageinfo.versionCode), Config.getAppName(), "android", Config.getAppKey(),
                Domain.getTrackUle(), Domain.getApiUle(), Config.getAppSecret(), R.drawable.logo);
    }

    /**
     * Also called lazily by getLocationService when the service is null.
     */
    private void initLocation() {
        locationService = new LocationService(app.getApplicationContext());
    }

    /**
     * 更新版本号
     */
    private void updateOldVersionCode() {
        // Worked example. First run with versionCode 12: current_version and old_version both
        // become "12". If "12" is stored and the app now runs 15, old_version becomes "12".
        // current_version is written whenever it differs from the running code, so it holds the latest code.
        String version = (String) mAppSpUtils.get("current_version", "");
        if (!TextUtils.equals(String.valueOf(packageinfo.versionCode), version)) {
            mAppSpUtils.put("current_version", String.valueOf(packageinfo.versionCode));
        }
        if (!TextUtils.equals(String.valueOf(packageinfo.versionCode), version)) {
            mAppSpUtils.put("old_version", version);
        }
        // Runs after the two writes above, so it only fills old_version when it is still empty.
        if (TextUtils.isEmpty((String) mAppSpUtils.get("old_version", ""))) {
            mAppSpUtils.put("old_version", String.valueOf(packageinfo.versionCode));
        }
    }

    /**
     * 装载包信息
     */
    private void loadPackageInfo() {
        // On NameNotFoundException packageinfo stays null; loadAppInfo checks for that, but
        // loadDeviceInfo and later steps read packageinfo fields directly.
        PackageManager pm = app.getPackageManager();
        try {
            packageinfo = pm.getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
            packageinfo = null;
        }
    }

    /**
     * 装载手机基本数据信息
     */
    private void loadDeviceInfo() {
        // Creates and initializes the device manager with the channel and the cache and download
        // paths. It then stores the session id and version name in deviceInfo, where loadAppInfo
        // later copies the session id from.
        dev = new DeviceManager();
        dev.init(app.getApplicationContext(), ChannelUtil.getChannel(app), Constant.BasePathUrl.ULE_CACHE_PATH, Constant.BasePathUrl.ULE_DOWNLOAD_PATH);
        dev.deviceInfo.setSessionID(getSessionID());
        dev.deviceInfo.setAppVersionName(packageinfo.versionName);
        dev.refrashstoragestatic(app);
    }

    /**
     * Fetches the device id on first use and caches it in the static field. An empty result counts
     * as missing, so it is fetched again on the next call. Every call logs the id at debug level.
     */
    public String getSessionID() {
        if (TextUtils.isEmpty(ULE_ANDROID_ID)) {
            ULE_ANDROID_ID = DeviceIdUtil.getInstance().getDeviceId(app);
        }
        Logger.d("ULE_ANDROID_ID:" + ULE_ANDROID_ID);
        return ULE_ANDROID_ID;
    }

    public LockPatternUtils getLockPatternUtils() {
        return mLockPatternUtils;
    }

    /**
     * 初始化App数据信息
     */
    private void loadAppInfo() {
        // A new AppInfo is built each time. When packageinfo is null, the version fields keep
        // their defaults. The network header interceptor reads these fields on every request.
        appinfo = new AppInfo();
        if (ValueUtils.isNotEmpty(packageinfo)) {
            appinfo.versionCode = packageinfo.versionCode;
            appinfo.versionName = packageinfo.versionName;
        }
        appinfo.sessionID = dev.deviceInfo.getSessionID();
        appinfo.appKey = Config.getAppKey();
        appinfo.appWholeId = Config.getWholeAppId();
        appinfo.appWholeSecret = Config.getWholeAppSecret();
        appinfo.marketId = ChannelUtil.getChannel(app);
        appinfo.clientType = Config.getAppName();
    }

    private void initSp(App app) {
        // Three separate preference files: general preferences, data, and the serialized user
        // info.
        mAppSpUtils = new SPUtils(app, "postStorePreferences");
        mAppSpDataUtils = new SPUtils(app, "postStoreData");
        mAppSpUserUtils = new SPUtils(app, "postStoreUserInfo");
    }

    private void initRouter() {
        // 设置全局过度动画
        Router.setGlobalAnim(R.anim.slide_right_enter, R.anim.hold);
    }

    /**
     * isLoggable returns sIsPrintLog on each log call, so the flag is checked at log time rather
     * than once at setup.
     */
    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false)
                .logStrategy(new FormatLogCatStrategy()).tag("PostStore")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return sIsPrintLog;
            }
        });
        // Replaces RxJava's global error handler. Undeliverable errors are unwrapped to their
        // cause first, so the type checks below see the real exception.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            // Network and interruption errors that arrive after a stream is disposed are dropped
            // silently.
            if ((e instanceof IOException)) {
                // fine, irrelevant network problem or API that throws on cancellation
                return;
            }
            if (e instanceof InterruptedException) {
                // fine, some blocking code was interrupted by a dispose call
                return;
            }
            // Programming errors are passed to the thread's uncaught-exception handler rather than
            // being swallowed; anything not matched below is only logged as a warning.
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                // that's likely a bug in the application
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                // that's a bug in RxJava or in a custom operator
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            Logger.w("Undeliverable exception received, not sure what to do", e);
        });
    }

    /**
     * A user counts as logged in only when user id, token and organization province are all
     * non-empty. If any is missing, it reloads from preferences first. getUserInfo always leaves
     * mUserInfo non-null, so the log line cannot see null.
     */
    public boolean isLogin() {
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUsrOnlyid()) || TextUtils.isEmpty(mUserInfo.getToken())
                || TextUtils.isEmpty(mUserInfo.getOrgProvince())) {
            getUserInfo();
        }
        Logger.d("mUserInfo.getUsrOnlyid()=" + mUserInfo.getUsrOnlyid() + "===mUserInfo.getToken() empty=" + TextUtils.isEmpty(mUserInfo.getToken()));
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUsrOnlyid()) && !TextUtils.isEmpty(mUserInfo.getToken()) &&
                !TextUtils.isEmpty(mUserInfo.getOrgProvince());
    }


    /**
     * Moves user info kept in an older format into the current store; setUserInfo also persists it
     * and refreshes the analytics fields.
     */
    private void transOldToNewUserInfo() {
        mUserInfo = UserRelatedUtil.transOldToNewUserInfo();
        if (mUserInfo != null) {
            setUserInfo(mUserInfo);
        }
    }

    /**
     * Returns the in-memory user when it has both id and token; otherwise parses the JSON under
     * "ule_user_info". A missing entry, bad JSON or an empty parse result gives a fresh empty
     * UserInfo, so callers never get null. A user with id and token but no province takes the fast
     * path here, even though isLogin treats them as logged out.
     */
    public UserInfo getUserInfo() {
        if (ValueUtils.isNotEmpty(mUserInfo) && ValueUtils.isStrNotEmpty(mUserInfo.getUsrOnlyid()) && ValueUtils.isStrNotEmpty(mUserInfo.getToken())) {
            return mUserInfo;
        }
        String userInfo = (String) mAppSpUserUtils.get("ule_user_info", "");
        if (ValueUtils.isStrNotEmpty(userInfo)) {
            try {
                mUserInfo = new Gson().fromJson(userInfo, UserInfo.class);
                if (ValueUtils.isNotEmpty(mUserInfo)) {
                    return mUserInfo;
                } else {
                    mUserInfo = new UserInfo();
                    return mUserInfo;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                mUserInfo = new UserInfo();
                return mUserInfo;
            }
        } else {
            mUserInfo = new UserInfo();
            return mUserInfo;
        }
    }

    /**
     * A non-empty info is saved as JSON and copied into the log caches. Null or empty info logs
     * out: it removes the stored user and that user's per-mobile unlock and gesture keys, turns
     * off gesture unlock and clears H5 cookies.
     */
    public void setUserInfo(UserInfo info) {
        if (ValueUtils.isNotEmpty(info)) {
            mAppSpUserUtils.put("ule_user_info", JSONUtil.createJsonString(info));
            mUserInfo = info;
            cacheUserInfoForLog();
        } else {
            mAppSpUserUtils.remove("ule_user_info");
            if (ValueUtils.isNotEmpty(mUserInfo)) {
                // These keys use the previous user's mobile number, so they must be removed before
                // mUserInfo is replaced below.
                mAppSpUtils.remove("unlock" + mUserInfo.getMobileNumber());
                mAppSpUtils.remove("gesture_key" + mUserInfo.getMobileNumber());
            }
            BaseActivity.isShowGestureUnlock = false;
            H5CookieManager.removeALlCookie();
        }
        mUserInfo = info;
        // After a logout, mUserInfo is null here, but initAnalyticsCommon calls getUserInfo, which
        // finds no stored entry and sets an empty UserInfo.
        initAnalyticsCommon();
    }

    /**
     * Runs only for a user with id and token. On first login the cached user id is empty, so
     * isNewUserFlag becomes true; the id is then written, so a later login leaves the flag false
     * unless it was still true and unreported.
     */
    private void cacheUserInfoForLog() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUsrOnlyid()) && !TextUtils.isEmpty(mUserInfo.getToken())) {
            //缓存用户uid改变,判断是否是新用户
            if (!isNewUserFlag) {
                isNewUserFlag = TextUtils.isEmpty((String) mAppSpUtils.get("preference_log_cache_userid", ""));
            }
            mAppSpUtils.put("preference_log_cache_userid", mUserInfo.getUsrOnlyid());
            mAppSpUtils.put("preference_log_cache_province", mUserInfo.getOrgProvince());
            mAppSpUtils.put("preference_log_cache_city", mUserInfo.getOrgCity());
            mAppSpUtils.put("preference_log_cache_area", mUserInfo.getOrgArea());
            mAppSpUtils.put("preference_log_cache_town", mUserInfo.getOrgTown());
        }
    }

    /**
     * 初始化网络库
     */
    private void initNetBase() {
        // Registers the global network provider. Headers are built from appinfo on each request,
        // so they reflect the values at request time.
        XApi.registerProvider(new SimpleNetProvider() {

            @Override
            public IRequestHandler configHandler() {
                return new IRequestHandler() {
                    @Override
                    public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                        return request.newBuilder()
                                .addHeader("Content-Type", "application/json; charset=UTF-8")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", "*/*")
                                .addHeader("Charset", "UTF-8")
                                .addHeader("version_no", "apr_2010_build01")
                                .addHeader("appkey", appinfo.appKey)
                                .addHeader("session_id", appinfo.sessionID)
                                .addHeader("market_id", appinfo.marketId)
                                .addHeader("uuid", "")
                                .addHeader("webp","0")
                                .addHeader("type", "android")
                                .addHeader("version", appinfo.versionName)
                                .addHeader("app_version", appinfo.versionCode + "")
                                .addHeader("client_type", appinfo.clientType)
                                .build();
                    }

                    @Override
                    public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                        return null;
                    }
                };
            }

            @Override
            public boolean handleError(ResponseThrowable error) {
                Logger.d("error.getMessage()=" + error.getMessage() + " error.getType()=" + error.getType());
                // Error type "0023" is handled here: show a toast, clear the user as in a logout,
                // and open StoreEntryActivity. NEW_TASK is needed because the application context
                // is used. Returning true marks the error as handled; other types go to the
                // default handling.
                if ("0023".equalsIgnoreCase(error.getType())) {
                    //“0023”代表登陆信息无效
                    Logger.d("handleError 0023");
                    ToastUtil.showShort(app.getResources().getString(R.string.login_info_disabled));
                    setUserInfo(null);
                    Router.newIntent(app).to(StoreEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).launch();
                    return true;
                }
                return super.handleError(error);
            }

            @Override
            public HttpLoggingInterceptor.Level configLogEnable() {
                // Full HTTP logging only when log printing is enabled; otherwise none.
                if (sIsPrintLog) {
                    return HttpLoggingInterceptor.Level.ALL;
                } else {
                    return HttpLoggingInterceptor.Level.NONE;
                }
            }
        });
    }

    /**
     * 设置全局进度条Dialog
     */
    private void setProgressDialog() {
        // Keeps one shared progress dialog. If the requested context differs from the one the
        // dialog was built with, the old dialog is dismissed and a new one is created.
        IProgressDialogTransfer.INSTANCE.setProgressDialogListener(new IProgressDialogTransfer.IProgressDialogListener() {
            @Override
            public void showDialog(@NonNull Context ctx) {
                if (progressDialog == null || progressDialog.getContext() != ctx) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    progressDialog = new CommonProgressDialog(ctx, R.style.global_progress_dialog, "");
                }
                // An Activity that is finishing gets no dialog shown, which avoids adding a window
                // to an activity that is going away; other contexts always show it.
                if (ctx instanceof Activity) {
                    if (!((Activity) ctx).isFinishing()) {
                        progressDialog.show();
                    }
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void dismissDialog() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns 0 when device info has not been loaded yet.
     */
    public int getNetType() {
        if (dev != null) {
            return dev.deviceInfo.getNetworktype();
        } else {
            return 0;
        }
    }

    /**
     * Tracks foreground and background switches by counting started minus stopped activities, and
     * keeps the activity stack in ActivityStackManager in step.
     */
    private void initLifecycle(final App app) {
        // 注册Activity生命周期的回调接口(框架自带)
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            private int activitiesNum = 0;
            private long backTime = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 添加到栈中
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A count of 0 means the app is coming to the foreground. A launch event is logged
                // only when backTime is set, meaning an earlier switch to the background, the gap
                // is at least 30000 ms and the activity is not MainActivity. Example: stopped at
                // 100000 and started at 140000 gives 40000 >= 30000, so it logs.
                if (activitiesNum == 0) { // 应用切到前台
                    //从后台切换到前台时间戳
                    long currentTime = System.currentTimeMillis();
                    if (activity != null && !(activity instanceof MainActivity)) {
                        if (backTime != 0) {
                            if (currentTime - 30000 >= backTime) {
                                UleMobileLog.onLaunch(activity,
                                        ValueUtils.isNotEmpty(mUserInfo) && ValueUtils.isStrNotEmpty(mUserInfo.getUsrOnlyid()) ? mUserInfo.getUsrOnlyid() : "",
                                        getSessionID(), "");
                            }
                        }
                    }
                    // Reset so that the first start of a later session is not compared against an
                    // old timestamp.
                    backTime = 0;
                    upLoadAnalytics();
                }
                activitiesNum++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count reaching 0 means every started activity has stopped; the time is
                // stored for the next foreground check, and queued analytics are uploaded.
                activitiesNum--;
                if (activitiesNum == 0) { // 应用切到后台
                    backTime = System.currentTimeMillis();
                    upLoadAnalytics();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 移除出栈
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * 注册微信SDK
     */
    private void registerWeChatApp(String appId) {
        // Called twice from initApp, once for the share app id and once for the pay app id.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(app, appId, true);
        wxApi.registerApp(appId);
    }

    public String getMyShareGoodsToken() {
        return myShareGoodsToken;
    }

    public void setMyShareGoodsToken(String myShareGoodsToken) {
        this.myShareGoodsToken = myShareGoodsToken;
    }

    /**
     * Re-creates the service if it was never created, so callers always receive a non-null
     * instance.
     */
    public LocationService getLocationService() {
        if (locationService == null) {
            initLocation();
        }
        return locationService;
    }

    /**
     * Starting or stopping push also reports the device to the server, with pushFlag "1" for on
     * and "0" for off.
     */
    public void startPush() {
        UMengPushManager.INSTANCE.startPush(app);
        saveAppDeviceInfo("1");
    }

    public void stopPush() {
        UMengPushManager.INSTANCE.stopPush(app);
        saveAppDeviceInfo("0");
    }

    /**
     * Reads mUserInfo, packageinfo and dev directly, so it needs initApp to have run. newUserFlag
     * is "1" only on the first report after cacheUserInfoForLog set the flag, because the flag is
     * cleared right after sending.
     */
    public void saveAppDeviceInfo(String pushFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceToken", getSessionID());
        params.put("userId", mUserInfo.getUsrOnlyid());
        params.put("uuid", "");
        params.put("deviceType", Config.getAppName());
        params.put("version", packageinfo.versionCode);
        params.put("pushFlag", pushFlag);
        params.put("userCode", "");
        params.put("os", "android");
        params.put("org", mUserInfo.getOrgProvince());
        params.put("province", mUserInfo.getOrgProvince());
        params.put("city", mUserInfo.getOrgCity());
        params.put("area", mUserInfo.getOrgArea());
        params.put("town", mUserInfo.getOrgTown());
        params.put("pushSdk", "5");
        params.put("mobileBrand", dev.deviceInfo.getOS_MANUFACTURER());
        params.put("osVersion", dev.deviceInfo.getOS_VERSION_RELEASE());
        params.put("newUserFlag", isNewUserFlag ? "1" : "0");
        UPushInterface.saveAppDeviceInfo(app, params);
        isNewUserFlag = false;
    }

    /**
     * Empty codes are skipped, and each present code gets its own prefix. Example: ("31", "3101",
     * "") adds tags P_31 and C_3101. startPush runs even when no tag was added, which also reports
     * device info again.
     */
    public void addOrganizationTopic(String provinceCode, String cityCode, String areaCode) {
        // 添加组织标签
        if (ValueUtils.isStrNotEmpty(provinceCode)) {
            addTopic("P_" + provinceCode);
        }

        if (ValueUtils.isStrNotEmpty(cityCode)) {
            addTopic("C_" + cityCode);
        }

        if (ValueUtils.isStrNotEmpty(areaCode)) {
            addTopic("A_" + areaCode);
        }
        // 修改推送标签，重新启动推送，保存新标签
        startPush();
    }

    private void addTopic(String tag) {
        UMengPushManager.INSTANCE.addTags(app, tag);
    }

    /**
     * Main process only: all H5 cookies are cleared first, and the default and user cookies are
     * written back only when isLogin is true, so a logged-out state ends with no cookies.
     */
    public void updateCookie() {
        if (UtilTools.isMainProcess(app)) {
            H5CookieManager.removeALlCookie();
            if (isLogin()) {
                H5CookieManager.writeDefaultCookie();
                H5CookieManager.writeH5UserCookie(null);
            }
        }
    }

    /**
     * Initializes the one-key login SDK with its app id; the init callback only logs the result
     * code.
     */
    private void initShanYanSdk() {
        OneKeyLoginManager.getInstance().setDebug(sIsPrintLog);
        OneKeyLoginManager.getInstance().init(App.getInstance(), Config.getShanYanAppId(), (code, result) -> Logger.i("初始化code=" + code + "result==" + result));
    }

    /**
     * Values rejected by isStrNotEmptyAndNull are ignored, so the previous flag stays. Accepted
     * values are kept in memory and in preferences.
     */
    public void setIndexFlag(String indexFlag) {
        if (ValueUtils.isStrNotEmptyAndNull(indexFlag)) {
            this.indexFlag = indexFlag;
            mAppSpUtils.put("index_listings_flag", indexFlag);
        }
    }

    /**
     * The in-memory value is used first; after a restart it is empty, so the stored preference is
     * returned instead, defaulting to "".
     */
    public String getIndexFlag() {
        if (ValueUtils.isNotEmpty(indexFlag)) {
            return indexFlag;
        }
        return (String) mAppSpUtils.get("index_listings_flag", "");
    }

    /**
     * Unlike setIndexFlag, any value, including null or empty, is stored in memory and in
     * preferences.
     */
    public void setSettingCenterVersion(String settingCenterVersion) {
        this.settingCenterVersion = settingCenterVersion;
        mAppSpUtils.put("settingCenterVersion", settingCenterVersion);
    }

    /**
     * Falls back to the stored preference when the in-memory value is empty, for example after a
     * restart.
     */
    public String getSettingCenterVersion() {
        if (ValueUtils.isNotEmpty(settingCenterVersion)) {
            return settingCenterVersion;
        }
        return (String) mAppSpUtils.get("settingCenterVersion", "");
    }

    public LocationInfoModel getLocationInfoModel() {
        return locationInfoModel;
    }

    public void setLocationInfoModel(LocationInfoModel locationInfoModel) {
        this.locationInfoModel = locationInfoModel;
    }

    public ArrayList<TencentPoi> getTencentPoiList() {
        return tencentPoiList;
    }

    public void setTencentPoiList(ArrayList<TencentPoi> tencentPoiList) {
        this.tencentPoiList = tencentPoiList;
    }

    public ComponentListenerManager getComponentListenerManager() {
        return componentListenerManager;
    }
}
