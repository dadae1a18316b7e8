/*
 * Receives the alarm broadcast and passes it on to the notification manager singleton.
 */
package com.selrevio.poststorebase.redpacket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 活动提醒闹钟的接收者：RedPacketNotificationManager 按活动开始时间设好闹钟，到点后在这里发出提醒通知。
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * RedPacketNotificationManager 设置闹钟时用的 action
     */
    public static final String ACTION_RED_PACKET = "com.selrevio.red_packet";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored, so only the alarm action posts a
        // notification.
        if (intent != null && ACTION_RED_PACKET.equals(intent.getAction())) {
            RedPacketNotificationManager.getInstance().sendNotification();
        }
    }
}
