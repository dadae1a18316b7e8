package com.norvavel.ule.basenet.util;

import android.content.Context;

import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for XApi calls: request on io, answer on the main thread, bound to a screen's
 * lifecycle, with the global loading dialog.
 */
public class RxApiUtil {

    /**
     * io → main, and ended with the screen when given an RxAppCompatActivity or RxFragment
     * (any rxlifecycle LifecycleProvider). Any other object, such as a plain Context, only
     * switches threads.
     */
    public static <T> FlowableTransformer<T, T> defaultTransformer(Object lifecycle) {
        return upstream -> {
            Flowable<T> flowable = upstream.compose(RxApiUtil.<T>defaultTransformerWithoutLife());
            if (lifecycle instanceof LifecycleProvider) {
                flowable = flowable.compose(((LifecycleProvider<?>) lifecycle).<T>bindToLifecycle());
            }
            return flowable;
        };
    }

    public static <T> FlowableTransformer<T, T> defaultTransformerWithoutLife() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> progressDialogTransformer(Context context) {
        return progressDialogTransformer(context, true);
    }

    /**
     * Shows the dialog registered in IProgressDialogTransfer on subscribe and hides it when the
     * call ends or is cancelled; show false leaves the call without a dialog.
     */
    public static <T> FlowableTransformer<T, T> progressDialogTransformer(Context context, boolean show) {
        return upstream -> {
            IProgressDialogTransfer.IProgressDialogListener listener =
                    IProgressDialogTransfer.INSTANCE.getProgressDialogListener();
            if (!show || listener == null) {
                return upstream;
            }
            return upstream.doOnSubscribe(subscription -> listener.showDialog(context))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doFinally(listener::dismissDialog);
        };
    }
}
