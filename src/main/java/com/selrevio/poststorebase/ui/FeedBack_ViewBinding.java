/*
 * Connects FeedBack's input field and confirm button to views under a root view, and routes
 * confirm clicks to onViewClicked. unbind clears the field and detaches the click listener, and it
 * may run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class FeedBack_ViewBinding implements Unbinder {
    private FeedBack target;

    /**
     * Kept so unbind can detach the click listener it set up.
     */
    private View btnConfirm;

    @UiThread
    public FeedBack_ViewBinding(FeedBack target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBack_ViewBinding(final FeedBack target, View source) {
        this.target = target;

        View v;
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", AppCompatEditText.class);
        // The button itself is not a field of FeedBack; only its click handler is bound.
        v = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        btnConfirm = v;
        // ButterKnife's debouncing listener drops repeat clicks that come in before it re-enables
        // itself, on top of the fast-click check in onViewClicked.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBack target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedback = null;

        // Removing the listener drops the lambda's hold on the finished activity.
        btnConfirm.setOnClickListener(null);
        btnConfirm = null;
    }
}
