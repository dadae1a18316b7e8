/*
 * Wraps the Umeng push SDK in a single enum instance that the Application sets up through
 * onCreate. Setup initialises UMConfigure, registers the PushAgent with its handlers, registers
 * the Xiaomi and Huawei channels and creates the notification channel. On registration success the
 * tags and alias are synced. Incoming notifications may start VoiceService and can be built from a
 * custom layout. A click passes the payload to managePushMsg, which parses it into a PushDgModel,
 * logs the click, stores a "union ref" in shared preferences and routes through NextStepJumpUtil.
 * getUnionRef reads that value back for one hour, and the tag helpers are thin asynchronous
 * wrappers around the SDK's TagManager.
 */
package com.selrevio.poststorebase.utils.manager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.push.api.UPushInterface;
import com.norvavel.ule.push.tools.UleLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.PushDgModel;
import com.selrevio.poststorebase.service.VoiceService;
import com.selrevio.poststorebase.ui.MainActivity;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * <p>描述：友盟推送管理类</p>
 * 单例方式：UMengPushManager.INSTANCE.XX;<br>
 * 1.UMeng推送初始化操作。<br>
 */
public enum UMengPushManager {
    /**
     * The single enum constant is the shared instance that callers reach as
     * UMengPushManager.INSTANCE.
     */
    INSTANCE;
    private static final String TAG = "UMengPushManager";

    /**
     * These two keys live in the shared preferences file named after the package; setUnionRef
     * writes them and getUnionRef reads them.
     */
    public static final String PUSH_UNIONREF_KEY = "push_unionref_key";//推送一键达unionref参数key
    public static final String PUSH_UNIONREF_TIME_KEY = "push_unionref_time_key";//推送一键达unionref参数time key
    /**
     * The same id is used when the channel is created and when the custom notification is built on
     * API 26 and above, so the two must match.
     */
    public static final String channelId = "upush_default";//推送通道ID,对于android 8.0需要设置


