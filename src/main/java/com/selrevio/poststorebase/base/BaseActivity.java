/*
 * Base screen for the app's MVP activities: it inflates a shared layout with a toolbar, an
 * empty-state view and a content container, then calls the subclass's needTitle,
 * getContentLayoutById and updateViews to fill it. Lifecycle hooks drive work shared by every
 * screen. onCreate builds the analytics agent and reads the srcid. onResume refreshes page-view
 * logging, may show the user-protocol dialog or the gesture-unlock screen, checks for updates and
 * reports device data, and onPause flushes the page-view log. The static isShowGestureUnlock flag
 * is shared by all instances: home presses and screen-off events set it, and launching the unlock
 * screen clears it.
 */
package com.selrevio.poststorebase.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpActivity;
import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.norvavel.ule.basenet.util.SecureRandomUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.analytics.entity.UleAnalyticsLogCommon;
import com.selrevio.analytics.interfaces.UleAnalyticsDataInterface;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.ui.LoginActivity;
import com.selrevio.poststorebase.ui.MainActivity;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.RegisterActivity;
import com.selrevio.poststorebase.ui.RegisterStoreActivity;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.ui.UpdateDialogActivity;
import com.selrevio.poststorebase.ui.WithdrawAgreementActivity;
import com.selrevio.poststorebase.ui.pattern.UnlockGesturePasswordActivity;
import com.selrevio.poststorebase.update.UpdateService;
import com.selrevio.poststorebase.utils.AdaptScreenUtils;
import com.selrevio.poststorebase.utils.AndroidBug5497Workaround;
import com.selrevio.poststorebase.utils.HomeWatcher;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.manager.UmengPageManager;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.dialog.DoubleClickDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the presenter type P; the class also acts as retry listener for its
 * EmptyLayout and as the data source for its UleAnalyticsAgent.
 */
