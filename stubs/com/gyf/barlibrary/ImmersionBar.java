/*
 * Stand-in for the 2.x status bar library's ImmersionBar (not served under this package): the
 * served 3.x ImmersionBar (com.gyf.immersionbar) behind the 2.x entry points. Settings chain and
 * take effect on init().
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private final Activity mActivity;
    private final Fragment mFragment;
    /**
     * The 3.x bar of the activity or fragment, fetched on the first setting.
     */
    private com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    /**
     * The bar of this activity.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    /**
     * The bar of this fragment (its activity must be attached).
     */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(null, fragment);
    }

    public static int getStatusBarHeight(Activity activity) {
        return com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity);
    }

    public static int getNavigationBarHeight(Activity activity) {
        return com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(activity);
    }

    private com.gyf.immersionbar.ImmersionBar bar() {
        if (mBar == null) {
            mBar = mFragment != null ? com.gyf.immersionbar.ImmersionBar.with(mFragment)
                    : com.gyf.immersionbar.ImmersionBar.with(mActivity);
        }
        return mBar;
    }

    public ImmersionBar transparentStatusBar() {
        bar().transparentStatusBar();
        return this;
    }

    public ImmersionBar transparentBar() {
        bar().transparentBar();
        return this;
    }

    /**
     * Colour of the status bar, as a colour resource.
     */
    public ImmersionBar statusBarColor(int statusBarColor) {
        bar().statusBarColor(statusBarColor);
        return this;
    }

    /**
     * This view takes the status bar's height and colour, standing in for it at the top.
     */
    public ImmersionBar statusBarView(View view) {
        bar().statusBarView(view);
        return this;
    }

    /**
     * This title bar is pushed below the status bar.
     */
    public ImmersionBar titleBar(View view) {
        bar().titleBar(view);
        return this;
    }

    /**
     * The content moves up with the soft keyboard.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        bar().keyboardEnable(enable);
        return this;
    }

    /**
     * This view takes the status bar's colour when it is changed.
     */
    public ImmersionBar addViewSupportTransformColor(View view) {
        bar().addViewSupportTransformColor(view);
        return this;
    }

    /**
     * Applies the settings.
     */
    public void init() {
        bar().init();
    }

    /**
     * Releases the bar of a fragment. An activity's bar is released by the 3.x library itself when
     * the activity is destroyed.
     */
    public void destroy() {
        if (mFragment != null) {
            com.gyf.immersionbar.ImmersionBar.destroy(mFragment);
        }
    }
}
