/*
 * Hosts a web-view fragment full-screen with no title bar. initData builds a WebViewFragment from
 * the launching intent's extras, or from an empty Bundle, and puts it into fl_content_mybussiness.
 * Back presses go to the fragment first and close the activity only when the fragment does not
 * consume them. Swipe-back is switched on a later main-thread pass and is disabled only when the
 * extras carry isFromGame set to true.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.presents.PMyBusinessWebViewImpl;
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;

/**  * Description :我的营业界面
 */
public class MyBusinessWebView extends BaseSwipeBackActivity<PMyBusinessWebViewImpl> {

    private WebViewFragment webViewFragment;

    @Override
    public void onBackPressed() {
        // The fragment is null until initData runs. A null fragment or a false result falls
        // through to the default back handling, while a true result keeps the activity open.
        if (webViewFragment == null || !webViewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public PMyBusinessWebViewImpl newPresent() {
        return new PMyBusinessWebViewImpl();
    }

    @Override
    public View getContentLayoutById(LinearLayout llBodyRoot) {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_business_web_view, llBodyRoot, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When there is no intent or ValueUtils judges the extras empty, a fresh Bundle is used
        // instead, so the fragment is always given a Bundle.
        Bundle extras = getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras()) ? getIntent().getExtras() : new Bundle();
        setSwipeBackEnable();
        webViewFragment = WebViewFragment.newInstance(extras);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content_mybussiness, webViewFragment);
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved.
        transaction.commitAllowingStateLoss();
    }

    public void setSwipeBackEnable() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting defers the swipe-back toggle to a later main-looper pass instead of applying it
        // inside initData.
        handler.post(() -> {
            Bundle extras = getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras()) ? getIntent().getExtras() : new Bundle();
            // getBoolean defaults to false, so swipe-back stays enabled unless the flag is present
            // and true.
            boolean isFromGame = extras.getBoolean("isFromGame");
            setSwipeBackEnable(!isFromGame);
        });

    }

}
