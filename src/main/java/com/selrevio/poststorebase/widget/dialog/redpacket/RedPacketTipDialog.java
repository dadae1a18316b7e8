/*
 * A dialog with two actions whose clicks ButterKnife binds by view id to onViewClicked. Each click
 * dismisses the dialog and then reports the chosen action to the optional listener.
 */
package com.selrevio.poststorebase.widget.dialog.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.selrevio.poststorebase.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 抽红包后的提示：去主会场 / 去使用
 */
public class RedPacketTipDialog extends Dialog {

    private RedPacketTipDialogListener mListener;

    public RedPacketTipDialog(Activity activity) {
        super(activity, R.style.widget_dialog);
        setContentView(R.layout.dialog_red_packet_tip);
        // Binding must follow setContentView, since ButterKnife looks up the annotated ids in the
        // content that is already set.
        ButterKnife.bind(this);
    }

    public RedPacketTipDialog setListener(RedPacketTipDialogListener listener) {
        this.mListener = listener;
        return this;
    }

    @OnClick({R.id.tv_go_main_venue, R.id.tv_go_use})
    public void onViewClicked(View view) {
        // Dismiss comes first, so the dialog closes even when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (view.getId() == R.id.tv_go_main_venue) {
            mListener.onGoMainVenue();
        } else if (view.getId() == R.id.tv_go_use) {
            mListener.onGoUse();
        }
    }

    public interface RedPacketTipDialogListener {
        void onGoMainVenue();

        void onGoUse();
    }
}
