/*
 * Reads update details from the hosting activity's launch intent and tells the view whether to
 * show an update prompt. It then either hands the download to a browser or downloads the package
 * itself, showing progress in the view and, when installing, in a notification. parseUpdateData
 * must run first, because it fills the force flag, download URL, target version, ready-package
 * path and browser flag that every other method reads. When a download completes, the package may
 * be checked against the target version before installation starts. exit() then either closes the
 * whole app for a forced update or only finishes the activity.
 */
package com.selrevio.poststorebase.presents;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.utils.NotificationHelper;
import com.norvavel.ule.basenet.download.DownLoadCallBack;
import com.norvavel.ule.basenet.download.DownLoadManager;
import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.ui.UpdateDialogActivity;
import com.selrevio.poststorebase.utils.ActivityStackManager;
import com.selrevio.poststorebase.utils.DoubleClickExitUtils;
import com.selrevio.poststorebase.utils.UpdateUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * 版本更新弹框
 */
public class PUpdateDialogImpl extends BaseMvpPresent<UpdateDialogActivity> {
    private static final String TAG = "PUpdateDialogImpl";

    public static final String INTENT_UPDATE_NEED_KEY = "intent_update_need_key";
    public static final String INTENT_UPDATE_DESCRIBE_KEY = "intent_update_describe_key";
    public static final String INTENT_UPDATE_FORCE_FLAG_KEY = "intent_update_force_flag_key";
    public static final String INTENT_UPDATE_URL_KEY = "intent_update_url_key";
    public static final String INTENT_UPDATE_TAGVERSION_KEY = "INTENT_UPDATE_TAGVERSION_KEY";
    public static final String INTENT_INSTALL_LOCALPATH_KEY = "intent_install_localpath_key";
    public static final String INTENT_UPDATE_NEED_BROWSER_DOWN_KEY = "intent_update_need_browser_down_key";
    /**
     * Null or any value other than "1" (compared case-insensitively) counts as not forced in
     * isForceUpateState.
     */
    private String isForce; //表示是否需要强制更新； 1、强制更新 0：不需要强制更新
    private String mDownUrl; //下载地址
    private String mTagVersion; //目标版本号
    /**
     * Path of a package already downloaded; any non-empty value makes hasNewInstallApk true and is
     * what goInstallApk installs.
     */
    private String mReadyApkPath;
    /**
     * When true, startUpdateLoad never downloads in-app and at most opens the browser.
     */
    private boolean isDownFromBrowser;
    private DoubleClickExitUtils doubleClickExitUtils;

    /**
     * Rebuilt on each startUpdateLoad call; the download callbacks use it only when needInstall is
     * true.
     */
    private NotificationHelper notificationHelper;
    private String notificationTitle;

