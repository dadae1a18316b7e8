/*
 * Stand-in for the push SDK's UmengMessageHandler (not served under this package): what PushAgent
 * does with a message that reached the device. The app overrides both methods.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /**
     * A pass-through message; it is dropped unless the app handles it.
     */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * The large icon of a message's notification: the app's icon.
     */
    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
    }

    /**
     * The small icon of a message's notification: the app's icon.
     */
    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }

    /**
     * Builds the notification of a notification message: title, text and ticker of the message,
     * the app's icon, and the sound, lights and vibration set on PushAgent.
     */
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, PushAgent.CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true)
                .setDefaults(PushAgent.getInstance(context).notificationDefaults());
        return builder.build();
    }
}
