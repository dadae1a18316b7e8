package com.norvavel.ule.basenet.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Global bridge to the loading dialog: the app registers how to show and hide it, the network
 * layer only calls the listener.
 */
public enum IProgressDialogTransfer {

    INSTANCE;

    private IProgressDialogListener progressDialogListener;

    public IProgressDialogListener getProgressDialogListener() {
        return progressDialogListener;
    }

    public void setProgressDialogListener(IProgressDialogListener progressDialogListener) {
        this.progressDialogListener = progressDialogListener;
    }

    public interface IProgressDialogListener {

        void showDialog(@NonNull Context context);

        void dismissDialog();
    }
}
