/*
 * An activity shown as a centered, transparent-backed dialog that loads a rule page in a
 * WebViewFragment, with no title bar and no presenter. Close and confirm both simply finish it.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;

public class RelationRuleDialogActivity extends BaseActivity {
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(RelationRuleDialogActivity.this).transparentStatusBar().init();
    }

    @Override
    public View getContentLayoutById(LinearLayout containerLayout) {
        // The transparent, centering container lets the inflated layout float like a dialog over
        // the previous screen.
        containerLayout.setBackgroundColor(ActivityCompat.getColor(context, R.color.transparent));
        containerLayout.setGravity(Gravity.CENTER);
        // With attachToRoot true, inflate returns containerLayout itself, not the inflated
        // layout's root.
        return LayoutInflater.from(context).inflate(R.layout.dialog_relation_rule,containerLayout,true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick({R.id.iv_close, R.id.tv_confirm})
    public void onViewCLicked(View view) {
        int id = view.getId();
        // Both buttons finish the activity; neither reports a result.
        if (id == R.id.iv_close) { //点击关闭
            finish();
        } else if (id == R.id.tv_confirm) { //点击确认
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fragment arguments travel as strings: the flag is the text "false", not a boolean.
        Bundle bundle = new Bundle();
        bundle.putString("needTitle","false");
        bundle.putString("load_url", Config.getRelationRuleUrl());
        WebViewFragment webViewFragment = WebViewFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The layout inflated above must contain fl_web for this replace to have a host.
        transaction.replace(R.id.fl_web,webViewFragment);
        transaction.commit();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public boolean needTitle() {
        return false;
    }
}
