/*
 * Singleton enum that records 16-bit stereo PCM at 44100 Hz from the microphone into a file,
 * encodes it to MP3 and gives the MP3 path, or null, to a one-shot listener. beginRecord creates
 * the file, starts AudioRecord, posts a one-hour timeout on the caller's Handler and starts a
 * thread that reads until isRecording turns false. stopRecord clears the flag, releases the
 * recorder, cancels the timeout and unregisters the lifecycle callback, and the thread then closes
 * the file and converts it. Any activity being destroyed also stops the recording. Set the
 * listener before recording ends, because it is cleared after one result.
 */
package com.selrevio.poststorebase.utils;

import android.app.Activity;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.ulepcm2mp3.utils.Mp3Encoder;
import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.config.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 语音录制功能，录制pcm后转换为mp3
 */
public enum RecordUtil {

    INSTANCE;

    private static String TAG = "recordUtil";

    public interface OnResultListener {
        void onResult(String mp3Path);
    }


    //音频采集采样率
    public static final int SAMPLE_RATE_INHZ = 44100;
    //声道设置
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    //音频采集格式
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 音频录制
     */
    private AudioRecord audioRecord;
    /**
     * 录制状态
     */
    private volatile boolean isRecording;
    /**
     * Computed once when the enum is created, from the external storage directory plus the
     * download path constant.
     */
    private String SAVE_REAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.BasePathUrl.ULE_DOWNLOAD_PATH + File.separator;


    private OnResultListener onResultListener;

    /**
     * A null argument is logged and ignored, so the previous listener stays set.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        if (onResultListener == null) {
            Logger.e(TAG + "-OnResultListener is null");
            return;
        }
        this.onResultListener = onResultListener;
    }

    private Handler handler;

    /**
     * Posted by beginRecord, so the recording stops by itself once the delay passes.
     */
    private Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public void beginRecord(Handler handler) {
        // A second call while recording only stops the current recording and returns, so the
        // caller must call again to start a new one.
        if (isRecording) {
            Logger.e(TAG + "-startRecord: AudioRecorder has been already started");
            stopRecord();
            Logger.e(TAG + "-startRecord: stop current record and allow new record");
            return;
        }
        // Registered here so that any activity destroyed during the recording stops it through
        // callbacks.
        App.getInstance().registerActivityLifecycleCallbacks(callbacks);
        //录制最大时间为1小时，超过1小时则停止录制
        this.handler = handler;
        handler.removeCallbacks(timeOut);
        // 1000 * 60 * 60 = 3,600,000 ms, which is one hour.
        handler.postDelayed(timeOut, 1000 * 60 * 60);
        // The PCM file name is built from the current time, so each recording gets its own file.
        final File recordFile = new File(SAVE_REAL_PATH, FileUtils.getPcmFileName(System.currentTimeMillis()));
        if (!FileUtils.createOrExistsFile(recordFile)) {
            Logger.e(TAG + "-startRecord: fail to create file:" + recordFile.getAbsolutePath());
            return;
        }
        // The smallest buffer for these settings is also the size of each read chunk and of the
        // data array.
        final int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_INHZ, CHANNEL_CONFIG, AUDIO_FORMAT);

        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            Logger.e(TAG + "-beginRecord : minBufferSize is error_bad_value");
            return;
        }

        Logger.d(TAG + "-minBufferSize : " + minBufferSize);

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_INHZ, CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize);
        final byte[] data = new byte[minBufferSize];

        audioRecord.startRecording();
        // The thread keeps its own reference because stopRecord sets the audioRecord field to
        // null.
        final AudioRecord record = audioRecord;
        // The flag is volatile, so the reading thread sees the change when stopRecord clears it.
        isRecording = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(recordFile);
                    while (isRecording) {
                        int read = record.read(data, 0, minBufferSize);
                        if (read > 0) {
                            fileOutputStream.write(data);
                        }
                    }
                    // Reached only after stopRecord ends the loop, and the PCM file is closed
                    // before the MP3 conversion reads it.
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    //录制完pcm转换为mp3文件
                    convertFcmToMp3(recordFile);
                } catch (Exception e) {
                    Logger.e(e.getLocalizedMessage());
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Any exception, including one from the conversion, reports null to the
                    // listener.
                    onResult(null);
                }
            }
        }).start();


    }

    /**
     * Clears the listener after the first delivery, so later results are dropped until
     * setOnResultListener is called again.
     */
    private void onResult(String mp3Path) {
        if (onResultListener != null) {
            onResultListener.onResult(mp3Path);
            onResultListener = null;
        }
    }

    /**
     * Each release step checks for null, so a repeated call only clears the flag and unregisters
     * the callbacks.
     */
    public void stopRecord() {
        if (onResultListener == null) {
            Logger.d(TAG + "-onResultListener 为 null 无法接受回调结果");
        }
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        if (handler != null) {
            handler.removeCallbacks(timeOut);
            handler = null;
        }
        App.getInstance().unregisterActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Runs on the recording thread once the PCM file is closed, writing the MP3 to a new
     * time-named file.
     */
    private void convertFcmToMp3(File pcm) throws IOException {
        final File mp3 = new File(SAVE_REAL_PATH, FileUtils.getMP3FileName(System.currentTimeMillis()));


        if (!FileUtils.createOrExistsFile(mp3)) {
            Logger.e(TAG + "-创建mp3文件失败:" + mp3.getAbsolutePath());
            return;
        }
        String mp3Path = mp3.getAbsolutePath();
        Logger.d(TAG + "-mp3-path：" + mp3Path);
        Mp3Encoder mp3Encoder = new Mp3Encoder();

        // A return of 0 from init is treated as success, and only then is the PCM encoded and
        // deleted; on failure the PCM file is kept.
        if (mp3Encoder.init(pcm.getAbsolutePath(), 2, 128, SAMPLE_RATE_INHZ, mp3Path) == 0) {
            Logger.d(TAG + "-MP3encoder-init:success");
            mp3Encoder.encode();
            mp3Encoder.destroy();
            Logger.d(TAG + "-MP3encoder-encode finish");
            if (!pcm.delete())
                Logger.d(TAG + "-pcm文件删除失败：" + pcm.getAbsolutePath());
            else
                Logger.d(TAG + "-pcm文件删除成功:" + pcm.getAbsolutePath());
        } else {
            Logger.d(TAG + "-MP3encoder-encoder-init:failed");
        }
        // With no listener, the result is not reported.
        if (onResultListener == null) {
            return;
        }
        try {
            long size = FileUtils.getFileSizes(mp3);
            // An MP3 of 100 bytes or less, such as one left empty by a failed encode, is reported
            // as null.
            if (size > 100) {
                onResult(mp3Path);
            } else {
                onResult(null);
            }
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
            onResult(null);
        }


    }

    /**
     * Only onActivityDestroyed does anything, and it stops the recording when any activity is
     * destroyed.
     */
    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (handler != null) handler.removeCallbacks(timeOut);
            stopRecord();
        }
    };

}
