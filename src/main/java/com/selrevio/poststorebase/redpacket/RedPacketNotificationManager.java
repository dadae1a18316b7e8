/*
 * Schedules local alarms for H5 activities, posts the reminder notification when an alarm fires,
 * and reports alarm state back to H5. setH5Alarms checks notification permission and either stores
 * the H5 JSON and theme codes or shows a settings dialog. getActivityAndTime first fetches server
 * time, then loads activities, filters them on a background thread and hands the survivors to
 * doSetAlarms on the main thread. doSetAlarms cancels earlier alarms and schedules one exact alarm
 * per activity, two minutes before its start. Every step shares the stored JSON and theme codes in
 * AppManager.mAppSpUtils and the mPendingIntents list used for cancelling.
 */
package com.selrevio.poststorebase.redpacket;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.NotificationHelper;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.push.tools.NotificationsPermissionUtils;
import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.H5AlarmsModel;
import com.selrevio.poststorebase.model.NineOneNineSession;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MainActivity;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.ServerTimeUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.reactivestreams.Publisher;

import wendu.dsbridge.CompletionHandler;

/**
 * Process-wide singleton that holds the AlarmManager, the PendingIntents it scheduled, the
 * permission dialog and the beep player.
 */
public class RedPacketNotificationManager {
    private volatile static RedPacketNotificationManager mManager;
    private AlarmManager mAlarmManage;
    /**
     * Every PendingIntent handed to AlarmManager is recorded here so that doCancelAlarms can
     * cancel them later.
     */
    private List<PendingIntent> mPendingIntents = new ArrayList<>();
    public static final String REDPACKET_NOTIFICATION_ID = "ylxd_redpacket";
    public static final String REDPACKET_NOTIFICATION_NAME = "活动提醒";
    public static final String REDPACKET_NOTIFICATION_DESC = "活动提醒通知";
    private static final float BEEP_VOLUME = 0.10f;
    private MediaPlayer mediaPlayer;
    private Dialog notifyPermissionDialog;
    //H5设置的闹钟参数json
    public static final String H5_ALARMS_PARAM_JSON_KEY = "h5_alarms_param_json_key";
    //H5设置的闹钟themecodes
    public static final String H5_ALARMS_THEMECODES_KEY = "h5_alarms_themecodes_key";
    //提前两分钟
    public static final long BEFORE_TIMEMILLIS = 2 * 60 * 1000;