public abstract class BaseActivity<P extends IMvpContract.IMvpPresent> extends BaseMvpActivity<P> implements
        EmptyLayout.OnRetryListener, UleAnalyticsDataInterface {

    /**
     * Holds the dialog last built by showProtocolGuide; handleShowProtocolGuide checks it so a
     * second dialog is not stacked while one is showing.
     */
    private DoubleClickDialog protocolDialog;

    public UleToolBar mToolBar;

    public LinearLayout mLlContent;

    protected EmptyLayout mEmptyLayout;

    public View statusBarView;

    protected UleAnalyticsAgent uleAnalyticsAgent;

    private ScreenBroadcastReceiver screenReceiver;

    /**
     * Set to true just before the protocol dialog is shown; this class never sets it back to
     * false.
     */
    protected boolean isShowProtocolDialog = false;//是否显示用户协议框

    /**
     * Static, so it is shared across every activity: home-key presses and screen-off broadcasts
     * set it, launching the unlock screen clears it, and needShowGestureUnlock requires it to be
     * true.
     */
    public static boolean isShowGestureUnlock = false;

    /**
     * A new watcher is created on each onResume and stopped on each onPause, so home presses are
     * watched only while this activity is in front.
     */
    private HomeWatcher mHomeWatcher;

    /**
     * One-shot flag read by isAppOnForeground: when true, that method returns true without asking
     * the system and resets it to false.
     */
    public static boolean isAppOnForeground = false;

    /**
     * 页面进入srcId
     */
    private String srcid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agent takes logPv, logCur and logCti from this instance, so subclass overrides are
        // already in effect here; it must exist before onResume and onPause, which guard on it.
        uleAnalyticsAgent = new UleAnalyticsAgent(logPv(), logCur(), logCti()).setListener(this);
        getSrcid();//获取srcid

        //页面被系统回收后重建时回到首页
        if (savedInstanceState != null) {
            // On recreation after the system reclaimed the page, MainActivity is started in a new,
            // cleared task, so the back stack is replaced by the home screen.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        //解决键盘把输入框顶上去的问题
        if (needKeyBoardBugAssist())
            AndroidBug5497Workaround.assistActivity(this);

        // The first content load passes isRefresh true; onRetry later passes false.
        updateViews(true);
        // Paired with unregisterScreenReceiver in onDestroy.
        registerScreenReceiver();//注册屏幕锁屏广播
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads srcid from the new intent so analytics credits the page to its latest entry
        // point; onResume then publishes it to UleAnalyticsLogCommon.
        getSrcid();
    }

    @Override
    public int getLayoutId() {
        // All subclasses share this layout; their own content goes into ll_content_base through
        // getContentLayoutById.
        return R.layout.activity_base;
    }

    @Override
    public void doSetupView() {
        super.doSetupView();
        statusBarView = findViewById(R.id.status_bar_padding_base);
        mToolBar = findViewById(R.id.tb_base);
        mEmptyLayout = findViewById(R.id.view_empty_layout);
        setTitleVisibility(needTitle());
        mLlContent = findViewById(R.id.ll_content_base);
        if (mLlContent != null) {
            // The content container sits in a RelativeLayout, so its params are cast and given a
            // BELOW rule against the toolbar; a subclass returning false keeps the position set in
            // the XML.
            if (isBelowToolBar()) {
                //内容布局在title下方
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlContent.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.tb_base);
                mLlContent.setLayoutParams(params);
            }
            // The returned View is not used here.
            getContentLayoutById(mLlContent);
        }
    }

    /**
     * Does nothing if the toolbar view was not found in the layout.
     */
    public void setTitleVisibility(boolean needTitle) {
        if (mToolBar != null)
            mToolBar.setVisibility(needTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否包含title
     */
    public abstract boolean needTitle();

    /**
     * 初始化界面内容及数据
     */
    protected abstract void updateViews(final boolean isRefresh);

    /**
     * 根据id获取布局
     */
    public abstract View getContentLayoutById(LinearLayout ll_Content);

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is tinted against the padding view only when the layout provides it.
        if (statusBarView != null) {
            ImmersionBar.with(this)
                    .statusBarView(statusBarView)
                    .transparentStatusBar()
                    .init();
        }
    }

    /**
     * 是否包含androidbug键盘问题
     */
    public boolean needKeyBoardBugAssist() {
        // Defaults to true, so every screen gets AndroidBug5497Workaround in onCreate unless a
        // subclass overrides this.
        return true;
    }

    /**
     * getResources checks onlyAdaptWidth before onlyAdaptHeight, so if both return true only the
     * width adaptation applies.
     */
    public boolean onlyAdaptWidth() {
        return false;
    }

    public boolean onlyAdaptHeight() {
        return false;
    }

    public boolean isBelowToolBar() {
        return true;
    }

    @Override
    public void showEmpty(int empty_status) {
        // One EmptyLayout serves every state; setting this activity as retry listener sends its
        // retry action to onRetry.
        if (mEmptyLayout != null) {
            mEmptyLayout.setRetryListener(this);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setEmptyStatus(empty_status);
        }
    }

    @Override
    public void onRetry() {
        // Switches the empty view to status 1001, then reloads with isRefresh false so the
        // subclass can tell a retry from the first load.
        showEmpty(1001);
        updateViews(false);
    }

    @Override
    public void onSetNet() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK opens the system settings screen outside this app's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (uleAnalyticsAgent != null) {
            // Re-publishes this page's srcid to the shared UleAnalyticsLogCommon, because another
            // activity may have replaced it while this one was paused.
            setSrcid(srcid);
            // logPv appends the current time and a random suffix, so each resume logs a new
            // page-view id.
            uleAnalyticsAgent.onUpdatePv(logPv());
        }

        // Screens are matched by simple class name, so the exclusion list below compares names,
        // not instances.
        String currentActivityName = this.getClass().getSimpleName();
        //下列页面不弹用户协议框
        if (!WithdrawAgreementActivity.class.getSimpleName().equals(currentActivityName) //协议
                && !RegisterStoreActivity.class.getSimpleName().equals(currentActivityName)//注册商户
                && !RegisterActivity.class.getSimpleName().equals(currentActivityName)//注册
                && !MainActivity.class.getSimpleName().equals(currentActivityName)//首页
                && !LoginActivity.class.getSimpleName().equals(currentActivityName)//登录
                && !StoreEntryActivity.class.getSimpleName().equals(currentActivityName)//开店
                && !UpdateDialogActivity.class.getSimpleName().equals(currentActivityName)//升级弹窗
        ) {
            //查看协议
            handleShowProtocolGuide();
        }

        //如果手势密码被设置
        Object isGestureUnlockSet = AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "");
        //手势解锁已开启且不是首页时显示手势解锁
        if ("0".equals(isGestureUnlockSet)
                && !MainActivity.class.getSimpleName().equals(currentActivityName))
            showGestureUnlock();

        registerHomeReceiver();

        //距上次检查超过缓存时间后调用
        if (UtilTools.isCacheTimeOver("check_update_catche_time_key", 21600000L) == 1) {
            //自动检查更新
            checkUpdate(false);
        }
        //上报设备信息
        openAndDevice();

        // Paired with umengPause in onPause, which uses the same simple class name.
        UmengPageManager.umengResume(this, currentActivityName);
    }

    /**
     * Collects user, device and location fields into a flat map and passes it to
     * UleAnalyticsManager.onDevice on every resume; any exception from the lookups is caught and
     * printed, so reporting never aborts onResume.
     */
    private void openAndDevice() {
        try {
            String latLon = "";
            // Stays empty unless both coordinates are known, e.g. latitude 31.2 and longitude
            // 121.5 give "31.2,121.5".
            if (!TextUtils.isEmpty(AppManager.latitude) && !TextUtils.isEmpty(AppManager.longitude))
                latLon = AppManager.latitude + "," + AppManager.longitude;

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Height comes first: a display 1080 wide and 2340 high gives "2340*1080". The metrics
            // come from the adapted Resources that getResources returns.
            String resolution = screenHeight + "*" + screenWidth;

            Map<String, Object> model = new HashMap<String, Object>();

                // Logged-in users report from the live UserInfo; otherwise the values cached in
                // preferences are sent, each defaulting to an empty string. org and province both
                // carry the province.
                if (AppManager.getAppManager().isLogin()){
                    UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                    model.put("userID", userInfo.getUsrOnlyid());
                    model.put("org", userInfo.getOrgProvince());
                    model.put("province", userInfo.getOrgProvince());
                    model.put("city", userInfo.getOrgCity());
                    model.put("area", userInfo.getOrgArea());
                    model.put("town", userInfo.getOrgTown());
                } else {
                    model.put("userID", AppManager.mAppSpUtils.get("preference_log_cache_userid", ""));
                    model.put("org", AppManager.mAppSpUtils.get("preference_log_cache_province", ""));
                    model.put("province", AppManager.mAppSpUtils.get("preference_log_cache_province", ""));
                    model.put("city", AppManager.mAppSpUtils.get("preference_log_cache_city", ""));
                    model.put("area", AppManager.mAppSpUtils.get("preference_log_cache_area", ""));
                    model.put("town", AppManager.mAppSpUtils.get("preference_log_cache_town", ""));
                }
                model.put("mobileBrand", AppManager.getAppManager().dev.deviceInfo.getOS_MANUFACTURER());
                // deviceId and pushDeviceToken are both filled with the session ID.
                model.put("deviceId", AppManager.getAppManager().getSessionID());
                model.put("appVersion", String.valueOf(AppManager.getAppManager().packageinfo.versionCode));
                model.put("osVersion", AppManager.getAppManager().dev.deviceInfo.getOS_VERSION_RELEASE());
                model.put("clientType", Config.getAppName());
                model.put("osType", "android");
                model.put("mobileModel", AppManager.getAppManager().dev.deviceInfo.getOS_MODEL());
                model.put("marketId", AppManager.getAppManager().appinfo.marketId);
                model.put("deviceType", "android");
                model.put("pushDeviceToken", AppManager.getAppManager().getSessionID());
                model.put("appkey", Config.getAppKey());
                model.put("resolution", resolution);
                model.put("oldVersion", AppManager.mAppSpUtils.get("old_version", ""));
                model.put("imei", AppManager.getAppManager().dev.deviceInfo.getImei());
                model.put("imsi", AppManager.getAppManager().dev.deviceInfo.getImsi());
                model.put("sdkInt", AppManager.getAppManager().dev.deviceInfo.getOS_SDK_INT());
                model.put("mac", AppManager.getAppManager().dev.deviceInfo.getMacAddress());
                model.put("latLon", latLon);
                model.put("androidId", android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
                model.put("fingerPrint", AppManager.getAppManager().dev.deviceInfo.getOS_FINGERPRINT());

            UleAnalyticsManager.getsInstance().onDevice(this, model);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示用户协议政策
     */
    private void handleShowProtocolGuide() {
        //用户协议弹窗
        if ((ValueUtils.isEmpty(protocolDialog) || !protocolDialog.isShowing()) && ValueUtils.isNotEmpty(AppManager.getAppManager().getUserInfo())) {
            //用户是否同意合作协议  "1" : 已同意 或无需合作协议；  "0"：有合作协议，未同意
            if ("0".equals(AppManager.getAppManager().getUserInfo().getIsUserProtocol())) {
                isShowProtocolDialog = true;
                showProtocolGuide();//协议
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (uleAnalyticsAgent != null)
            uleAnalyticsAgent.onPvLog();
        unregisterHomeReceiver();
        String currentActivityName = this.getClass().getSimpleName();
        UmengPageManager.umengPause(this, currentActivityName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterScreenReceiver();
    }

    /**
     * 用户协议
     */
    private void showProtocolGuide() {

        //是否同意用户协议
        protocolDialog = new DoubleClickDialog(
                context, R.style.FullScreenDialog);
        // A new full-screen dialog is built on each call, and touching outside it does not close
        // it.
        protocolDialog.setContentView(R.layout.dialog_user_protocol);
        protocolDialog.show();
        protocolDialog.setCanceledOnTouchOutside(false);

        // Opens the agreement page with a confirm button and the agreement URL, then closes the
        // dialog; while getIsUserProtocol stays "0", a later resume shows it again, except on
        // WithdrawAgreementActivity itself.
        protocolDialog.findViewById(R.id.tv_go_read).setOnClickListener(view -> {
            Router.newIntent(context)
                    .to(WithdrawAgreementActivity.class)
                    .putBoolean("showConfirm", true)
                    .putString("needTitle", "true")
                    .putString("load_url", Config.getXieYiUrl())//用户协议
                    .putString("title", getResources().getString(R.string.protocol_name))
                    .launch();
            protocolDialog.dismiss();
        });

        protocolDialog.setOnDismissListener(dialog -> {
        });
    }

    /**
     * 检查更新
     */
    public void checkUpdate(boolean isInitiativeUpdate) {
        // The time is stored before launching, so the isCacheTimeOver check in onResume waits a
        // full interval before the next automatic check; the flag reaches UpdateService under
        // intent_update_initiative_key.
        AppManager.mAppSpUtils.put("check_update_catche_time_key", System.currentTimeMillis());
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_update_initiative_key", isInitiativeUpdate);
        UpdateService.launch(this, bundle);
    }

    /**
     * 设置预览地址
     */
    public void setPreviewUrl(String load_url) {
        // Only launches MyBusinessWebView with the URL as load_url; nothing is kept on this
        // activity.
        Router
                .newIntent(context)
                .to(MyBusinessWebView.class)
                .putString("load_url", load_url)
                .launch();
    }

    /**
     * Reuses an existing receiver object and registers it for screen on and off; called once, from
     * onCreate.
     */
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        // Relies on onCreate having registered the receiver; Android throws
        // IllegalArgumentException when a receiver that is not registered is unregistered.
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
    }

    private void unregisterHomeReceiver() {
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
    }

    private void registerHomeReceiver() {
        mHomeWatcher = new HomeWatcher(context);
        // 设置监听
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // Short and long home presses both arm the flag, so the unlock screen can show on
                // the next check.
                isShowGestureUnlock = true;
            }

            @Override
            public void onHomeLongPressed() {
                isShowGestureUnlock = true;
            }
        });
        mHomeWatcher.startWatch();
    }

    /**
     * The one-shot static flag answers true once; otherwise the method scans running processes for
     * one named exactly like the package with IMPORTANCE_FOREGROUND, and returns false if the
     * service or the list is unavailable.
     */
    public boolean isAppOnForeground() {
        //获得app启动状态
        if (isAppOnForeground) {
            isAppOnForeground = false;
            return true;
        }
        // 获取Activity管理
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        if (ValueUtils.isEmpty(activityManager))
            return false;
        //返回前端运行进程列别
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        //枚举标准程序包名列表，并判断是否处于前端运行进程
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each live BaseActivity registers its own instance, so screen events reach every one; on
     * screen off it arms the gesture flag and, if the app is in front, shows the unlock screen.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Compares the outer activity's context class name, so the receiver on the login
            // screen ignores screen events.
            if (LoginActivity.class.getSimpleName().equals(BaseActivity.this.context.getClass().getSimpleName())) {
                return;
            }

            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                //开屏
                Logger.i("ACTION_SCREEN_ON");
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                //锁屏
                Logger.i("ACTION_SCREEN_OFF");
                // Set before the foreground check, so even when the app is in the background the
                // unlock screen can show on the next resume.
                isShowGestureUnlock = true;
                if (isAppOnForeground())
                    showGestureUnlock();
            }
        }
    }


    @Override
    public Resources getResources() {
        // Every resource lookup, including the display metrics read in openAndDevice, goes through
        // AdaptScreenUtils with the fixed values 750 and 1334; the two flags choose width-only or
        // height-only scaling.
        if (onlyAdaptWidth()) {
            return AdaptScreenUtils.adaptWidth(super.getResources(), 750);
        } else if (onlyAdaptHeight()) {
            return AdaptScreenUtils.adaptHeight(super.getResources(), 1334, false);
        } else {
            return AdaptScreenUtils.adapt(super.getResources(), 750, 1334, false);
        }
    }

    public void showGestureUnlock() {

        Logger.e("手势开关0是开：" + !"".equals(AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "")) + "  isShowGestureUnlock=" + isShowGestureUnlock + " 是否设置了手势密码：" + AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));
        //如果有手势密码 则跳转手势登入界面
        if (needShowGestureUnlock()) {
            isShowGestureUnlock = false;
            // Passes param_need_tomain_ifnull_key false here; the static overload passes true and
            // also forwards a ParseParamsModel.
            Router.newIntent(context)
                    .to(UnlockGesturePasswordActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putBoolean("param_need_tomain_ifnull_key", false)
                    .launch();
        }
    }

    /**
     * Static variant for callers without an activity instance; besides the same checks, it puts
     * model under jump_next_step_key for the unlock screen.
     */
    public static void showGestureUnlock(Context context, ParseParamsModel model) {

        Logger.e("手势开关0是开：" + !"".equals(AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "")) + "  isShowGestureUnlock=" + isShowGestureUnlock + " 是否设置了手势密码：" + AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));
        //如果有手势密码 则跳转手势登入界面
        if (needShowGestureUnlock()) {
            isShowGestureUnlock = false;
            Router.newIntent(context)
                    .to(UnlockGesturePasswordActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putParcelable("jump_next_step_key", model)
                    .putBoolean("param_need_tomain_ifnull_key", true)
                    .launch();
        }
    }

    /**
     * All three must hold: a non-empty value under gesture_key plus the mobile number, the static
     * flag armed by a home press or screen-off, and the per-user unlock setting equal to "0".
     */
    public static boolean needShowGestureUnlock() {
        //如果有手势密码 则跳转手势登入界面
        return ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""))
                && isShowGestureUnlock//切换到后台重新回到前台
                && "0".equals(AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));//手势解锁已开启
    }

    public UleAnalyticsAgent getUleAnalyticsAgent() {
        return uleAnalyticsAgent;
    }

    /**
     * 获取srcid页面入口
     */
    private void getSrcid() {
        // An srcid extra on the intent wins and is also written to the shared
        // UleAnalyticsLogCommon. Without one, the page takes whatever srcid is shared at the time:
        // a page opened with "a" makes "a" global, and a later page opened without the extra also
        // gets "a".
        if (getIntent() != null) {
            srcid = getIntent().getStringExtra("srcid");
            if (!TextUtils.isEmpty(srcid)) {
                UleAnalyticsLogCommon.setSrcid(srcid);
            }
        }

        if (TextUtils.isEmpty(srcid)) {
            srcid = UleAnalyticsLogCommon.getSrcid();
        }
    }

    /**
     * 设置页面srcid
     */
    protected void setSrcid(String srcid) {
        // Updates both this page's copy and the shared value that analytics logs read.
        this.srcid = srcid;
        UleAnalyticsLogCommon.setSrcid(srcid);
    }

    @Override
    public String logCur() {
        // Null by default; logPv embeds this value, so without an override the page-view id starts
        // with the text "null".
        return null;
    }

    @Override
    public String logPv() {
        // Page-view id: logCur, then the current epoch milliseconds, then three random letters or
        // digits, e.g. "home" + 1234567890123 + "x7k".
        return logCur() + System.currentTimeMillis() + SecureRandomUtil.genRandomNumAndLetter(3);
    }

    @Override
    public String logCti() {
        return null;
    }

    @Override
    public Map<String, Object> logPage() {
        // A new map on each call, carrying only the srcid this page entered with.
        Map<String, Object> pageParamsMap = new HashMap<>();
        pageParamsMap.put("srcid", srcid);//页面传入的srid
        return pageParamsMap;
    }
}
