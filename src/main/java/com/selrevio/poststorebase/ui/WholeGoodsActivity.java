/*
 * Hosts WholeGoodsFragment inside fl_whole_goods under a titled toolbar, with no presenter and
 * nothing to refresh. On finish it sets the result code that the collected-goods screen matches in
 * onActivityResult.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.ui.fragment.WholeGoodsFragment;

public class WholeGoodsActivity extends BaseSwipeBackActivity {

    private WholeGoodsFragment wholeGoodsFragment;

    @Override
    public View getContentLayoutById(LinearLayout l) {
        return LayoutInflater.from(this).inflate(R.layout.activity_whole_goods, l, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.whole_goods).setNavigationWithClick((v) -> onBackPressed());
        // A new fragment replaces whatever fl_whole_goods holds each time initData runs.
        wholeGoodsFragment = WholeGoodsFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_whole_goods, wholeGoodsFragment);
        // commitAllowingStateLoss does not throw if the state was already saved; in that case the
        // change may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Object newPresent() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void finish() {
        // Always WholeGoodsCode, however it closes. WholeCollectGoodsActivity reloads on this
        // code.
        setResult(Constant.JumpResultCode.WholeGoodsCode);
        super.finish();
    }
}
