/*
 * Plays one of two order sounds chosen by an int extra, running as a foreground service on Android
 * O and later, and stops itself when playback ends or cannot start. Every start goes foreground
 * first and then either plays or stops at once. A new start releases the current player, so only
 * one player exists at a time.
 */
package com.selrevio.poststorebase.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.norvavel.ule.baseframe.utils.NotificationHelper;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Constant;

/**
 * 订单语音提醒：UMengPushManager 收到订单推送时以 "VoiceType" 启动（1：msgtype 1099，2：msgtype 1011 成单消息）。
 * Runs in the foreground while the sound plays, then stops itself.
 */
public class VoiceService extends Service {
    public static final String VOICE_TYPE_KEY = "VoiceType";
    private static final String CHANNEL_ID = "ylxd_voice";
    private static final String CHANNEL_NAME = "订单提醒";

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Going foreground before the early exit means every start path calls startForeground.
        startInForeground();
        // A null intent or a missing extra gives type 0, which means no sound.
        int voiceType = intent == null ? 0 : intent.getIntExtra(VOICE_TYPE_KEY, 0);
        int sound = getSound(voiceType);
        if (sound == 0) {
            stopSelfNow();
            // START_NOT_STICKY means the system does not recreate the service after killing it.
            return START_NOT_STICKY;
        }
        play(sound);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    private static int getSound(int voiceType) {
        switch (voiceType) {
            case 1:
                return R.raw.voice_order_notice;
            case 2:
                return R.raw.voice_order_new;
            default:
                // 0 is the "no sound" marker; Android resource ids are never 0.
                return 0;
        }
    }

    /**
     * 新的提醒打断正在播放的提醒
     */
    private void play(int sound) {
        releasePlayer();
        mediaPlayer = MediaPlayer.create(this, sound);
        // MediaPlayer.create returns null when the player cannot be prepared, and then the service
        // stops.
        if (mediaPlayer == null) {
            stopSelfNow();
            return;
        }
        // Completion stops the service, which also releases the player.
        mediaPlayer.setOnCompletionListener(mp -> stopSelfNow());
        mediaPlayer.start();
    }

    private void startInForeground() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Notification notification = new NotificationHelper(this)
                .init(CHANNEL_ID, CHANNEL_NAME, CHANNEL_NAME)
                .setNotificationChannel(1)
                .getNotification(getString(R.string.app_name), CHANNEL_NAME, null).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q onward the media playback type is passed along with the notification.
            startForeground(Constant.ForeGroundServiceId.voiceService, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(Constant.ForeGroundServiceId.voiceService, notification);
        }
    }

    private void stopSelfNow() {
        releasePlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // true also removes the foreground notification.
            stopForeground(true);
        }
        stopSelf();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
