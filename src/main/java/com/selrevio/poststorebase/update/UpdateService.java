/*
 * Checks a remote update index for this app's market and reacts in one of three ways: it opens an
 * update dialog, pre-downloads the APK in the background, or reports that no update is needed.
 * launch starts the service, using a foreground start on Android 8.0 and later. onCreate reads the
 * installed app info. onStartCommand records whether the user asked for the check and posts the
 * required foreground notification. The queued intent then reaches onHandleIntent, which runs
 * checkUpdate. Every result path ends in needUpdate or noNeedUpdate, and each of these calls
 * stopSelf.
 */
package com.selrevio.poststorebase.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.NotificationHelper;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.download.DownLoadCallBack;
import com.norvavel.ule.basenet.download.DownLoadManager;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.entities.AppInfo;
import com.selrevio.poststorebase.model.UpdateControlModel;
import com.selrevio.poststorebase.model.UpdateModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.UpdateDialogActivity;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UpdateUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.Iterator;
import java.util.List;

public class UpdateService extends IntentService {

    /**
     * Boolean extra that marks a check the user started by hand. Such a check always takes the
     * dialog branch of needUpdate and toasts when there is nothing new.
     */
    public static final String INTENT_UPDATE_INITIATIVE_KEY = "intent_update_initiative_key";

    private static final String TAG = "UpdateService";
    /**
     * Set from the latest start intent in onStartCommand and read later by the result handlers;
     * defaults to an automatic check.
     */
    private boolean isInitiativeUpdate = false;
    /**
     * Filled in onCreate, before any intent is handled, and used for market matching and version
     * comparison.
     */
    private AppInfo appInfo;

    public UpdateService() {
        super(TAG);
    }

    /**
     * The bundle is copied into the intent as extras, so callers put INTENT_UPDATE_INITIATIVE_KEY
     * in it. A null context makes this a no-op.
     */
    public static void launch(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtras(bundle);
        // 8.0之后的版本，不能是直接start service。需要是startForgroundService
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.t(TAG).i("startForegroundService");
            context.startForegroundService(intent);
        }else {
            context.startService(intent);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once per service instance; filterUpdateData and showUpdateTip depend on it being
        // non-null.
        appInfo = AppManager.getAppManager().appinfo;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Logger.t(TAG).i("onStartCommand");

        if (intent != null) {
            // A null intent leaves the previous value in place rather than resetting it to false.
            isInitiativeUpdate = intent.getBooleanExtra(INTENT_UPDATE_INITIATIVE_KEY, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started with startForegroundService must call startForeground soon after
            // it starts, or the system stops it. This is why the same API level check appears here
            // and in launch.
            startForeground(Constant.ForeGroundServiceId.updateService, new NotificationHelper(UpdateService.this)
                    .init("ylxd_one", Constant.NOTIFICATIONCHANNELS.PRIMARY_CHANNEL_NAME, Constant.NOTIFICATIONCHANNELS.PRIMARY_CHANNEL_DESCRIPTION)
                    .setNotificationChannel(1)
                    .getNotification(App.getInstance().getResources().getString(R.string.app_name), "正在运行……",null).build());
        }
            // The superclass queues the intent for the worker thread, which then calls
            // onHandleIntent.
            return super.onStartCommand(intent, flags, startId);
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The intent itself is ignored; the manual flag was already captured in onStartCommand.
        checkUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).i("onDestroy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the notification posted in onStartCommand.
            stopForeground(true);
        }
    }
    
