/*
 * Wraps NotificationManager for one channel whose id, name and description init records. On
 * Android O and later, setNotificationChannel must run before the first send, since the builder
 * posts to channelId and that channel has to exist; below O the channel id is ignored. Each send
 * builds a fresh auto-cancelling notification and posts it under the caller's id, so reusing an id
 * replaces the earlier notification.
 */
package com.norvavel.ule.baseframe.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts and updates notifications on one channel: new NotificationHelper(ctx).init(id, name,
 * desc).setNotificationChannel(importance), then sendNotification / sendNotificationProgress.
 */
public class NotificationHelper {

    private final Context context;
    private final NotificationManager manager;
    private String channelId;
    private String channelName;
    private String channelDesc;
    private int smallIcon;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification needs a small icon, so an app whose icon is 0 falls back to a system
        // drawable.
        smallIcon = this.context.getApplicationInfo().icon != 0
                ? this.context.getApplicationInfo().icon : android.R.drawable.stat_notify_more;
    }

    public NotificationHelper init(String channelId, String name, String desc) {
        this.channelId = channelId;
        this.channelName = name;
        this.channelDesc = desc;
        return this;
    }

    /**
     * Creates the channel (Android O and later) with the given importance, one of
     * NotificationManager.IMPORTANCE_*.
     */
    public NotificationHelper setNotificationChannel(int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second one.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDesc);
            manager.createNotificationChannel(channel);
        }
        return this;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    /**
     * A builder for an auto-cancelling notification; a null intent opens nothing.
     */
    public NotificationCompat.Builder getNotification(String title, String text, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        return builder;
    }

    public void sendNotification(int id, String title, String text, PendingIntent intent) {
        manager.notify(id, getNotification(title, text, intent).build());
    }

    /**
     * Shows or updates a progress bar (0 to 100) under the same id, alerting only the first time.
     */
    public void sendNotificationProgress(int id, String title, String text, int percent, PendingIntent intent) {
        // Determinate bar out of 100: percent 40 fills 40 percent and stays ongoing, so it cannot
        // be swiped away; from 100 on it becomes dismissible. Only the first notify under this id
        // sounds or vibrates.
        manager.notify(id, getNotification(title, text, intent)
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setOngoing(percent < 100)
                .build());
    }

    public void cancel(int id) {
        // Removes whatever notification is posted under this id, progress or not.
        manager.cancel(id);
    }
}