    /**
     * Uses the application context from App, so the AlarmManager does not depend on any Activity.
     */
    private RedPacketNotificationManager() {

        mAlarmManage = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * sure only one instance is ever created, even when several threads call this at once.
     */
    public static RedPacketNotificationManager getInstance() {
        if (mManager == null) {
            synchronized (RedPacketNotificationManager.class) {
                if (mManager == null) {
                    mManager = new RedPacketNotificationManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 设置闹钟，接口提供给H5
     *
     * @param json 接口参数，json格式
     */
    public void setH5Alarms(Context context, String json, final CompletionHandler<String> handler) {
        try {
            // An empty json or a null handler makes this a no-op, and the handler is never
            // completed.
            if (!TextUtils.isEmpty(json) && handler != null) {
                if (NotificationsPermissionUtils.checkNotificationEnabled(context, REDPACKET_NOTIFICATION_ID)) {
                    doSetH5Alarms(json);
                    // The handler gets "true" only if the JSON has been stored for doSetAlarms. The
                    // alarms themselves are only scheduled later, after the asynchronous fetches
                    // finish.
                    handler.complete(json.equals(AppManager.mAppSpUtils.get(H5_ALARMS_PARAM_JSON_KEY, "")) ? "true" : "false");
                } else {
                    showNotifyPermissionDialog(context);
                    // Both dialog buttons dismiss the dialog, so H5 receives "false" whichever
                    // button is pressed, including the settings button. Only a later call can
                    // succeed after the user enables notifications.
                    if (notifyPermissionDialog != null) {
                        notifyPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (handler != null) {
                                    handler.complete("false");
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called directly, without the permission check. A version-range rejection returns before
     * anything is stored.
     */
    public void doSetH5Alarms(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                H5AlarmsModel h5AlarmsModel = new Gson().fromJson(json, H5AlarmsModel.class);
                if (h5AlarmsModel != null && !TextUtils.isEmpty(h5AlarmsModel.getThemeCode())) {
                    //如果存在android版本限制，并且版本不符合要求，则不设置闹钟
                    if (!TextUtils.isEmpty(h5AlarmsModel.getMinversion()) && !TextUtils.isEmpty(h5AlarmsModel.getMaxversion())) {
                        // Example: bounds that resolve to 100 and 200 reject versionCode 99 and
                        // 201, while 100 and 200 themselves pass.
                        if (AppManager.getAppManager().appinfo.versionCode < Integer.parseInt(UtilTools.getVersionInterval(h5AlarmsModel.getMinversion())) ||
                                AppManager.getAppManager().appinfo.versionCode > Integer.parseInt(UtilTools.getVersionInterval(h5AlarmsModel.getMaxversion()))) {
                            Logger.i("setH5Alarms 版本号限制区间[" + h5AlarmsModel.getMinversion() + "," + h5AlarmsModel.getMaxversion() + "]");
                            return;
                        }
                    }
                    // Saving the JSON and theme codes is what the rest relies on: doSetAlarms and
                    // sendNotification read the JSON back, and getH5AlarmsStatus and
                    // updateH5Alarms read the theme codes.
                    getActivityAndTime(h5AlarmsModel.getThemeCode());
                    AppManager.mAppSpUtils.put(H5_ALARMS_PARAM_JSON_KEY, json);
                    AppManager.mAppSpUtils.put(H5_ALARMS_THEMECODES_KEY, h5AlarmsModel.getThemeCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示通知权限弹框
     * @param context
     */
    private void showNotifyPermissionDialog(final Context context) {
        try {
            // The dialog is built once and reused while it exists. Each button sets the field back
            // to null, so the next call builds a fresh dialog tied to that call's context.
            if (notifyPermissionDialog == null) {
                notifyPermissionDialog = new AlertDialog.Builder(context)
                        .setMessage("开启消息通知，优惠权益再也不错过")
                        .setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = getSettingIntent(context);
                                if (context != null && intent != null) {
                                    context.startActivity(intent);
                                }
                                if (notifyPermissionDialog != null) {
                                    notifyPermissionDialog.dismiss();
                                    notifyPermissionDialog = null;
                                }
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (notifyPermissionDialog != null) {
                                    notifyPermissionDialog.dismiss();
                                    notifyPermissionDialog = null;
                                }
                            }
                        })
                        .setCancelable(false)
                        .create();
            }
            notifyPermissionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Intent getSettingIntent(Context context) {
        try {
            // If app notifications are on, the red-packet channel itself must be the part that is
            // off, so the settings screen is opened for that channel id. Otherwise the channel
            // argument is left empty.
            if (Build.VERSION.SDK_INT >= 19 && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return NotificationsPermissionUtils.getAppDetailSettingIntent(context, REDPACKET_NOTIFICATION_ID);
            } else {
                return NotificationsPermissionUtils.getAppDetailSettingIntent(context, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取消所有闹钟，接口提供给H5
     */
    public void cancelH5Alarms() {
        try {
            AppManager.mAppSpUtils.remove(H5_ALARMS_PARAM_JSON_KEY);
            AppManager.mAppSpUtils.remove(H5_ALARMS_THEMECODES_KEY);
            doCancelAlarms();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断themeCodes活动对应的闹钟是否已设置，接口提供给H5
     *
     * @param themeCodes
     * @return 闹钟状态，false：未设置，true：已设置
     */
    public boolean getH5AlarmsStatus(String themeCodes) {
        try {
            //通知没权限按照没有设置状态处理
            if (!NotificationsPermissionUtils.checkNotificationEnabled(App.getInstance(), REDPACKET_NOTIFICATION_ID)) {
                return false;
            }
            String h5AlarmsThemeCodes = (String) AppManager.mAppSpUtils.get(H5_ALARMS_THEMECODES_KEY, "");
            // Every comma-separated code passed in must occur somewhere in the stored string.
            // Example: stored "a,b" with query "b,a" gives true, and query "a,c" gives false. An
            // empty query or an empty stored value gives false.
            if (!TextUtils.isEmpty(themeCodes) && !TextUtils.isEmpty(h5AlarmsThemeCodes)) {
                String[] themeCodeArr = themeCodes.split(",");
                List<String> storedCodes = Arrays.asList(h5AlarmsThemeCodes.split(","));
                for (String themeCode : themeCodeArr) {
                    if (!storedCodes.contains(themeCode)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新闹钟，根据服务器时间和活动时间重新设置对应闹钟
     */
    public void updateH5Alarms() {
        try {
            String h5AlarmsThemeCodes = (String) AppManager.mAppSpUtils.get(H5_ALARMS_THEMECODES_KEY, "");
            if (!TextUtils.isEmpty(h5AlarmsThemeCodes)) {
                getActivityAndTime(h5AlarmsThemeCodes);
            } else {
                //取消闹钟
                doCancelAlarms();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取活动数据和实时的服务端时间
     *
     * @param themeCode
     */
    public void getActivityAndTime(final String themeCode) {
        try {
            if (!TextUtils.isEmpty(themeCode)) {
                final ServerTimeUtil serverTimeUtil = new ServerTimeUtil();
                serverTimeUtil.setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
                    @Override
                    public void onSuccess(long serverTime) {
                        getActivityInfos(themeCode);
                    }

                    @Override
                    public void onFailure() {

                    }
                }).getSystemTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取活动内容
     */
    private void getActivityInfos(final String themeCode) {
        if (!TextUtils.isEmpty(themeCode)) {
            // The activities URL is built from the theme code string by the static-server URL
            // listener. The comma-joined codes are passed through unchanged.
            Api.getYlxdStaticServer().getActivities(AppManager.getAppManager().
                    getComponentListenerManager().getStaticServerUrlListener().getActivitiesUrl(themeCode))
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .subscribe(new ApiSubscriber<NineOneNineSession>() {
                        @Override
                        public void onError(ResponseThrowable throwable) {
                        }

                        @Override
                        public void onNext(NineOneNineSession t) {
                            // Only a "0000" reply is filtered and scheduled. Any other code is
                            // dropped silently.
                            if ("0000".equalsIgnoreCase(t.getCode())) {
                                filteActivityInfo(t);
                            }
                        }
                    });
        }
    }

    /**
     * 根据条件筛选出需要设置为提醒的活动
     * 按照活动的开始时间设置
     *
     * @param t filterSession
     */
    @SuppressLint("CheckResult")
    private void filteActivityInfo(NineOneNineSession t) {
        // The work runs on the io scheduler: all field infos are flattened, those not worth an
        // alarm are dropped, and the rest are gathered into one list and delivered on the main
        // thread.
        Flowable.just(t).subscribeOn(Schedulers.io())
                .flatMap(new Function<NineOneNineSession, Publisher<NineOneNineSession.FieldInfosBean>>() {
                    @Override
                    public Publisher<NineOneNineSession.FieldInfosBean> apply(NineOneNineSession session) throws Exception {
                        ArrayList<NineOneNineSession.FieldInfosBean> fieldInfoArr = new ArrayList<>();
                        if (session.getContent() != null && session.getContent().size() > 0) {
                            for (NineOneNineSession.ContentBean contentEntity : session.getContent()) {
                                if (null != contentEntity && null != contentEntity.getFieldInfos()
                                        && contentEntity.getFieldInfos().size() > 0) {
                                    fieldInfoArr.addAll(contentEntity.getFieldInfos());
                                }
                            }
                        }
                        // Tomorrow's field infos are added after today's content groups, so
                        // reminders cover both days.
                        if (session.getTomorrowContent() != null && session.getTomorrowContent().getFieldInfos() != null) {
                            fieldInfoArr.addAll(session.getTomorrowContent().getFieldInfos());
                        }
                        return Flowable.fromIterable(fieldInfoArr);
                    }
                }).filter(new Predicate<NineOneNineSession.FieldInfosBean>() {
            @Override
            public boolean test(NineOneNineSession.FieldInfosBean fieldInfosBean) throws Exception {
                //获取精确地系统当前时间
                long currentTimeLong = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                //活动没结束
                if (null != fieldInfosBean && currentTimeLong < DateUtils.dateToStamp(fieldInfosBean.getEndTime())) {
                    //活动倒数阈值为2分钟，BEFORE_TIMEMILLIS值
                    if ((DateUtils.dateToStamp(fieldInfosBean.getStartTime()) - currentTimeLong) > BEFORE_TIMEMILLIS) {
                        return true;
                    }
                }
                return false;
            }
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<NineOneNineSession.FieldInfosBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<NineOneNineSession.FieldInfosBean> fieldInfosBeanList) {
                Logger.i("filteActivityInfo onSuccess");
                doSetAlarms(fieldInfosBeanList);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void doSetAlarms(List<NineOneNineSession.FieldInfosBean> fieldInfosBeanArr) {
        try {
            //取消之前的闹钟
            doCancelAlarms();
            if (null != fieldInfosBeanArr && fieldInfosBeanArr.size() > 0) {
                String h5AlarmsJson = (String) AppManager.mAppSpUtils.get(H5_ALARMS_PARAM_JSON_KEY, "");
                H5AlarmsModel h5AlarmsModel = new Gson().fromJson(h5AlarmsJson, H5AlarmsModel.class);
                // The alarms depend on the H5 JSON stored by doSetAlarms' caller. If none is
                // stored, no alarm is set, although the old ones have already been cancelled.
                if (h5AlarmsModel == null) {
                    return;
                }
                for (NineOneNineSession.FieldInfosBean fieldInfo : fieldInfosBeanArr) {
                    Intent intent = new Intent(App.getInstance(), AlarmReceiver.class);
                    intent.setAction("com.selrevio.red_packet");
                    // 显示指定package的receiver
                    String packageName = Config.getResPackageName();
                    // The explicit component targets the AlarmReceiver class (its name prefixed by
                    // Config.getResPackageName) in the running app's package.
                    intent.setComponent(new ComponentName(App.getInstance(), packageName + ".redpacket.AlarmReceiver"));
                    //以活动开始时间的秒数作为请求码
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(App.getInstance(), (int) (DateUtils.dateToStamp(fieldInfo.getStartTime()) / 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mPendingIntents.add(pendingIntent);
                    long currentTime = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                    //获取现在距离到开始时间的时间差；减去提前量
                    long triggerAtMillis = DateUtils.dateToStamp(fieldInfo.getStartTime()) - currentTime - BEFORE_TIMEMILLIS;
                    Logger.i("doSetAlarms triggerAtMillis " + triggerAtMillis + ",fieldInfo.startTimeLong " + DateUtils.dateToStamp(fieldInfo.getStartTime()) + ",currentTimeLong " + currentTime);
                    // Entries that fall inside the two-minute window by now are skipped. Their
                    // PendingIntent has already been recorded for cancelling.
                    if (triggerAtMillis <= 0) {
                        continue;
                    }
                    // From KitKat on, AlarmManager.set is inexact, so setExact is needed to keep
                    // the two-minute lead. The elapsed-realtime clock keeps the alarm independent
                    // of the device's wall clock.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        mAlarmManage.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerAtMillis, pendingIntent);
                    } else {
                        mAlarmManage.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerAtMillis, pendingIntent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消之前设置的alarms
     */
    private void doCancelAlarms() {
        try {
            Logger.i("doCancelAlarms");
            if (null != mPendingIntents && mPendingIntents.size() > 0) {
                for (PendingIntent item : mPendingIntents) {
                    if (item != null) {
                        mAlarmManage.cancel(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before posting, re-checks the stored JSON and the version range. If there is no JSON or the
     * version is out of range, all recorded alarms are cancelled and nothing is shown.
     */
    public void sendNotification() {
        try {
            Logger.i("sendNotification");
            String h5AlarmsJson = (String) AppManager.mAppSpUtils.get(H5_ALARMS_PARAM_JSON_KEY, "");
            Logger.i("sendNotification " + h5AlarmsJson);
            // Gson returns null for an empty string, so a missing stored value takes the cancel
            // path.
            H5AlarmsModel h5AlarmsModel = new Gson().fromJson(h5AlarmsJson, H5AlarmsModel.class);
            if (h5AlarmsModel == null) {
                doCancelAlarms();
                return;
            }
            //如果存在android版本限制，并且版本不符合要求，则取消全部闹钟
            if (!TextUtils.isEmpty(h5AlarmsModel.getMinversion()) && !TextUtils.isEmpty(h5AlarmsModel.getMaxversion())) {
                if (AppManager.getAppManager().appinfo.versionCode < Integer.parseInt(UtilTools.getVersionInterval(h5AlarmsModel.getMinversion())) ||
                        AppManager.getAppManager().appinfo.versionCode > Integer.parseInt(UtilTools.getVersionInterval(h5AlarmsModel.getMaxversion()))) {
                    doCancelAlarms();
                    return;
                }
            }
            initBeepSound();
            NotificationHelper helper = new NotificationHelper(App.getInstance())
                    .init(REDPACKET_NOTIFICATION_ID, REDPACKET_NOTIFICATION_NAME, REDPACKET_NOTIFICATION_DESC)
                    .setNotificationChannel(1);
            helper.setSmallIcon(R.drawable.logo);
            // The H5 android_action string is split into a ParseParamsModel and passed to
            // MainActivity under "jump_next_step_key" to pick the next screen.
            ParseParamsModel parseParamsModel = new ParseParamsModel(App.getInstance()).splitByAndThreeChar(h5AlarmsModel.getAndroid_action());
            Intent intent = Router.newIntent(App.getInstance())
                    .to(MainActivity.class).putParcelable("jump_next_step_key", parseParamsModel)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).getIntent();
            // A fixed request code of 0 with FLAG_UPDATE_CURRENT means each reminder replaces the
            // extras of the previous PendingIntent. Notification id 0 likewise replaces any
            // reminder still showing.
            PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            helper.sendNotification(0, h5AlarmsModel.getTitle() + "", h5AlarmsModel.getContent() + "", pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the raw clock sound at 10% volume. The player is released when playback completes, so
     * a later call plays again. A failure resets the field so the next call tries again.
     */
    private void initBeepSound() {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                AssetFileDescriptor file = App.getInstance().getResources().openRawResourceFd(R.raw.clock);
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed here because setDataSource has already taken the
                // range it needs.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                        }
                    }
                });
                mediaPlayer.start();
            } catch (Exception e) {
                mediaPlayer = null;
            }
        }
    }
}
