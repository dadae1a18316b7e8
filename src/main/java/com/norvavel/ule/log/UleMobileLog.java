/*
 * Sends click and launch events as HTTPS form posts. init fills static state (the host and the
 * app-wide fields) that every later post reads. onClick and onLaunch each build their own fields
 * and pass them to send. send merges the app fields, the event fields and a timestamp into one
 * form, then posts it on a single background thread, so posts leave one at a time in call order.
 * If init has not run, trackHost is null and each event is dropped without any trace.
 */
package com.norvavel.ule.log;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Click and launch log: each call posts its fields, with the app fields given to init, as a form
 * to the track host, on a background thread. Nothing is sent before init.
 */
public class UleMobileLog {

    private static final String TAG = "UleMobileLog";
    /**
     * Paths on the track host, next to the app's activity log "apiLog/log/act.do".
     */
    private static final String CLICK_PATH = "apiLog/log/click.do";
    private static final String LAUNCH_PATH = "apiLog/log/launch.do";

    /**
     * Logs each post and its answer.
     */
    public static boolean DEBUG = false;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Written by init and read by every send. Its insertion order fixes the order of the fields in
     * each form, and a second init overwrites the same keys in place.
     */
    private static final Map<String, String> APP_FIELDS = new LinkedHashMap<>();
    private static String trackHost;

    /**
     * apiHost, appSecret and iconRes are not used by the two logs.
     */
    public static void init(Context context, String sessionId, String marketId, String versionCode,
                            String appName, String os, String appKey, String trackHost, String apiHost,
                            String appSecret, int iconRes) {
        UleMobileLog.trackHost = trackHost;
        APP_FIELDS.put("sessionId", sessionId);
        APP_FIELDS.put("marketId", marketId);
        APP_FIELDS.put("versionCode", versionCode);
        APP_FIELDS.put("appName", appName);
        APP_FIELDS.put("os", os);
        APP_FIELDS.put("appKey", appKey);
        // context must be non-null here, because it supplies the package name for every later
        // post.
        APP_FIELDS.put("packageName", context.getPackageName());
    }

    public static void onClick(Context context, String id, String category, String label, String userId) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("id", id);
        fields.put("category", category);
        fields.put("label", label);
        fields.put("userId", userId);
        send(CLICK_PATH, fields);
    }

    public static void onLaunch(Context context, String userId, String sessionId, String extra) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("userId", userId);
        // Kept under its own key so it stays apart from the app-wide sessionId field given to
        // init.
        fields.put("launchSessionId", sessionId);
        fields.put("extra", extra);
        send(LAUNCH_PATH, fields);
    }

    private static void send(String path, Map<String, String> fields) {
        // A null host means init has not run, so the event is dropped without an error or a log
        // line.
        if (trackHost == null) {
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : APP_FIELDS.entrySet()) {
            // A null value is sent as an empty field instead of being handed to the form builder.
            body.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        // Added after the event fields. It is the device clock in milliseconds at the moment send
        // runs, not when the post leaves.
        body.add("time", String.valueOf(System.currentTimeMillis()));
        final Request request = new Request.Builder()
                .url("https://" + trackHost + "/" + path)
                .post(body.build())
                .build();
        // The form and request are built on the caller's thread, so the fields are fixed before
        // the hand-off. The single-thread executor then sends posts in the order they were queued.
        EXECUTOR.execute(() -> {
            // try-with-resources closes the response. Only the status code is used, and a failed
            // post is not retried.
            try (Response response = CLIENT.newCall(request).execute()) {
                if (DEBUG) {
                    Log.d(TAG, request.url() + " -> " + response.code());
                }
            } catch (IOException e) {
                if (DEBUG) {
                    Log.d(TAG, request.url() + " failed: " + e);
                }
            }
        });
    }
}