    /**
     * Every call overwrites all fields from the intent; missing boolean extras read as false and
     * missing string extras as null.
     */
    public void parseUpdateData() {
        Intent mIntent = getV().getIntent();
        boolean isNeedUpdate = mIntent.getBooleanExtra(INTENT_UPDATE_NEED_KEY, false);
        String mUpdateDescription = mIntent.getStringExtra(INTENT_UPDATE_DESCRIBE_KEY);
        isForce = mIntent.getStringExtra(INTENT_UPDATE_FORCE_FLAG_KEY);//强制升级标志
        mDownUrl = mIntent.getStringExtra(INTENT_UPDATE_URL_KEY);
        mTagVersion = mIntent.getStringExtra(INTENT_UPDATE_TAGVERSION_KEY);
        mReadyApkPath = mIntent.getStringExtra(INTENT_INSTALL_LOCALPATH_KEY);
        isDownFromBrowser = mIntent.getBooleanExtra(INTENT_UPDATE_NEED_BROWSER_DOWN_KEY, false);
        Logger.t(TAG).i("{isNeedUpdate:" + isNeedUpdate + ",isForce:" + isForce + ",mDownUrl:" + mDownUrl + ",mUpdateDescription:" + mUpdateDescription + ",mReadyApkPath:" + mReadyApkPath + "}");
        if (isNeedUpdate) {
            String title = "";
            String description = "";
            if (!TextUtils.isEmpty(mUpdateDescription)) {
                // 第一段为标题，其余每段为一行说明
                String[] array = mUpdateDescription.split("##");
                // Example: "v2.0##Fix A##Fix B" gives title "v2.0" and description "Fix A\nFix
                // B\n", each line ending in a newline; a text with no "##" becomes the title with
                // an empty description.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length; i++) {
                    if (i == 0) {
                        title = array[0];
                    } else {
                        sb.append(array[i]).append("\n");
                    }
                }
                description = sb.toString();
            }
            // Title and description stay empty strings rather than null when no description was
            // sent.
            getV().needUpdate(title, description);
        } else {
            getV().noNeedUpdate();
        }
    }

    /**
     * 是否强制更新
     */
    public boolean isForceUpateState() {
        if ("1".equalsIgnoreCase(isForce)) {
            return true;
        }
        return false;
    }

    /**
     * 是否浏览器下载
     */
    public boolean isDownFromBrowser() {
        return isDownFromBrowser;
    }

    /**
     * 是否有已下载待安装的apk
     */
    public boolean hasNewInstallApk() {
        // Only null or zero length counts as absent, so a whitespace-only path is still treated as
        // a ready package.
        if (TextUtils.isEmpty(mReadyApkPath)) {
            return false;
        }
        return true;
    }

    /**
     * 去安装新下载的apk
     */
    public void goInstallApk() {
        UpdateUtil.installApk(getV(), mReadyApkPath);
    }

    /**
     * needInstall gates the browser hand-off, notifications and installation. Without it, the
     * in-app download still runs and ends in exit(), while browser mode does nothing at all.
     */
    public void startUpdateLoad(final boolean needInstall) {
        if (isDownFromBrowser) {
            if (needInstall)
                UpdateUtil.openBrowserDownApk(getV(), mDownUrl);
            return;
        }

        notificationHelper = new NotificationHelper(getV())
                .init("ylxd_one", Constant.NOTIFICATIONCHANNELS.PRIMARY_CHANNEL_NAME, Constant.NOTIFICATIONCHANNELS.PRIMARY_CHANNEL_DESCRIPTION)
                .setNotificationChannel(1);

        notificationTitle = App.getInstance().getResources().getString(R.string.app_name);

        // The callbacks can fire after the activity is gone, so every view call below is guarded
        // by currentPageFinished while notifications are not.
        DownLoadManager.getInstance().download(mDownUrl, UpdateUtil.getApkDirPath(), "", true, new DownLoadCallBack() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onProgress(String url, long progress, long max, boolean done) {
                // The max > 0 check skips updates when the total size is unknown, avoiding
                // division by zero; progress * 100 is computed in long, so 512 of 2048 gives 25
                // without int overflow.
                if (max > 0) {
                    int progressCount = (int) (progress * 100 / max);
                    if (!currentPageFinished()) {
                        getV().updateProgress(progressCount);
                    }
                    if (needInstall) {
                        // mDownUrl.hashCode() is the one notification id shared by progress,
                        // cancel and result, so later calls replace this one; the PendingIntent
                        // wraps an empty Intent.
                        notificationHelper.sendNotificationProgress(mDownUrl.hashCode(), notificationTitle, "开始下载:" + url, progressCount, PendingIntent.getActivity(App.getInstance(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                }
            }

            @Override
            public void onError(String url, Throwable e) {
                if (needInstall) {
                    // Cancelling first removes the progress notification before the failure notice
                    // is posted under the same id.
                    notificationHelper.cancel(mDownUrl.hashCode());
                    notificationHelper.sendNotification(mDownUrl.hashCode(), notificationTitle, "下载失败:" + url, null);
                }
                if (currentPageFinished()) {
                    return;
                }
                getV().updateFailure();
            }

            @Override
            public void onComplete(String path, String url) {
                // Saved before the needInstall check, so the file name is recorded even when
                // nothing is installed.
                AppManager.mAppSpUtils.put("preference_apk_filename_key", url);
                if (needInstall) {
                    notificationHelper.cancel(mDownUrl.hashCode());
                    notificationHelper.sendNotification(mDownUrl.hashCode(), notificationTitle, "下载成功:" + url, null);
                    // The version check runs only when a target version was passed; an empty one
                    // goes straight to installation.
                    if (!TextUtils.isEmpty(mTagVersion)) {
                        if (!UpdateUtil.isReadyApk(App.getInstance(), url, mTagVersion)) {
                            if (currentPageFinished()) {
                                return;
                            }
                            // Returning here skips exit(), so a failed check leaves the dialog
                            // open to show the failure.
                            getV().updateFailure();
                            return;
                        }
                    }
                    // The file path is the callback's directory path joined directly with its
                    // file-name argument; the application context is used because the activity may
                    // already be finished.
                    UpdateUtil.installApk(App.getInstance(), path + url);
                }
                exit();
            }

            @Override
            public void onPause(String url) {

            }
        });
    }

    /**
     * Created on first back press and reused for later presses.
     */
    public void onBackKeyDown() {
        if (null == doubleClickExitUtils) {
            doubleClickExitUtils = new DoubleClickExitUtils(getV());
        }
        doubleClickExitUtils.onBackKeyDown();
    }

    public void exit() {
        // A forced update closes the whole app stack; otherwise only this activity closes, and
        // nothing happens if it has already finished.
        if (this.isForceUpateState()) {
            ActivityStackManager.getInstance().appExit();
        } else {
            if (currentPageFinished()) {
                return;
            }
            getV().finish();
        }
    }
}
