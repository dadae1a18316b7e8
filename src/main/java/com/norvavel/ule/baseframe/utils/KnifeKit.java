package com.norvavel.ule.baseframe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds ButterKnife fields and listeners through the generated _ViewBinding classes.
 */
public final class KnifeKit {

    private KnifeKit() {
    }

    /**
     * Binds an Activity, a Dialog or a View to its own views.
     */
    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        }
        if (target instanceof Dialog) {
            return ButterKnife.bind((Dialog) target);
        }
        return ButterKnife.bind((View) target);
    }

    /**
     * Binds target's fields to the views found in source, a View, a Dialog or an Activity.
     */
    public static Unbinder bind(Object target, Object source) {
        if (source instanceof Dialog) {
            return ButterKnife.bind(target, (Dialog) source);
        }
        if (source instanceof Activity) {
            return ButterKnife.bind(target, (Activity) source);
        }
        return ButterKnife.bind(target, (View) source);
    }
}
