/*
 * Stand-in for the push SDK's PushAgent (not served under this package). There is no push server
 * here: registration succeeds at once with a device token made on this device and kept for the
 * install; the alias and the tags are kept in preference files; a message handed to
 * handleCustomMessage or handleNotificationMessage reaches the registered handlers, and a tap on
 * the notification it shows reaches the click handler.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    /** Channel of the notifications PushAgent builds; the app creates it on API 26+. */
    static final String CHANNEL_ID = "upush_default";

    /** Sound, lights or vibration mode that keeps it off; 1 turns it on. */
    private static final int MODE_OFF = 2;

    private static final String KEY_TOKEN = "device_token";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_ALIAS = "alias_";
    private static final String EXTRA_NOTIFICATION_ID = "notification_id";

    private static PushAgent instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final TagManager tagManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    /** Quiet period in minutes of the day; none when both are equal. */
    private int quietStart;
    private int quietEnd;
    private int soundMode;
    private int lightsMode;
    private int vibrateMode;
    /** How many push notifications stay shown at most; 0 for no limit. */
    private int displayNumber;

    /** Ids of the shown notifications, oldest first, and their messages. */
    private final Deque<Integer> shown = new ArrayDeque<>();
    private final Map<Integer, UMessage> shownMessages = new HashMap<>();
    private int lastNotificationId;
    private BroadcastReceiver clickReceiver;

    private PushAgent(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        this.tagManager = new TagManager(context);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        quietStart = startHour * 60 + startMinute;
        quietEnd = endHour * 60 + endMinute;
    }

    public void setNotificationPlaySound(int mode) {
        soundMode = mode;
    }

    public void setNotificationPlayLights(int mode) {
        lightsMode = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        vibrateMode = mode;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNumber = number;
    }

    /**
     * Answers on the main thread with the device token, made on the first registration.
     */
    public void register(final IUmengRegisterCallback callback) {
        String token = prefs.getString(KEY_TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String deviceToken = token;
        mainHandler.post(() -> callback.onSuccess(deviceToken));
    }

    /** The device token, or "" before the first registration. */
    public String getRegistrationId() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Keeps the alias of the given type, replacing the one before. */
    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        prefs.edit().putString(KEY_ALIAS + type, alias).apply();
        callBack.onMessage(true, "");
    }

    /** Lets messages through again. */
    public void enable(IUmengCallback callback) {
        prefs.edit().putBoolean(KEY_ENABLED, true).apply();
        callback.onSuccess();
    }

    /** Drops every message until enable is called. */
    public void disable(IUmengCallback callback) {
        prefs.edit().putBoolean(KEY_ENABLED, false).apply();
        callback.onSuccess();
    }

    /**
     * Nothing to report: there is no server that counts active users.
     */
    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /**
     * Hands a pass-through message to the message handler on the main thread.
     */
    public void handleCustomMessage(final UMessage msg) {
        if (prefs.getBoolean(KEY_ENABLED, true)) {
            mainHandler.post(() -> messageHandler.dealWithCustomMessage(context, msg));
        }
    }

    /**
     * Shows, on the main thread, the notification the message handler builds for the message.
     */
    public void handleNotificationMessage(final UMessage msg) {
        if (prefs.getBoolean(KEY_ENABLED, true)) {
            mainHandler.post(() -> showNotification(msg));
        }
    }

    /** Notification defaults from the sound, lights and vibration modes. */
    int notificationDefaults() {
        int defaults = 0;
        if (soundMode != MODE_OFF) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (lightsMode != MODE_OFF) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        if (vibrateMode != MODE_OFF) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        return defaults;
    }

    private void showNotification(UMessage msg) {
        Notification notification = messageHandler.getNotification(context, msg);
        if (notification == null) {
            return;
        }
        int id = ++lastNotificationId;
        if (notification.contentIntent == null) {
            notification.contentIntent = clickIntent(id);
        }
        if (inQuietPeriod()) {
            notification.defaults = 0;
            notification.sound = null;
            notification.vibrate = null;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
        shown.addLast(id);
        shownMessages.put(id, msg);
        while (displayNumber > 0 && shown.size() > displayNumber) {
            int oldest = shown.removeFirst();
            shownMessages.remove(oldest);
            manager.cancel(oldest);
        }
    }

    private boolean inQuietPeriod() {
        if (quietStart == quietEnd) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return quietStart < quietEnd
                ? minute >= quietStart && minute < quietEnd
                : minute >= quietStart || minute < quietEnd;
    }

    /** A tap on notification id reaches the click handler through a receiver of this process. */
    private PendingIntent clickIntent(int id) {
        String action = context.getPackageName() + ".push.NOTIFICATION_CLICK";
        if (clickReceiver == null) {
            clickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int tapped = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
                    UMessage msg = shownMessages.remove(tapped);
                    if (msg != null) {
                        shown.remove(tapped);
                        clickHandler.dealWithCustomAction(context, msg);
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(clickReceiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(clickReceiver, new IntentFilter(action));
            }
        }
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_NOTIFICATION_ID, id);
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
