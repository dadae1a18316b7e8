/*
 * Hosts MemberListFragment in a titled screen with no presenter, passing the launching intent's
 * extras on as the fragment's arguments. initData builds that bundle, fills in a missing
 * searchType and commits the fragment. updateViews does nothing, because the loading lives in the
 * fragment.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.ui.fragment.MemberListFragment;

/**
 * 客户（会员）列表：列表由 MemberListFragment 加载，打开时的参数原样交给它
 */
public class MemberListingActivity extends BaseSwipeBackActivity {

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_member_listing, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_MEMBERLISTING).setNavigationWithClick(v -> onBackPressed());
        // Falls back to a fresh Bundle when the intent or its extras are null, so the next lines
        // can always write to args.
        Bundle args = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // 未指定 searchType 时传空串（不限类型），请求参数里不能是 null
        if (args.getString("searchType") == null) {
            args.putString("searchType", "");
        }
        // replace swaps out any fragment already in fl_content_member_listing instead of stacking
        // a second one, and commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_member_listing, MemberListFragment.newInstance(args))
                .commitAllowingStateLoss();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_MEMBERLISTING;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_MEMBERLISTING;
    }
}
