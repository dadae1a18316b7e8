/*
 * Binds the settings activity's fields to views in its layout and routes clicks on eight views to
 * onViewClicked. The constructor finds each view by id under a source view (the window's decor
 * view by default), casts it, and stores it in the activity field. Each clickable view gets a
 * debouncing listener that forwards to the activity, and its reference is kept here so unbind can
 * detach it. unbind nulls every activity field and listener and may run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.SwitchButton;

public class PersonSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    private PersonSettingActivity target;

    /**
     * Kept only so unbind can remove the click listeners. The logout view has no activity field,
     * so outView is the only reference to it.
     */
    private View pwdView;
    private View lockView;
    private View pwdPaySecurityView;
    private View closeAccountView;
    private View clearCacheView;
    private View helpFeedbackView;
    private View aboutView;
    private View outView;

    @UiThread
    public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
        // Uses the decor view as the lookup root. The layout must already be inflated, because a
        // required view that is missing makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonSettingActivity_ViewBinding(final PersonSettingActivity target, View source) {
        this.target = target;

        // Finds and casts in one call. The quoted text names the field in the error raised when
        // the view is missing or has the wrong type.
        target.sbPush = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sbPush'", SwitchButton.class);
        target.sbVoice = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'sbVoice'", SwitchButton.class);
        View view;
        // Lookup and cast are split because the same view also receives a click listener. The
        // description therefore names both the field and the method.
        view = Utils.findRequiredView(source, R.id.ll_pwd, "field 'llPwd' and method 'onViewClicked'");
        target.llPwd = Utils.castView(view, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        pwdView = view;
        // The debouncing listener filters rapid repeated clicks before doClick forwards the view
        // to the activity's dispatcher. Its branch is chosen there by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_lock, "field 'llLock' and method 'onViewClicked'");
        target.llLock = Utils.castView(view, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
        lockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pwd_pay_security, "field 'llPwdPaySecurity' and method 'onViewClicked'");
        target.llPwdPaySecurity = Utils.castView(view, R.id.ll_pwd_pay_security, "field 'llPwdPaySecurity'", LinearLayout.class);
        pwdPaySecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_close_account, "field 'llCloseAccount' and method 'onViewClicked'");
        target.llCloseAccount = Utils.castView(view, R.id.ll_close_account, "field 'llCloseAccount'", LinearLayout.class);
        closeAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPersonalSettingCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_personal_setting_cache_size, "field 'tvPersonalSettingCacheSize'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
        target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHelpFeedback = Utils.findRequiredViewAsType(source, R.id.tv_help_feedback, "field 'tvHelpFeedback'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_help_feedback, "field 'llHelpFeedback' and method 'onViewClicked'");
        target.llHelpFeedback = Utils.castView(view, R.id.ll_help_feedback, "field 'llHelpFeedback'", LinearLayout.class);
        helpFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
        target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logout text is bound only for its click and is never assigned to an activity field.
        view = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
        outView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonSettingActivity target = this.target;
        // A second call fails here, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so a failure part-way still marks this
        // binding as used.
        this.target = null;

        // Dropping the activity's view references lets the views be collected with the old layout.
        target.sbPush = null;
        target.sbVoice = null;
        target.llPwd = null;
        target.tvLock = null;
        target.llLock = null;
        target.llPwdPaySecurity = null;
        target.llCloseAccount = null;
        target.tvPersonalSettingCacheSize = null;
        target.llClearCache = null;
        target.tvHelpFeedback = null;
        target.llHelpFeedback = null;
        target.tvAboutVersion = null;
        target.llAbout = null;

        // Each anonymous listener holds the activity, so removing it keeps the views from keeping
        // the activity reachable after unbinding.
        pwdView.setOnClickListener(null);
        pwdView = null;
        lockView.setOnClickListener(null);
        lockView = null;
        pwdPaySecurityView.setOnClickListener(null);
        pwdPaySecurityView = null;
        closeAccountView.setOnClickListener(null);
        closeAccountView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        helpFeedbackView.setOnClickListener(null);
        helpFeedbackView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        outView.setOnClickListener(null);
        outView = null;
    }
}
