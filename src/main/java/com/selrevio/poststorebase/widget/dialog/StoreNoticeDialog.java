/*
 * A bottom-sheet notice dialog that shows an optional message above one button. A button tap
 * notifies onGoHome and then dismisses; the message is applied in onCreate from the text given at
 * construction.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.utils.UtilTools;

public class StoreNoticeDialog extends AlertDialog {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private String storeTip;   //提示内容
    private OnButtonClickListener onButtonClickListener;

    /**
     * The description is only stored here and shown in onCreate, so it must be supplied at
     * construction.
     */
    public StoreNoticeDialog(Context context, String description) {
        super(context, R.style.MyDialogStyleBottomOther);
        storeTip = description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_notice_layout);
        KnifeKit.bind(this);
        // A null or empty description hides the message view entirely, not leaving an empty line.
        if (ValueUtils.isStrNotEmpty(storeTip)) {
            tvMessage.setText(storeTip);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        // An outside tap dismisses without calling the listener, so onGoHome fires only from the
        // button.
        setCanceledOnTouchOutside(true);
        changeWindow();
    }

    /**
     * Full width and wrapped height at the bottom of the screen, with the same slide style as the
     * other dialogs.
     */
    private void changeWindow() {
        Window window = this.getWindow();
        if (ValueUtils.isEmpty(window)) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if (UtilTools.isFastClick()) {
            return;
        }
        if (ValueUtils.isNotEmpty(onButtonClickListener)) {
            onButtonClickListener.onGoHome();
        }
        dismiss();
    }

    public interface OnButtonClickListener {
        void onGoHome();
    }
}
