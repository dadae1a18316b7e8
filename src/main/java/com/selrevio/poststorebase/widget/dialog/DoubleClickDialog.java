/*
 * Provides a Dialog that takes the back key away from the dialog and passes it to a
 * DoubleClickExitUtils built for the host Activity. Every other key gets the default handling.
 * Each constructor ends in init, so the helper exists before any key event arrives.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevio.poststorebase.utils.DoubleClickExitUtils;

/**
 * 拦截返回键、交由双击退出工具处理的Dialog
 */
public class DoubleClickDialog extends Dialog {

    private Context context;
    private DoubleClickExitUtils doubleClick;

    public DoubleClickDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity, because init casts it and throws ClassCastException
        // otherwise.
        this.context = context;
        init();
    }

    public DoubleClickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected DoubleClickDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    private void init() {
        doubleClick = new DoubleClickExitUtils((Activity) this.context);
    }

    //双击返回键退出APP
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClick.onKeyDown(keyCode);
            // Returning true without starting key tracking means Dialog's own back handling, which
            // cancels on key up, never runs, so the back key does not close this dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