    /**
     * 初始化Push和三方相关内容，在Application->onCreate中调用<br>
     */
    public void onCreate(Context context) {
        // Everything runs inside one try block, so an exception in any step skips the steps after
        // it; if initUpush throws, for example, the vendor registration and channel creation never
        // run.
        try {
            String appKey = Config.getUmengAppKey();
            String secret = Config.getUmengMessageSecret();
            Logger.i("{UMengAppkey:" + appKey + ",XMAppid:" + Config.getXMAppid() + "}");
            UMConfigure.init(context, appKey, Config.getAliasType(), UMConfigure.DEVICE_TYPE_PHONE, secret);


            initUpush(context);
            MiPushRegistar.register(context, Config.getXMAppid(), Config.getXMAppkey());
            // The cast requires the context passed to onCreate to be the Application; any other
            // context throws a ClassCastException, which the catch below swallows.
            HuaWeiRegister.register((Application) context);

            setPushChannelId(context);//对于android 8.0需要设置
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化推送操作<br>
     *
     * @param context
     */
    private void initUpush(final Context context) {
        // 获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(context);

        // 设置免打扰时段 参数1：开始时的小时，参数2：开始的分钟 参数3：结束时的小时，参数4：结束时的分钟
        mPushAgent.setNoDisturbMode(0, 0, 0, 0);

        // 通知声音的播放模式
        mPushAgent.setNotificationPlaySound(1);
        // 设置通知是否允许呼吸灯闪烁
        mPushAgent.setNotificationPlayLights(2);
        // 设置通知是否允许振动
        mPushAgent.setNotificationPlayVibrate(2);

        // 设置通知是否显示number
        mPushAgent.setDisplayNotificationNumber(0);

        //注册推送
        mPushAgent.register(new IUmengRegisterCallback() {
            /**
             * 返回deviceToken-注册成功。
             * @param deviceToken
             */
            @Override
            public void onSuccess(String deviceToken) {
                // On each successful registration, old tags other than the version tag are cleared
                // and then the alias and a version tag are set. Old tags are deleted only once the
                // tag list comes back in its own callback, while addTags is sent directly.
                UleLog.info(TAG, "device token: " + deviceToken);
                // The version tag is the app's versionCode as text, for example 57 becomes "57".
                final String versionTag = AppManager.getAppManager().appinfo.versionCode + "";
                getTags(context, new TagManager.TagListCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, List<String> result) {
                        if (result != null) {
                            List<String> oldTags = new ArrayList<>(result);
                            // remove(Object) drops the current version tag, so it is not deleted
                            // along with the stale tags.
                            oldTags.remove(versionTag);
                            if (!oldTags.isEmpty()) {
                                delTags(context, oldTags.toArray(new String[oldTags.size()]));
                            }
                        }
                    }
                });
                // Uses the session ID as the alias; setAlias does nothing when it is empty.
                setAlias(context, AppManager.getAppManager().getSessionID());
                UMengPushManager.INSTANCE.addTags(context, versionTag);
            }


            /**
             * deviceToken-注册失败。
             * @param s
             * @param s1
             */
            @Override
            public void onFailure(String s, String s1) {
                // A failed registration is only logged; nothing here retries it.
                UleLog.info(TAG, "register failed: " + s + " " + s1);

            }
        });


        // Handles arriving messages: custom messages are only logged, and notification messages go
        // through getNotification.
        UmengMessageHandler mUmengMessageHandler = new UmengMessageHandler() {
            /**
             * 收到自定义消息。
             * @param msg
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                UleLog.debug(TAG, "UmengMessageHandler dealWithCustomMessage msg is {" + new Gson().toJson(msg) + "}");
            }


            /**
             * 构建通知栏显示的通知。
             * @param msg
             * @return
             */
            @Override
            public
            Notification getNotification(Context context, UMessage msg) {
                UleLog.debug(TAG, "UmengMessageHandler getNotification msg is {" + new Gson().toJson(msg) + "}");
                // msg.custom holds the JSON payload; if it is null, replace throws and the catch
                // below skips the voice and log steps, but a notification is still built.
                String msgParam = msg.custom;
                try {
                    // The Java literal "\\\\" is two backslash characters, and every such pair is
                    // removed before Gson parses the payload.
                    msgParam = msgParam.replace("\\\\", "");
                    if (ValueUtils.isStrNotEmpty(msgParam)) {
                        PushDgModel mPushDgModel = new Gson().fromJson(msgParam, PushDgModel.class);
                        //voice
                        Intent voiceIntent = null;
                        // The voice setting is stored per user under "VoiceType" plus the user id;
                        // only the value "0" turns voice off, and the default "" leaves it on.
                        Object voiceType = AppManager.mAppSpUserUtils.get("VoiceType" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");
                        if (!"0".equals(voiceType)) {
                            // Only msgtype "1011" (VoiceType 2) and "1099" (VoiceType 1) start
                            // VoiceService; any other type creates no intent.
                            if ("1011".equals(mPushDgModel.getMsgtype())) {
                                voiceIntent = new Intent(context, VoiceService.class);
                                voiceIntent.putExtra("VoiceType", 2);
                            } else if ("1099".equals(mPushDgModel.getMsgtype())) {
                                voiceIntent = new Intent(context, VoiceService.class);
                                voiceIntent.putExtra("VoiceType", 1);
                            }
                            if (voiceIntent != null) {
                                // From API 26, services started from the background must use
                                // startForegroundService.
                                if (android.os.Build.VERSION.SDK_INT >= 26) {
                                    context.startForegroundService(voiceIntent);
                                } else {
                                    context.startService(voiceIntent);
                                }
                            }
                        }
                        // Logs a "notification created" event with the message id, the title and
                        // the current user's id.
                        UleMobileLog.onClick(context, mPushDgModel.getMsgid(), "创建通知", mPushDgModel.getTitle(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Notification mNotification = null;

                // Only builder_id 1 uses the custom layout; any other id, or a null build result,
                // falls back to the SDK's default notification below.
                if (msg.builder_id == 1) {
                    Notification.Builder builder = new Notification.Builder(context);
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                            R.layout.view_notification);
                    myNotificationView.setTextViewText(R.id.tv_title, msg.title);
                    myNotificationView.setTextViewText(R.id.tv_content, msg.text);
                    myNotificationView.setImageViewBitmap(R.id.iv_small_icon,
                            getLargeIcon(context, msg));
                    myNotificationView.setImageViewResource(R.id.iv_small_icon,
                            getSmallIconId(context, msg));
                    builder.setContent(myNotificationView);
                    builder.setSmallIcon(R.drawable.ic_launcher);
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                    builder.setTicker(msg.ticker);
                    builder.setAutoCancel(true);
                    // Creates the channel again before setting its id; calling
                    // createNotificationChannel again with the same id is allowed.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        setPushChannelId(context);
                        builder.setChannelId(channelId);
                    }
                    // Notification.Builder.build() exists from API 16; older versions use
                    // getNotification().
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        mNotification = builder.build();
                    } else {
                        mNotification = builder.getNotification();
                    }
                    if (null != mNotification) {
                        mNotification.contentView = myNotificationView;
                        return mNotification;
                    }
                }
                return super.getNotification(context, msg);
            }
        };

        mPushAgent.setMessageHandler(mUmengMessageHandler);

        // Only the custom-action click type is overridden, and it forwards the whole message to
        // managePushMsg.
        UmengNotificationClickHandler mUmengNotificationClickHandler = new UmengNotificationClickHandler() {
            /**
             * 自定义通知打开动作
             * 应用场景：点击推送通知，交给managePushMsg处理跳转。
             * @param context
             * @param uMessage
             */
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                UleLog.debug(TAG, "UmengNotificationClickHandler dealWithCustomMessage");
                managePushMsg(context, uMessage);
            }

        };
        mPushAgent.setNotificationClickHandler(mUmengNotificationClickHandler);
    }


    /**
     * 对于android 8.0 需要设置
     *
     * @param context
     */
    public void setPushChannelId(Context context) {
        // Notification channels exist only from API 26, so below that this does nothing; the
        // channel's visible name is the alias type string from Config, with default importance.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //创建NotificationChannel
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, Config.getAliasType(), NotificationManager.IMPORTANCE_DEFAULT);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * 设置别名:
     *
     * @param alias_name
     */
    private void setAlias(Context context, String alias_name) {
        // An empty alias, such as an empty session ID, is skipped so no alias is set.
        if (TextUtils.isEmpty(alias_name)) {
            return;
        }
        PushAgent mPushAgent = PushAgent.getInstance(context);
        UleLog.debug("UMengPushManager", "alias_name=" + alias_name);
        // The alias type comes from Config, and the result callback ignores the outcome.
        mPushAgent.setAlias(alias_name, Config.getAliasType(), new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }


    /**
     * 启动推送服务
     */
    public void startPush(Context context) {
        // Saves the "never push" flag as false through UPushInterface before enabling the agent;
        // stopPush saves true. The results of enable and disable are ignored in both methods.
        UPushInterface.getInstance().setNeverPush(context, false);
        PushAgent.getInstance(context).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }


    /**
     * 停止推送服务
     */
    public void stopPush(Context context) {
        UPushInterface.getInstance().setNeverPush(context, true);
        PushAgent.getInstance(context).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }


    /**
     * 添加标签<br>
     *
     * @param context
     * @param tags
     */
    public void addTags(Context context, String... tags) {
        // Asynchronous; the result is ignored, so a failed add goes unnoticed.
        PushAgent.getInstance(context).getTagManager()
                .addTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                    }
                }, tags);
    }


    /**
     * 删除标签
     *
     * @param context
     * @param tags
     */
    public void delTags(Context context, String... tags) {
        PushAgent.getInstance(context).getTagManager()
                .deleteTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                    }
                }, tags);
    }

    /**
     * 删除全部标签
     *
     * @param context
     */
    public void delAllTags(final Context context) {
        // Reads the tag list asynchronously and then deletes every tag in it, so this returns
        // before anything has been deleted; a null or empty list deletes nothing.
        getTags(context, new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                if (result != null) {
                    int size = result.size();
                    if (size > 0) {
                        String[] str = result.toArray(new String[size]);
                        delTags(context, str);
                    }
                }

            }
        });
    }


    /**
     * 获取标签列表 <br>
     *
     * @param context
     */
    public void getTags(Context context, TagManager.TagListCallBack callBack) {
        // The callback receives the tag list later, on the SDK's own schedule.
        TagManager mTagManager = PushAgent.getInstance(context).getTagManager();
        mTagManager.getTags(callBack);


    }


    /**
     * 添加权重标签
     *
     * @param context
     * @param tags    权重标签
     */
    public void addWeightedTags(Context context, Hashtable<String, Integer> tags) {
        // Each tag maps to its weight; only the success flag is logged.
        PushAgent.getInstance(context).getTagManager()
                .addWeightedTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                        UleLog.debug(TAG, "addWeightedTags " + isSuccess);
                    }
                }, tags);
    }


    /**
     * 删除权重标签
     *
     * @param context
     * @param tags
     */
    public void deleteWeightedTags(Context context, String... tags) {
        PushAgent.getInstance(context).getTagManager()
                .deleteWeightedTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                        UleLog.debug(TAG, "deleteWeightedTags " + isSuccess);
                    }
                }, tags);
    }

    /**
     * 删除全部权重标签
     *
     * @param context
     */
    public void deleteAllWeightedTags(final Context context) {
        // Collects the non-empty keys of the weighted tag table and deletes them in one call,
        // skipping the call when none are left.
        getWeightedTags(context, new TagManager.WeightedTagListCallBack() {

            @Override
            public void onMessage(boolean isSuccess, Hashtable<String, Integer> result) {
                if (result != null) {
                    List<String> tagList = new ArrayList<>();
                    Enumeration<String> em = result.keys();
                    String tagKey = null;
                    while (em.hasMoreElements()) {
                        tagKey = em.nextElement();
                        if (!TextUtils.isEmpty(tagKey)) {
                            tagList.add(tagKey);
                        }
                    }
                    int size = tagList.size();
                    if (size > 0) {
                        deleteWeightedTags(context, tagList.toArray(new String[size]));
                    }

                }
            }
        });
    }

    /**
     * 获取权重标签列表
     *
     * @param context
     */
    public void getWeightedTags(Context context, TagManager.WeightedTagListCallBack callBack) {
        TagManager mTagManager = PushAgent.getInstance(context).getTagManager();
        mTagManager.getWeightedTags(callBack);
    }


    /**
     * 活跃用户数统计<br>
     *
     * @param context
     */
    public void onAppStart(Context context) {
        // Lets the push SDK count this launch toward active-user statistics.
        PushAgent.getInstance(context).onAppStart();
    }


    /**
     * 返回deviceToken
     *
     * @param context
     */
    public String getUMengDeviceToken(Context context) {
        // Returns the registration id, which is the same device token that the register callback
        // receives.
        return PushAgent.getInstance(context).getRegistrationId();
    }


    /**
     * 获取推送的消息,并且自定义逻辑
     *
     * @param context
     * @param msg
     */
    public void managePushMsg(final Context context, UMessage msg) {
        // A null message becomes three empty strings, which takes the branch that simply opens
        // MainActivity.
        if (msg == null) {
            managePushMsg(context, "", "", "");
            return;
        }
        managePushMsg(context, msg.title, msg.text, msg.custom);
    }


    /**
     * 获取推送的消息,并且自定义逻辑
     *
     * @param context
     * @param content
     */
    public void managePushMsg(final Context context, final String title, final String content, final String msgParam) {
        // Posts to the main looper so parsing and navigation run on the UI thread, whichever
        // thread the SDK calls from.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty payload opens MainActivity with FLAG_ACTIVITY_NEW_TASK and
                // FLAG_ACTIVITY_CLEAR_TOP.
                if (ValueUtils.isStrNotEmpty(msgParam)) {
                    Logger.e("msgParam is " + msgParam);
                    if (ValueUtils.isStrNotEmpty(msgParam)) {
                        String msgParam_jsonStr = msgParam.replace("\\\\", "");
                        try {
                            PushDgModel mPushDgModel = null;
                            if (ValueUtils.isStrNotEmpty(msgParam_jsonStr)) {
                                mPushDgModel = new Gson().fromJson(msgParam_jsonStr, PushDgModel.class);
                            }
                            // When the model is missing or has no msgparam, the method returns
                            // without opening anything, unlike the empty-payload case that opens
                            // MainActivity.
                            if (ValueUtils.isEmpty(mPushDgModel) || ValueUtils.isStrEmpty(mPushDgModel.getMsgparam())) {
                                return;
                            }

                            if (!TextUtils.isEmpty(mPushDgModel.getMsgid())) {
                                // The analytics click log is sent only when the message has an id.
                                UleAnalyticsAgent mUleAnalyticsAgent = new UleAnalyticsAgent("", "", "");
                                mUleAnalyticsAgent.onClickLog("Push", mPushDgModel.getMsgid());
                            }
                            // The click log carries the user id when logged in and an empty string
                            // otherwise.
                            if (AppManager.getAppManager().isLogin()) {
                                UPushInterface.getInstance().setMsgClickLog(mPushDgModel.getMsgid(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                            } else {
                                UPushInterface.getInstance().setMsgClickLog(mPushDgModel.getMsgid(), "");
                            }

                            if (ValueUtils.isStrNotEmpty(mPushDgModel.getMsgid())) {
                                // Stores the message id as the union ref so getUnionRef can return
                                // it during the next hour.
                                setUnionRef(context, mPushDgModel.getMsgid());
                                if (AppManager.getAppManager().isLogin()) {
                                    UleMobileLog.onClick(context, mPushDgModel.getMsgid(), "推送点击", mPushDgModel.getTitle(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                } else {
                                    UleMobileLog.onClick(context, mPushDgModel.getMsgid(), "推送点击", mPushDgModel.getTitle(), "");
                                }
                            }

                            // splitByNumberChar turns msgparam into the target class and the
                            // bundle passed to NextStepJumpUtil.
                            ParseParamsModel mParseParamsModel = new ParseParamsModel(context).splitByNumberChar(mPushDgModel.getMsgparam());
                            if (mParseParamsModel.getData() != null) {
                                // "srcid" marks the push as the source of this navigation.
                                mParseParamsModel.getData().putString("srcid", "AppYlxd_Push");
                                //弹框逻辑添加接受显示信息
                                if ("1".equals(mParseParamsModel.getData().get("needDialog"))) {
                                    if (ValueUtils.isStrNotEmpty(content)) {
                                        mParseParamsModel.getData().putString("pushContent", content);
                                    }
                                    if (ValueUtils.isStrNotEmpty(title)) {
                                        mParseParamsModel.getData().putString("pushTitle", title);
                                    }
                                }
                            }
                            // Navigation is delegated here even if the model's data bundle is
                            // null.
                            NextStepJumpUtil.pushNotifyClick(context, mParseParamsModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } else {
                    Router.newIntent(context)
                            .to(MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .anim(-1, -1)
                            .launch();
                }
            }
        });
    }

    /**
     * 设置推送一键达Union参数<br>
     *
     * @param context
     * @param unionRef
     */
    private void setUnionRef(Context context, String unionRef) {
        if (ValueUtils.isStrNotEmpty(unionRef)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The value is stored with a "push_android_" prefix, so message id "123" becomes
            // "push_android_123", together with the current time in milliseconds.
            editor.putString(PUSH_UNIONREF_KEY, "push_android_" + unionRef);
            editor.putString(PUSH_UNIONREF_TIME_KEY, "" + System.currentTimeMillis());
            editor.apply();
        }
    }


    /**
     * 获取推送一键达Union参数（一小时内有效）<br>
     *
     * @param context
     */
    public String getUnionRef(Context context) {
        String result = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String unionRef = sharedPreferences.getString(PUSH_UNIONREF_KEY, "");
        String unionRefTimeStr = sharedPreferences.getString(PUSH_UNIONREF_TIME_KEY, "");
        long sysTime = System.currentTimeMillis();
        long unionRefTime = 0;
        // A value is returned only if both entries exist and the stored value is at most 50
        // characters long; otherwise the result is "".
        if (ValueUtils.isStrNotEmpty(unionRef) && ValueUtils.isStrNotEmpty(unionRefTimeStr) && unionRef.length() <= 50) {
            unionRefTime = Long.valueOf(unionRefTimeStr);
            // With a timestamp t, a read at t + 3,600,000 ms still returns the value, while a read
            // at t + 3,600,001 ms returns "".
            if (sysTime - unionRefTime <= 3600000L) {
                result = unionRef;
            }
        }
        return result;
    }
}
