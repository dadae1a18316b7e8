/*
 * A dialog showing a progress layout with a message line that is hidden when the message is null
 * or empty. Taps outside the dialog do not close it.
 */
package com.selrevio.poststorebase.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrevio.poststorebase.R;

/**
 * 全局加载中对话框：转圈和一行可选的提示文字
 */
public class CommonProgressDialog extends Dialog {

    public CommonProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        setContentView(R.layout.dialog_common_progress);
        setCanceledOnTouchOutside(false);
        TextView tvMessage = findViewById(R.id.tv_progress_message);
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
