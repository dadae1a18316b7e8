/*
 * Shows three statement tabs, each page an IncomeBalanceFragment built with its tab index, inside
 * a ViewPager tied to a fixed TabLayout. The fragment list and the title array are paired by
 * position, so indexes 0, 1 and 2 go with the first, second and third title. The screen has no
 * presenter and returns fixed labels from logCti and logCur.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.ui.adapter.FragmentPagerAdapter;
import com.selrevio.poststorebase.ui.fragment.IncomeBalanceFragment;

import java.util.ArrayList;
import java.util.List;

public class PaymentsBalanceActivity extends BaseSwipeBackActivity {
    @BindView(R.id.vp_turnover)
    ViewPager vpTurnover;
    @BindView(R.id.tab_turnover)
    TabLayout tabTurnover;

    /**
     * 收支统计切换列表
     */
    private String[] mTabTitles = {"收入", "支出", "全部"};

    /**
     * fragment 列表
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    public View getContentLayoutById(LinearLayout llRootParentView) {
        return LayoutInflater.from(PaymentsBalanceActivity.this).inflate(R.layout.activity_payments_balance, llRootParentView, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.receipt_and_disbursement_statement)
                .setNavigationWithClick(view -> onBackPressed());

        // One fragment per title; adding a title adds a page with the next index.
        for (int i = 0; i < mTabTitles.length; i++) {
            mFragmentList.add(IncomeBalanceFragment.newInstance(i));
        }
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setItems(mFragmentList, mTabTitles);
        vpTurnover.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps the other two alive from any page, so switching
        // tabs does not rebuild them.
        vpTurnover.setOffscreenPageLimit(2);
        tabTurnover.setTabMode(TabLayout.MODE_FIXED);
        tabTurnover.setupWithViewPager(vpTurnover);

        vpTurnover.setCurrentItem(0);
    }

    @Override
    public Object newPresent() {
        // Returns null because this screen uses no presenter.
        return null;
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public String logCti() {
        return "收支明细";
    }

    @Override
    public String logCur() {
        return "PaymentsBalance";
    }
}
