/*
 * Shows toasts through one shared static Toast: each show path first cancels the toast held in
 * sToast, then builds a new one and keeps it, so only the newest message is visible. The String
 * and resource-id overloads without a Context use App.getInstance().
 */
package com.selrevio.poststorebase.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.selrevio.poststorebase.App;

/**
 * Toast 工具。Each call cancels the toast still showing, so quick messages do not queue up.
 */
public class ToastUtil {
    /**
     * Most recent toast, kept so the next call can cancel it; null until the first show.
     */
    private static Toast sToast;

    public static void showShort(String message) {
        show(App.getInstance(), message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(App.getInstance(), App.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(App.getInstance(), message, Toast.LENGTH_LONG);
    }

    /**
     * 居中显示自定义的 view
     */
    public static void showView(Context context, View view, int duration) {
        cancel();
        sToast = new Toast(context.getApplicationContext());
        sToast.setView(view);
        sToast.setDuration(duration);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    private static void show(Context context, String message, int duration) {
        cancel();
        // The application context keeps the toast from holding on to an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }

    private static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }
}
