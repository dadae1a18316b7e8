/*
 * Singleton client for the push back end. setDomain must run before any post, or setMsgClickLog
 * and saveAppDeviceInfo only log and drop their forms. Both build a form and pass it to post,
 * which sends it over HTTPS on this instance's single background thread, in call order. The
 * never-push flag lives only in SharedPreferences and does not affect whether forms are posted.
 */
package com.norvavel.ule.push.api;

import android.content.Context;

import com.norvavel.ule.push.tools.UleLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The in-house push back end: sends the device info and message clicks as forms to the domain
 * set by setDomain, on a background thread, and keeps the never-push switch in prefs.
 */
public class UPushInterface {

    private static final String TAG = "UPushInterface";
    private static final String PREFS = "ule_push";
    private static final String KEY_NEVER_PUSH = "never_push";
    private static final String DEVICE_INFO_PATH = "apiLog/push/saveDeviceInfo.do";
    private static final String MSG_CLICK_PATH = "apiLog/push/msgClick.do";

    /**
     * The static saveAppDeviceInfo posts through this same instance, so it uses the domain set
     * through getInstance().
     */
    private static final UPushInterface INSTANCE = new UPushInterface();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until setDomain. post reads it on the caller's thread when the request is built.
     */
    private String domain;

    public static UPushInterface getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
        UleLog.setDebugMode(debug);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setNeverPush(Context context, boolean neverPush) {
        // apply writes in the background. isNeverPush reads the same file and key, and returns
        // false until the flag has been set.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NEVER_PUSH, neverPush).apply();
    }

    public static boolean isNeverPush(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NEVER_PUSH, false);
    }

    public void setMsgClickLog(String msgId, String userId) {
        // Null ids are sent as empty fields, so the form always has both keys.
        FormBody body = new FormBody.Builder()
                .add("msgId", msgId == null ? "" : msgId)
                .add("userId", userId == null ? "" : userId)
                .build();
        post(MSG_CLICK_PATH, body);
    }

    /**
     * Sends each entry of the map as a form field (its string value).
     */
    public static void saveAppDeviceInfo(Context context, Map<String, Object> deviceInfo) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : deviceInfo.entrySet()) {
            // Each value is converted with String.valueOf; for example, an Integer 3 is sent as
            // "3" and a null value as "".
            body.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        INSTANCE.post(DEVICE_INFO_PATH, body.build());
    }

    private void post(String path, FormBody body) {
        if (domain == null) {
            UleLog.info(TAG, "no domain set, not sent: " + path);
            return;
        }
        final Request request = new Request.Builder().url("https://" + domain + "/" + path).post(body).build();
        executor.execute(() -> {
            try (Response response = client.newCall(request).execute()) {
                // The status line is logged only in debug mode. A failure is logged at info level
                // every time and is not retried.
                UleLog.debug(TAG, request.url() + " -> " + response.code());
            } catch (IOException e) {
                UleLog.info(TAG, request.url() + " failed: " + e);
            }
        });
    }
}
