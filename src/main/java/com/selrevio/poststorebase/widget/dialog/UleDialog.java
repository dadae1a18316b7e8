/*
 * Builds a general prompt dialog with a title, message, third hint line and cancel/confirm
 * buttons, configured through chained setters before show(). Each button click goes to the
 * listener if one is set, and the listener then decides whether to dismiss. Without a listener,
 * either button just dismisses. Gravity and margins are only stored by their setters and are
 * applied to the window in show(), so they must be set before show() to take effect.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.poststorebase.R;

/**
 * 通用提示框：标题、内容、第三行提示，取消/确定两个按钮；按钮点击回调监听，由调用方决定是否关闭
 */
public class UleDialog extends Dialog {

    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private final TextView mTvThirdHint;
    private final TextView mTvCancleBtn;
    private final TextView mTvConfirmBtn;
    private OnUleDialogBtnClickedListener mListener;
    /**
     * Defaults to CENTER and is read only in show().
     */
    private int mGravity = Gravity.CENTER;
    /**
     * Window padding in px, in the order left, top, right, bottom. By default the constructor puts
     * the ule_dialog_margin dimension on both sides and zero on top and bottom.
     */
    private int[] mMargin;

    public UleDialog(Context context) {
        super(context, R.style.widget_dialog);
        setContentView(R.layout.dialog_ule);
        mTvTitle = findViewById(R.id.tv_ule_dialog_title);
        mTvMessage = findViewById(R.id.tv_ule_dialog_message);
        mTvThirdHint = findViewById(R.id.tv_ule_dialog_third_hint);
        mTvCancleBtn = findViewById(R.id.tv_ule_dialog_cancel);
        mTvConfirmBtn = findViewById(R.id.tv_ule_dialog_confirm);
        int side = context.getResources().getDimensionPixelSize(R.dimen.ule_dialog_margin);
        mMargin = new int[]{side, 0, side, 0};
        // With a listener set, the dialog stays open until the listener calls dismiss() on the
        // dialog it is given.
        mTvCancleBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel(this);
            } else {
                dismiss();
            }
        });
        mTvConfirmBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm(this);
            } else {
                dismiss();
            }
        });
    }

    public UleDialog setStrTitle(String title) {
        setTextOrHide(mTvTitle, title);
        return this;
    }

    public UleDialog setStrMessage(String message) {
        setTextOrHide(mTvMessage, message);
        return this;
    }

    public UleDialog setStrThirdHint(String hint) {
        setTextOrHide(mTvThirdHint, hint);
        return this;
    }

    public UleDialog setStrCancelBtn(String text) {
        mTvCancleBtn.setText(text);
        return this;
    }

    public UleDialog setStrConfirmBtn(String text) {
        mTvConfirmBtn.setText(text);
        return this;
    }

    /**
     * 对话框在屏幕中的位置，如 Gravity.CENTER、Gravity.BOTTOM
     */
    public UleDialog setGravity(int gravity) {
        this.mGravity = gravity;
        return this;
    }

    /**
     * 对话框与屏幕边缘的距离（px）
     */
    public UleDialog setMargin(int left, int top, int right, int bottom) {
        // Replaces the default side margins. A call made after show() has no effect until show()
        // runs again.
        this.mMargin = new int[]{left, top, right, bottom};
        return this;
    }

    /**
     * 标题上方的图标
     */
    public UleDialog setTitleDrawable(int drawableRes) {
        // Sets the drawable above the title text and forces the title row visible, so the icon
        // shows even when no title text was given.
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 只显示确定按钮
     */
    public UleDialog setOnlyConfirm(boolean onlyConfirm) {
        // Hiding cancel also removes the confirm button's left margin, which otherwise spaces
        // confirm from cancel by the ule_dialog_line dimension. The layout params object is edited
        // in place.
        mTvCancleBtn.setVisibility(onlyConfirm ? View.GONE : View.VISIBLE);
        ((LinearLayout.LayoutParams) mTvConfirmBtn.getLayoutParams()).leftMargin =
                onlyConfirm ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.ule_dialog_line);
        return this;
    }

    /**
     * Takes a View visibility constant directly, unlike setStrThirdHint, which picks visibility
     * from whether the text is empty.
     */
    public UleDialog setThirdContentShow(int visibility) {
        mTvThirdHint.setVisibility(visibility);
        return this;
    }

    public UleDialog setUleDialogCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public UleDialog setOnUleDialogBtnClickedListener(OnUleDialogBtnClickedListener listener) {
        this.mListener = listener;
        return this;
    }

    public TextView getmTvCancleBtn() {
        return mTvCancleBtn;
    }

    public TextView getmTvConfirmBtn() {
        return mTvConfirmBtn;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // The window gets full width and wrapped height, then the decor view's padding insets it
        // by mMargin. With the defaults, the ule_dialog_margin padding on left and right is what
        // keeps the dialog off the screen edges.
        window.setGravity(mGravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(mMargin[0], mMargin[1], mMargin[2], mMargin[3]);
        super.show();
    }

    private static void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so passing either one hides the view.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public interface OnUleDialogBtnClickedListener {
        void onConfirm(UleDialog dialog);

        void onCancel(UleDialog dialog);
    }
}
