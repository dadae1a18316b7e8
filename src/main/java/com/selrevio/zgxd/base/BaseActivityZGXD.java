/*
 * Base screen for MVP activities that layers shared behaviour over BaseMvpActivity. onCreate
 * builds the analytics agent, reads srcid and calls updateViews(true), while doSetupView wires the
 * toolbar, empty layout and content container from activity_base and hands the container to
 * getContentLayoutById. Each onResume re-publishes srcid and a new page view, may show the
 * user-protocol dialog or gesture unlock, starts a HomeWatcher, throttles update checks and
 * resends device analytics; onPause and onDestroy release those listeners. The static flags
 * isShowGestureUnlock and isAppOnForeground are shared by every instance: home presses and
 * screen-off broadcasts set them, and needShowGestureUnlock and isAppOnForeground consume them.
 */
package com.selrevio.zgxd.base;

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
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.jump.ui.MainActivityJump;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: activity基类
 */
public abstract class BaseActivityZGXD<P extends IMvpContract.IMvpPresent> extends BaseMvpActivity<P> implements EmptyLayout.OnRetryListener,
        UleAnalyticsDataInterface {
    /**
     * Assigned in doSetupView; it stays null before that, and also stays null if the layout has no
     * ll_content_base.
     */
    public LinearLayout mLlContent;
    public UleToolBar mToolBar;
    /**
     * initImmersionBar skips the transparent status bar setup while this is null.
     */
    public View statusBarView;
    protected EmptyLayout mEmptyLayout;
    /**
     * 是否显示弹框
     **/
    public static boolean isShowGestureUnlock = false;
    /**
     * 判断App是否在前台
     **/
    public static boolean isAppOnForeground = false;
    /**
     * Recreated on every onResume and stopped in onPause, so home presses are only watched while
     * this activity is resumed.
     */
    private HomeWatcher mHomeWatcher;
    /**
     * Becomes true once handleShowProtocolGuide opens the dialog; subclasses can read it.
     */
    protected boolean isShowProtocolDialog = false;
    /**
     * Kept so handleShowProtocolGuide does not build a second dialog while one is still showing.
     */
    private DoubleClickDialog protocolDialog;
    /**
     * 大数据统计帮助类
     **/
    protected UleAnalyticsAgent uleAnalyticsAgent;
    /**
     * 大数据统计srcid
     **/
    private String srcid;

    /**
     * Every subclass shares activity_base; its own UI goes into ll_content_base through
     * getContentLayoutById.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * 初始化View
     *
     * @param isInit true-第一次初始化，false-以后的刷新
     */
    protected abstract void updateViews(boolean isInit);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 大数据统计帮助类
        uleAnalyticsAgent = new UleAnalyticsAgent(logPv(), logCur(), logCti()).setListener(this);
        // The agent was just built from this activity's logPv, logCur and logCti, so subclass
        // overrides are already in effect; srcid is then loaded before any page view is recorded.
        getSrcid();
        // 如果应用被系统回收重启恢复则直接跳到主界面
        if (null != savedInstanceState) {
            // When the activity is restored from saved state, a fresh MainActivity is launched on
            // a cleared task with no animation; execution still continues through the rest of
            // onCreate.
            Router.newIntent(this)
                    .to(MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .anim(-1, -1)
                    .launch();
        }

        // Subclasses return false from needKeyBoardBugAssist to opt out of the layout-resize
        // workaround.
        if (needKeyBoardBugAssist()) {
            AndroidBug5497Workaround.assistActivity(this);
        }

        /*初始化界面*/
        updateViews(true);
        // 注册亮屏、灭屏状态广播
        registerScreenReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs the srcid lookup when an existing instance receives a new intent.
        getSrcid();
    }

    @Override
    public void doSetupView() {
        super.doSetupView();

        statusBarView = findViewById(R.id.status_bar_padding_base);

        mToolBar = findViewById(R.id.tb_base);
        mEmptyLayout = findViewById(R.id.view_empty_layout);
        // Toolbar visibility is set once here from needTitle; setTitleVisibility can change it
        // later.
        setTitleVisibility(needTitle());

        mLlContent = findViewById(R.id.ll_content_base);
        if (mLlContent != null) {
            // The cast requires ll_content_base to be a direct child of a RelativeLayout in
            // activity_base; when isBelowToolBar is false, the rule is not added and the content
            // overlaps the toolbar.
            if (isBelowToolBar()) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLlContent.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, R.id.tb_base);
                mLlContent.setLayoutParams(lp);
            }
            // Subclasses place their page into the container; the returned View is ignored here.
            getContentLayoutById(mLlContent);
        }
    }

    /**
     * 设置标题的可见性
     *
     * @param visibility true --> 可见
     */
    public void setTitleVisibility(boolean visibility) {
        // Does nothing while mToolBar is null, for example before doSetupView has run.
        if (mToolBar != null) {
            mToolBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar padding view is only bound when activity_base contained it; otherwise
        // only the setup from super applies.
        if (statusBarView != null) {
            //需要在顶部空白处设置白色区域
            ImmersionBar.with(this).statusBarView(statusBarView)
                    .transparentStatusBar()
                    .init();
        }
    }

    /**
     * 是否需要使用 ToolBar
     *
     * @return 返回 true 需要 false 其他
     */
    public abstract boolean needTitle();

    /**
     * 是否使 LinearLayout（R.id.ll_content_base） 位于 ToolBar（R.id.tb_base） 的下方
     *
     * @return true --> 位于下方 ；false --> 与 ToolBar 重叠
     */
    public boolean isBelowToolBar() {
        return true;
    }

    /**
     * 加载主界面布局
     *
     * @param llContent
     */
    public abstract View getContentLayoutById(LinearLayout llContent);

    @Override
    public void showEmpty(int status) {
        // The retry listener is re-attached on every call, so onRetry and onSetNet route back to
        // this activity; nothing happens when there is no empty layout.
        EmptyLayout el = mEmptyLayout;
        if (el != null) {
            el.setRetryListener(this);
            el.setVisibility(View.VISIBLE);
            el.setEmptyStatus(status);
        }
    }

    /**
     * EmptyLayout 点击重试
     */
    @Override
    public void onRetry() {
        // Shows status 1001 first, then calls updateViews(false) so subclasses reload as a refresh
        // rather than a first initialisation.
        showEmpty(1001);
        updateViews(false);
    }

    /**
     * EmptyLayout 点击设置网络
     */
    @Override
    public void onSetNet() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK opens the system settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 页面统计标识，子类按需覆盖
     *
     * @return
     */
    @Override
    public String logCur() {
        // Default null; subclasses override it with their page identifier.
        return null;
    }

    /**
     * 请使用自己的页面统计id
     *
     * @return
     */
    @Override
    public String logPv() {
        // Builds a fresh id on every call from logCur, the current epoch milliseconds and three
        // random letters or digits; e.g. "home" at 123456 gives "home123456" plus three
        // characters, and with the default null logCur the prefix is the text "null".
        return logCur() + System.currentTimeMillis() + SecureRandomUtil.genRandomNumAndLetter(3);
    }

    /**
     * @return
     * @description: 大数据推送的srcid
     */
    @Override
    public Map<String, Object> logPage() {
        // Reports the current srcid, which may be null when neither the intent nor the shared
        // holder had one.
        Map<String, Object> params = new HashMap<>();
        params.put("srcid", srcid);
        return params;
    }

    @Override
    public String logCti() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计业务请勿删除
        if (uleAnalyticsAgent != null) {
            // Pushes this page's srcid back to the shared holder, which another activity may have
            // replaced in the meantime, then starts a new page-view id.
            setSrcid(srcid);
            uleAnalyticsAgent.onUpdatePv(logPv());
        }
        // The pages listed below are exempt from the protocol prompt, matched by full class name;
        // every other page checks it on each resume.
        String className = getClass().getName();
        // 用户登录时，弹出同意更新用户协议弹框
        if (!className.equals(WithdrawAgreementActivity.class.getName())
                && !getClass().getName().equals(RegisterStoreActivity.class.getName())
                && !getClass().getName().equals(RegisterActivity.class.getName())
                && !className.equals(MainActivity.class.getName())
                && !className.equals(LoginActivity.class.getName())
                && !className.equals(StoreEntryActivity.class.getName())
                && !className.equals(UpdateDialogActivity.class.getName())
                && !className.equals(MainActivityJump.class.getName())) {
            handleShowProtocolGuide();
        }

        // 用户已设置手势密码 并且 不是mainactivity则跳转到UnlockingActivity页面
        String gesture = "unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber();
        // Gesture state is stored per mobile number under "unlock" plus that number; the value "0"
        // triggers the unlock check on every page except MainActivity, and needShowGestureUnlock
        // still decides whether anything opens.
        Object unlocking = AppManager.mAppSpUtils.get(gesture, "");
        if ("0".equals(unlocking) && !getClass().getName().equals(MainActivity.class.getName())) {
            showGestureUnlock();
        }

        // 注册 HomeWatcher
        registerHomeReceiver();

        // 6小时更新一次
        if (1 == UtilTools.isCacheTimeOver("check_update_catche_time_key", 1000L * 60 * 60 * 6)) {
            // 1000*60*60*6 = 21,600,000 ms, i.e. six hours. checkUpdate stores the current time
            // under the same key, so the next automatic check is measured from this moment.
            checkUpdate(false);
        }
        // The device event is resent on every resume, not only once per launch.
        openAndDevice();
        UmengPageManager.umengResume(this, className);
    }

    /**
     * 大数据统计 device,防止大数据有时候采集不到位置信息,特在这里重复发送
     */
    private void openAndDevice() {
        String resolution;/*手机分辨率*/
        String latLon;/*经纬度*/
        // Any exception while collecting fields is printed, and no device event is sent for this
        // resume.
        try {
            latLon = "";
            // latLon stays empty unless both coordinates are non-empty; e.g. "1.5" and "2.5" give
            // "1.5,2.5".
            if (!TextUtils.isEmpty(AppManager.getAppManager().latitude) && !TextUtils.isEmpty(AppManager.getAppManager().longitude)) {
                latLon = AppManager.getAppManager().latitude + "," + AppManager.getAppManager().longitude;
            }
            int height = getResources().getDisplayMetrics().heightPixels;
            int width = getResources().getDisplayMetrics().widthPixels;
            // Format is height*width, e.g. "1920*1080" for a 1920-pixel-high, 1080-pixel-wide
            // display. It is read through this class's overridden getResources.
            resolution = height + "*" + width;
            // 设备信息打包
            Map<String, Object> deviceMap = new HashMap<String, Object>();
            // Logged-in users report live profile fields; otherwise, cached values from shared
            // preferences are used, defaulting to empty strings. Both branches fill org with the
            // province value.
            if (AppManager.getAppManager().isLogin()) {
                UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                deviceMap.put("userID", userInfo.getUsrOnlyid());
                deviceMap.put("org", userInfo.getOrgProvince());
                deviceMap.put("province", userInfo.getOrgProvince());
                deviceMap.put("city", userInfo.getOrgCity());
                deviceMap.put("area", userInfo.getOrgArea());
                deviceMap.put("town", userInfo.getOrgTown());
            } else {
                deviceMap.put("userID", AppManager.mAppSpUtils.get("preference_log_cache_userid", ""));
                deviceMap.put("org", AppManager.mAppSpUtils.get("preference_log_cache_province", ""));
                deviceMap.put("province", AppManager.mAppSpUtils.get("preference_log_cache_province", ""));
                deviceMap.put("city", AppManager.mAppSpUtils.get("preference_log_cache_city", ""));
                deviceMap.put("area", AppManager.mAppSpUtils.get("preference_log_cache_area", ""));
                deviceMap.put("town", AppManager.mAppSpUtils.get("preference_log_cache_town", ""));
            }
            deviceMap.put("mobileBrand", AppManager.getAppManager().dev.deviceInfo.getOS_MANUFACTURER());
            deviceMap.put("deviceId", AppManager.getAppManager().getSessionID());
            deviceMap.put("appVersion", String.valueOf(AppManager.getAppManager().packageinfo.versionCode));
            deviceMap.put("osVersion", AppManager.getAppManager().dev.deviceInfo.getOS_VERSION_RELEASE());
            deviceMap.put("clientType", Config.getAppName());
            deviceMap.put("osType", "android");
            deviceMap.put("mobileModel", AppManager.getAppManager().dev.deviceInfo.getOS_MODEL());
            deviceMap.put("marketId", AppManager.getAppManager().appinfo.marketId);
            deviceMap.put("deviceType", "android");
            // Uses the same session id as deviceId.
            deviceMap.put("pushDeviceToken", AppManager.getAppManager().getSessionID());
            deviceMap.put("appkey", Config.getAppKey());
            deviceMap.put("resolution", resolution);
            deviceMap.put("oldVersion", AppManager.mAppSpUtils.get("old_version", ""));
            deviceMap.put("imei", AppManager.getAppManager().dev.deviceInfo.getImei());
            deviceMap.put("imsi", AppManager.getAppManager().dev.deviceInfo.getImsi());
            deviceMap.put("sdkInt", AppManager.getAppManager().dev.deviceInfo.getOS_SDK_INT());
            deviceMap.put("mac", AppManager.getAppManager().dev.deviceInfo.getMacAddress());
            deviceMap.put("latLon", latLon);
            deviceMap.put("androidId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            deviceMap.put("fingerPrint", AppManager.getAppManager().dev.deviceInfo.getOS_FINGERPRINT());

            // 发送设备统计事件
            UleAnalyticsManager.getsInstance().onDevice(this, deviceMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出用户协议引导框<br/>
     * 用户尚未同意协议且弹框未显示时弹出<br/>
     * UserInfo中协议url可动态变更，为空则使用默认url<br/>
     */
    private void handleShowProtocolGuide() {
        // Builds a new dialog only if none exists or the previous one is no longer showing, user
        // info is present, and its protocol flag equals "0".
        if ((ValueUtils.isEmpty(protocolDialog) || !protocolDialog.isShowing())
                && ValueUtils.isNotEmpty(AppManager.getAppManager().getUserInfo())
                && "0".equals(AppManager.getAppManager().getUserInfo().getIsUserProtocol())) {
            isShowProtocolDialog = true;
            showProtocolGuide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计业务请勿删除
        if (uleAnalyticsAgent != null) {
            // Flushes the page-view log for this visit; the next onResume starts a new id.
            uleAnalyticsAgent.onPvLog();
        }
        // 取消注册 HomeWatcher
        unregisterHomeReceiver();
        UmengPageManager.umengPause(this, getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Releases the screen receiver that onCreate registered once for this instance.
        super.onDestroy();
        // 销毁监听App亮屏灭屏状态广播
        unregisterScreenReceiver();
    }

    /**
     * 弹出引导页面
     */
    private void showProtocolGuide() {
        // Touches outside the dialog do not dismiss it; the read button closes it after launching
        // the protocol page.
        protocolDialog = new DoubleClickDialog(context, R.style.FullScreenDialog);
        protocolDialog.setContentView(R.layout.dialog_user_protocol);
        protocolDialog.show();
        protocolDialog.setCanceledOnTouchOutside(false);

        // Opens the protocol page with a confirm button and a title bar. It uses the URL from
        // UserInfo when that is non-empty, otherwise a built-in default, and then dismisses the
        // dialog.
        protocolDialog.findViewById(R.id.tv_go_read).setOnClickListener(view -> {
            // 跳转到协议详情页面
            Router.newIntent(context)
                    .to(WithdrawAgreementActivity.class)
                    .putBoolean("showConfirm", true)// 显示确定按钮
                    .putString("needTitle", "true")// 需要标题栏
                    .putString("load_url", ValueUtils.isStrNotEmptyAndNull(AppManager.getAppManager().getUserInfo().getProtocolUrl())
                            ? AppManager.getAppManager().getUserInfo().getProtocolUrl()
                            : "https://agreement.example/event/protocol.html")// 协议地址
                    .putString("title", this.getResources().getString(R.string.protocol_name))// 标题栏名称
                    .launch();
            protocolDialog.dismiss();
        });

        protocolDialog.setOnDismissListener(dialog -> {
        });
    }

    /**
     * 是否需要适配键盘bug
     *
     * @return true--适配，false--不适配
     */
    public boolean needKeyBoardBugAssist() {
        return true;
    }

    /**
     * description: 检查更新
     *
     * @param viewJump true：用户主动检查，false：自动检查
     */
    public void checkUpdate(boolean viewJump) {
        // The timestamp is written before launching, so manual checks also restart the six-hour
        // throttle in onResume; viewJump reaches UpdateService as intent_update_initiative_key.
        AppManager.mAppSpUtils.put("check_update_catche_time_key", System.currentTimeMillis());
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_update_initiative_key", viewJump);
        UpdateService.launch(BaseActivityZGXD.this, bundle);
    }

    @Override
    public Resources getResources() {
        // The width-only path wins when both overrides return true. Width uses 750, height uses
        // 1334, and the default passes both; all resource lookups in this activity, including
        // display metrics, go through this result.
        if (onlyAdaptWidth()) {
            /*
             * 只适配宽
             */
            return AdaptScreenUtils.adaptWidth(super.getResources(), 750);
        } else if (onlyAdaptHeight()) {
            /*
             * 只适配高
             */
            return AdaptScreenUtils.adaptHeight(super.getResources(), 1334, false);
        } else {
            return AdaptScreenUtils.adapt(super.getResources(), 750, 1334, false);
        }
    }

    /**
     * 在网页中打开预览地址
     *
     * @param urls
     */
    public void setPreviewUrl(String urls) {
        // Opens MyBusinessWebView with the given string as load_url, without checking it.
        Router.newIntent(context)
                .to(MyBusinessWebView.class)
                .putString("load_url", urls)
                .launch();
    }

    /**
     * 是否只适配宽度
     *
     * @return
     */
    public boolean onlyAdaptWidth() {
        return false;
    }

    /**
     * 是否只适配高度
     *
     * @return
     */
    public boolean onlyAdaptHeight() {
        return false;
    }

    /**
     * Created lazily and registered in onCreate for screen on and off actions.
     */
    private BaseActivityZGXD<P>.ScreenBroadcastReceiver screenReceiver;

    /**
     * 注册亮屏灭屏广播监听
     */
    private void registerScreenReceiver() {
        // 给App注册一个亮屏灭屏状态监听广播
        if (null == screenReceiver) {
            screenReceiver = new ScreenBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON); // 注册亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF); // 注册灭屏广播
        // Each live activity registers its own receiver, so a single screen-off reaches every
        // instance that has not yet been destroyed.
        registerReceiver(screenReceiver, filter);
    }

    /**
     * On screen-off, it marks the app as needing gesture unlock and shows the unlock screen at
     * once if the app is in the foreground; screen-on is only logged.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录界面不处理亮屏灭屏广播
            if (LoginActivity.class.getName().equals(BaseActivityZGXD.this.context.getClass().getName())) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {     //开屏
                Logger.i("ACTION_SCREEN_ON");
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {   //锁屏
                Logger.i("ACTION_SCREEN_OFF");
                isShowGestureUnlock = true;
                if (isAppOnForeground()) {
                    showGestureUnlock();
                }
            }
        }
    }


    /**
     * 关闭监听App亮屏锁屏状态广播
     */
    private void unregisterScreenReceiver() {
        if (null != screenReceiver) {
            // Runs only if onCreate created the receiver.
            unregisterReceiver(screenReceiver);
        }
    }

    /**
     * 关闭监听home按键状态广播
     */
    private void unregisterHomeReceiver() {
        if (null != mHomeWatcher) {
            mHomeWatcher.stopWatch();
        }
    }

    /**
     * 注册监听 Home 键广播，在 BaseActivity 中注册、取消注册，使得所有的 Activity 都有手势解锁的功能
     */
    private void registerHomeReceiver() {
        // A new watcher on each resume: a home press or long press sets the shared flag, so the
        // next resumed page can show gesture unlock through onResume.
        mHomeWatcher = new HomeWatcher(context);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                isShowGestureUnlock = true;
            }

            @Override
            public void onHomeLongPressed() {
                isShowGestureUnlock = true;
            }
        });
        // 开始监听
        mHomeWatcher.startWatch();
    }

    /**
     * 判断App是否在前台
     *
     * @return true--在前台
     */
    public boolean isAppOnForeground() {
        // A pending true from the static flag is consumed once: it is reset and returned without
        // querying the system.
        if (isAppOnForeground) {
            isAppOnForeground = false;
            return true;
        }
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        if (ValueUtils.isEmpty(activityManager)) {
            return false;
        }
        // Otherwise, it scans running processes for one named like this package with
        // IMPORTANCE_FOREGROUND; a null manager or null list gives false.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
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
     * 需要时弹出手势密码解锁界面
     */
    public void showGestureUnlock() {
        Logger.e("手势开关0是开：" + ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "")) + "  isShowGestureUnlock=" + isShowGestureUnlock + " 是否设置了手势密码：" + AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));
        // The flag is cleared before launching, so later calls do nothing until a home press or
        // screen-off sets it again.
        if (needShowGestureUnlock()) {
            isShowGestureUnlock = false;
            Router.newIntent(context)
                    .to(UnlockGesturePasswordActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putBoolean("param_need_tomain_ifnull_key", false)
                    .launch();
        }
    }

    /**
     * @param context        上下文Context
     * @param parseParamsModel 解锁之后跳转的下一步参数
     * @description: 手势登录解锁之后，比如通知消息跳转，再进行跳转到下一个界面
     */
    public static void showGestureUnlock(Context context, ParseParamsModel parseParamsModel) {
        Logger.e("手势开关0是开：" + ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "")) + "  isShowGestureUnlock=" + isShowGestureUnlock + " 是否设置了手势密码：" + AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));
        if (needShowGestureUnlock()) {
            isShowGestureUnlock = false;
            // Same checks as the instance method, but this also passes parseParamsModel as the
            // next step and sets param_need_tomain_ifnull_key to true instead of false.
            Router.newIntent(context)
                    .to(UnlockGesturePasswordActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putParcelable("jump_next_step_key", parseParamsModel)
                    .putBoolean("param_need_tomain_ifnull_key", true)
                    .launch();
        }
    }

    /**
     * 判断App是否需要手势解锁
     * 1.已设置手势密码
     * 2.已标记需要显示手势解锁
     * 3.手势解锁开关已开启
     *
     * @return
     */
    public static boolean needShowGestureUnlock() {
        // All three must hold: a non-empty gesture_key entry for the current mobile number, the
        // static flag set, and the unlock entry equal to "0". For example, a set flag with unlock
        // "1" returns false.
        return ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""))
                && isShowGestureUnlock && "0".equals(AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));
    }

    public UleAnalyticsAgent getUleAnalyticsAgent() {
        return uleAnalyticsAgent;
    }

    /**
     * 获取上一个页面传递过来的srcid
     */
    private void getSrcid() {
        // A non-empty intent srcid also replaces the shared value, so later pages inherit it.
        // Otherwise the shared value is used, which means a page without its own srcid reports the
        // last one seen.
        if (getIntent() != null) {
            srcid = getIntent().getStringExtra("srcid");
            if (!TextUtils.isEmpty(srcid)) {
                UleAnalyticsLogCommon.setSrcid(srcid);
            }
        }
        if (TextUtils.isEmpty(srcid)) {
            //从共享变量获取srcid
            srcid = UleAnalyticsLogCommon.getSrcid();
        }
    }

    /**
     * setSrcid
     */
    protected void setSrcid(String srcid) {
        // Updates the field and the shared holder together so logPage and later pages agree.
        this.srcid = srcid;
        UleAnalyticsLogCommon.setSrcid(srcid);
    }
}
