package com.norvavel.ule.baseframe.mvp;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Holds the view that BaseMvpActivity and BaseMvpFragment attach and detach. Subclasses may
 * override attachV and detachV, calling super.
 */
public abstract class BaseMvpPresent<V extends IMvpContract.IMvpView> implements IMvpContract.IMvpPresent<V> {

    private V v;

    @Override
    public void attachV(V v) {
        this.v = v;
    }

    @Override
    public void detachV() {
        v = null;
    }

    @Override
    public boolean hasV() {
        return v != null;
    }

    /**
     * The attached view, or null once it is detached.
     */
    public V getV() {
        return v;
    }

    /**
     * True when the view is gone: detached, an activity finishing or destroyed, or a fragment no
     * longer added to its activity. Callbacks check it before touching the view.
     */
    public boolean currentPageFinished() {
        if (v == null) {
            return true;
        }
        if (v instanceof Activity) {
            Activity activity = (Activity) v;
            return activity.isFinishing() || activity.isDestroyed();
        }
        if (v instanceof Fragment) {
            Fragment fragment = (Fragment) v;
            return !fragment.isAdded() || fragment.isDetached() || fragment.getActivity() == null
                    || fragment.getActivity().isFinishing();
        }
        return false;
    }
}
