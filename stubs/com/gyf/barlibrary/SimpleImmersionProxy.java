/*
 * Stand-in for the 2.x status bar library's SimpleImmersionProxy (not served under this
 * package): fed a fragment's lifecycle and visibility calls, it has the fragment set up its status
 * bar each time the fragment is shown to the user.
 */
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SimpleImmersionProxy {
    private final SimpleImmersionOwner mOwner;
    /**
     * The owner, as the fragment whose visibility is followed.
     */
    private final Fragment mFragment;
    /**
     * Set once the fragment's activity is created; the bar needs it.
     */
    private boolean mActivityCreated;

    /**
     * @param owner a fragment
     */
    public SimpleImmersionProxy(SimpleImmersionOwner owner) {
        this.mOwner = owner;
        this.mFragment = (Fragment) owner;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            initIfShown();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mActivityCreated = true;
        initIfShown();
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initIfShown();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        initIfShown();
    }

    public void onDestroy() {
        if (mFragment.getActivity() != null) {
            ImmersionBar.with(mFragment).destroy();
        }
        mActivityCreated = false;
    }

    private void initIfShown() {
        if (mActivityCreated && mFragment.getActivity() != null && mFragment.getUserVisibleHint()
                && !mFragment.isHidden() && mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }
}
