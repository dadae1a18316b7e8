/*
 * Hosts WebViewFragmentZGXD. initData creates it from the launching intent's extras, or from an
 * empty Bundle when there are none, and puts it in fl_content_mybussiness. Back presses go to the
 * fragment first and fall through to the default behaviour only when the fragment returns false.
 * Swipe-back is turned off when the extras carry isFromGame set to true.
 */
package com.selrevio.zgxd.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.zgxd.Impl.PMyBusinessWebViewImplZGXD;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.ui.fragment.WebViewFragmentZGXD;

public class MyBusinessWebViewZGXD extends BaseSwipeBackActivity<PMyBusinessWebViewImplZGXD> {

    private WebViewFragmentZGXD webViewFragment;

    @Override
    public void onBackPressed() {
        // The fragment is null until initData runs, and in that case back behaves normally.
        if (webViewFragment == null || !webViewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout parentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_business_web_view, parentLayout, true);
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle data;
        if (getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras())) {
            data = getIntent().getExtras();
        } else {
            data = new Bundle();
        }
        // The lambda it posts runs only after the current main-thread message finishes, so the
        // swipe-back setting is applied after initData returns.
        setSwipeBackEnable();
        webViewFragment = WebViewFragmentZGXD.newInstance1(data);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content_mybussiness, webViewFragment);
        // Unlike commit, this does not throw when the state has already been saved, but the
        // transaction can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void setSwipeBackEnable(){
       new Handler(Looper.getMainLooper()).post(() -> {
           Bundle data ;
           if (getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras())) {
               data = getIntent().getExtras();
           } else {
               data = new Bundle();
           }
           // A missing isFromGame key reads as false, so swipe-back is enabled by default.
           setSwipeBackEnable(!data.getBoolean("isFromGame"));});
    }

    @Override
    public PMyBusinessWebViewImplZGXD newPresent() {
        return new PMyBusinessWebViewImplZGXD();
    }

    @Override
    public boolean needTitle() {
        return false;
    }
}
