/*
 * Reuses the same dialog layout as a fixed two-button prompt whose texts are all given to the
 * constructor. Confirm runs the optional click listener and then always dismisses; cancel only
 * dismisses. The four-argument constructor passes a null title, which hides the title row.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrevio.poststorebase.R;

/**
 * 确认/取消两个按钮的提示框（删除、确认签收等）；确定时回调监听并关闭，取消时只关闭
 */
public class UnPaymentDialog extends Dialog {

    private View.OnClickListener mUnPaymentClickListener;

    public UnPaymentDialog(Context context, String message, String confirmText, String cancelText) {
        this(context, null, message, confirmText, cancelText);
    }

    public UnPaymentDialog(Context context, String title, String message, String confirmText, String cancelText) {
        super(context, R.style.widget_dialog);
        setContentView(R.layout.dialog_ule);
        TextView tvTitle = findViewById(R.id.tv_ule_dialog_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView tvMessage = findViewById(R.id.tv_ule_dialog_message);
        tvMessage.setText(message);
        // The message row is always shown, even for empty text, while the title row is hidden when
        // its text is empty.
        tvMessage.setVisibility(View.VISIBLE);
        TextView tvConfirm = findViewById(R.id.tv_ule_dialog_confirm);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(v -> {
            if (mUnPaymentClickListener != null) {
                mUnPaymentClickListener.onClick(v);
            }
            // Dismiss runs after the listener, so the listener still sees the dialog showing.
            dismiss();
        });
        TextView tvCancel = findViewById(R.id.tv_ule_dialog_cancel);
        tvCancel.setText(cancelText);
        tvCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * 点击确定时执行
     */
    public void setUnPaymentClickListener(View.OnClickListener listener) {
        this.mUnPaymentClickListener = listener;
    }

    @Override
    public void show() {
        // Full width with side padding from ule_dialog_margin, matching UleDialog's default
        // margins.
        int side = getContext().getResources().getDimensionPixelSize(R.dimen.ule_dialog_margin);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getDecorView().setPadding(side, 0, side, 0);
        super.show();
    }
}