    // 检查更新
    public void checkUpdate() {
        // The URL comes from the component listener registered on AppManager. Network errors and
        // any response code other than "0000" (compared ignoring case) both end in noNeedUpdate.
        Api.getYlxdStaticServer().getUpdateModel(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getUpdateModelUrl())
                .compose(RxApiUtil.<UpdateModel>defaultTransformer(this))
                .subscribe(new ApiSubscriber<UpdateModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        Logger.t(TAG).d("error msg :" + ex.getMessage());
                        noNeedUpdate();
                    }

                    @Override
                    public void onNext(UpdateModel updateModel) {
                        if ("0000".equalsIgnoreCase(updateModel.getCode())) {
                            filterUpdateData(updateModel.getIndexInfo());
                        } else {
                            noNeedUpdate();
                        }
                    }
                });
    }

    // 过滤更新信息
    private void filterUpdateData(List<UpdateModel.IndexInfoBean> indexInfo) {
        // The first entry's attribute13, commission_title and attribute10 are saved before any
        // market matching, so they are stored even when no update follows.
        if (indexInfo != null && indexInfo.size() > 0) {
            AppManager.mAppSpDataUtils.put("scanUrlHost", indexInfo.get(0).getAttribute13());
            //保存佣金标题
            AppManager.mAppSpDataUtils.put("commission_title", indexInfo.get(0).getCommission_title());
            AppManager.mAppSpUtils.put("isGetPreviewUrl", indexInfo.get(0).getAttribute10());
            for (UpdateModel.IndexInfoBean index : indexInfo) {
                // Entries are matched on attribute3 against the installed marketId, ignoring case.
                // Each matching entry updates the index flag and posts the settings-center event,
                // even when its version check fails.
                if (appInfo.marketId.equalsIgnoreCase(index.getAttribute3())) {
                    Logger.d("appInfo.marketId==" + appInfo.marketId);
                    AppManager.getAppManager().setIndexFlag(index.getIndex_listings_flag());
                    RxBusManager.postSettingCenterUpdate(index.getPoststore_my_update());
                    // The first matching entry whose attribute1 lessVersionName reports as newer
                    // than the installed versionName wins. The return skips the noNeedUpdate at
                    // the end.
                    if (UpdateUtil.lessVersionName(appInfo.versionName, index.getAttribute1())) {

                        needUpdate(index);

                        return;
                    }
                }
            }
        }
        // Reached on a null or empty list, or when no matching entry is newer.
        noNeedUpdate();
    }

    // 需要更新
    private void needUpdate(UpdateModel.IndexInfoBean index) {
        // Three branches run in priority order: forced dialog, reminder dialog, then silent
        // handling. stopSelf runs after whichever branch was taken.
        Logger.t(TAG).i("needUpdate");
        // 强制更新
        if (isInitiativeUpdate
                || "1".equalsIgnoreCase(index.getAttribute4())
                || UpdateUtil.lessVersionName(appInfo.versionName, index.getAttribute6())) {
            // 弹出强制更新对话框
            Logger.t(TAG).i("needUpdate 强制更新");
            // showUpdateTip works out its own force flag from attribute4 and attribute6 only. So a
            // manual check with neither set opens the dialog with force flag "0".
            showUpdateTip(true, index);
        } else if (UpdateUtil.isShowUpdateTip(index)) {
            // 提醒更新
            Logger.t(TAG).i("needUpdate 非强制更新");
            // 保存提醒信息
            String updateControl = new Gson().toJson(new UpdateControlModel(index.getAttribute1(), DateUtils.getDate()));
            // Saves attribute1 and today's date as JSON under "update_control", presumably for
            // UpdateUtil.isShowUpdateTip to read on later checks.
            AppManager.mAppSpUtils.put("update_control", updateControl);
            showUpdateTip(true, index);
        } else {
            // 移动网络下，非强制更新的，不提示，不做处理
            if (AppManager.getAppManager().getNetType() == 0) {
                // A network type of 0 skips both the prompt and the download.
                Logger.t(TAG).i("needUpdate 移动网络下非强制更新");
            } else {
                // Wifi环境下非强制更新，后台预下载
                Logger.t(TAG).i("needUpdate wifi网络下非强制更新");
                // The stored value is whatever doDownLoad's onComplete saved; it is empty until a
                // download finishes.
                String apkFileName = (String) AppManager.mAppSpUtils.get("preference_apk_filename_key", "");
                // 判断：本地已有最新版本包
                if (UpdateUtil.isReadyApk(this, apkFileName, index.getAttribute1())) {
                    Logger.t(TAG).i("needUpdate 本地已有最新包:" + UpdateUtil.getApkPath(apkFileName));
                } else if (!TextUtils.isEmpty(index.getDownload_by_browser()) && index.getDownload_by_browser().contains(appInfo.versionName)) {
                    Logger.t(TAG).i("needUpdate 本地无最新包，需要从浏览器下载");
                } else {
                    // 本地无最新版本包，且可以应用内静默更新，后台下载
                    Logger.t(TAG).i("needUpdate 本地无最新包，且可以应用内更新，后台下载");
                    // Starts only when no ready APK exists and download_by_browser does not name
                    // the installed version.
                    doDownLoad(index.getAttribute5());
                }
            }
        }
        // This runs right after the download starts, so the download's callbacks may outlive this
        // service.
        stopSelf();
    }

    // 无需更新
    private void noNeedUpdate() {
        Logger.t(TAG).i("noNeedUpdate");
        // 只有手动更新才提示无更新
        if (isInitiativeUpdate) {
            // Automatic checks end silently. Only a manual check tells the user there is nothing
            // new.
            ToastUtil.showShort(R.string.update_no_need_label);
        }
        stopSelf();
    }

    // 显示更新对话框
    private void showUpdateTip(boolean needUpdate, UpdateModel.IndexInfoBean index) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_update_need_key", needUpdate);
        if (needUpdate) {
            if (index != null) {
                // "1" when attribute4 equals "1" or the installed version is below attribute6;
                // otherwise "0".
                bundle.putString("intent_update_force_flag_key", ("1".equalsIgnoreCase(index.getAttribute4())
                        || UpdateUtil.lessVersionName(appInfo.versionName, index.getAttribute6())) ? "1" : "0");
                bundle.putString("intent_update_url_key", index.getAttribute5());
                bundle.putString("INTENT_UPDATE_TAGVERSION_KEY", index.getAttribute1());
                bundle.putString("intent_update_describe_key", index.getAttribute2());
                // True only when download_by_browser is non-empty and contains the installed
                // versionName.
                bundle.putBoolean("intent_update_need_browser_down_key", !TextUtils.isEmpty(index.getDownload_by_browser()) && index.getDownload_by_browser().contains(appInfo.versionName));

                String saveName = (String) AppManager.mAppSpUtils.get("preference_apk_filename_key", "");
                Logger.t(TAG).i("saveName:" + saveName);
                // The local path is added only when UpdateUtil.isReadyApk accepts the saved file
                // for version attribute1, so the dialog can offer an install with no new download.
                if (UpdateUtil.isReadyApk(this, saveName, index.getAttribute1())) {
                    Logger.t(TAG).i("saveName:" + UpdateUtil.getApkPath(saveName));
                    bundle.putString("intent_install_localpath_key", UpdateUtil.getApkPath(saveName));
                }
            }
        }
        if (needUpdate) {
             // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
             // CLEAR_TOP reuses an existing dialog activity instance in that task.
             Router.newIntent(this)
            .to(UpdateDialogActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
            .data(bundle)
            .launch();
        } else {
            ToastUtil.showShort(R.string.update_no_need_label);
        }


    }


    private void doDownLoad(final String url) {
        // Saves into UpdateUtil's APK directory with an empty file name argument; the final path
        // arrives in onComplete.
        DownLoadManager.getInstance().download(url, UpdateUtil.getApkDirPath(),"", true, new DownLoadCallBack() {
            @Override
            public void onComplete(String url, String path) {
                // needUpdate and showUpdateTip read this value back on later checks to decide
                // whether an APK is ready.
                AppManager.mAppSpUtils.put("preference_apk_filename_key", path);
            }

            // Errors, progress, pause and start are ignored, so a failed download leaves the
            // stored name unchanged.
            @Override
            public void onError(String url, Throwable e) {
            }

            @Override
            public void onProgress(String url, long progress, final long total, final boolean done) {

            }

            @Override
            public void onPause(String url) {
            }

            @Override
            public void onStart(String url) {

            }
        });
    }
}
