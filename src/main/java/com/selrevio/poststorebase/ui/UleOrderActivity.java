/*
 * Hosts the two order pages in a ViewPager, one SecondOrderFragment per entry of mOrderBelongs,
 * each built with that owner and the showMyListing extra. initData reads the fragment, flag and
 * showMyListing string extras and clamps the page index. It gives the flag only to the fragment of
 * the starting page, then attaches the pager and fixed tabs and selects that page. The search
 * button reads the pager's current item, so it depends on initData having assigned vpUleOrder.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.ui.adapter.FragmentPagerAdapter;
import com.selrevio.poststorebase.ui.fragment.order.OrderConstant;
import com.selrevio.poststorebase.ui.fragment.order.SecondOrderFragment;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表：我的订单、客户订单两页，每页再按状态分四个列表；右上角搜索当前页的订单。
 * 参数 fragment 选中第几页，flag 选中页内第几个状态，showMyListing 传给订单列表。
 */
public class UleOrderActivity extends BaseSwipeBackActivity {

    /**
     * Its length bounds the valid page index and sizes the fragment list. mOrderBelongs must keep
     * the same length and order.
     */
    private String[] mTabTitles = {"我的订单", "客户订单"};
    /**
     * 与 mTabTitles 一一对应的订单所属
     */
    private String[] mOrderBelongs = {OrderConstant.MY_ORDER_ONLY, OrderConstant.CUSTOM_ORDER};
    /**
     * Assigned in initData and read by the search click listener to find the owner of the visible
     * page.
     */
    private ViewPager vpUleOrder;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_ule_order, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        View rightView = LayoutInflater.from(this).inflate(R.layout.view_common_header_view_right_text, null);
        TextView tvHeaderRight = rightView.findViewById(R.id.tv_header_right);
        tvHeaderRight.setText("搜索");
        // The listener is created before vpUleOrder is assigned, but it reads the field only on a
        // tap, after initData has finished.
        tvHeaderRight.setOnClickListener(v -> {
            // Quick repeated taps are dropped, so one press opens one search screen.
            if (UtilTools.isFastClick()) {
                return;
            }
            Router.newIntent(context)
                    .to(OrderSearchActivity.class)
                    .putString(OrderConstant.ORDER_BELONG, mOrderBelongs[vpUleOrder.getCurrentItem()])
                    .launch();
        });
        // The centred title uses the same constant that logCti returns.
        mToolBar.setCenterTitle(ConstUleCti.CTI_ULEORDER)
                .addRightView(rightView)
                .setNavigationWithClick(v -> onBackPressed());

        String position = null;
        String flag = null;
        String showMyListing = null;
        if (getIntent() != null) {
            position = getIntent().getStringExtra(OrderConstant.FRAGMENT_POSITION);
            flag = getIntent().getStringExtra(OrderConstant.FRAGMENT_FLAG);
            showMyListing = getIntent().getStringExtra(OrderConstant.SHOW_MY_LISTING);
        }
        // Example: the extra "1" selects the customer-orders page, while a missing or empty extra
        // gives 0.
        int currentPosition = ValueUtils.isStrNotEmptyAndNull(position) ? ValueUtils.parseInt(position) : 0;
        // Example: "5" or "-1" falls back to the first page, so indexing mOrderBelongs below stays
        // in range.
        if (currentPosition < 0 || currentPosition >= mTabTitles.length) {
            currentPosition = 0;
        }

        List<BaseFragment> fragmentList = new ArrayList<>(mTabTitles.length);
        // Sized by mTabTitles but looped over mOrderBelongs. Both have two entries, so tab i gets
        // the owner at index i.
        for (int i = 0; i < mOrderBelongs.length; i++) {
            SecondOrderFragment fragment = SecondOrderFragment.newInstance(mOrderBelongs[i], showMyListing);
            // 状态下标只用于打开的那一页
            if (i == currentPosition) {
                // Example: with fragment "1" and flag "2", only the customer-orders fragment
                // receives "2". The my-orders fragment gets no flag.
                fragment.setFlag(flag);
            }
            fragmentList.add(fragment);
        }
        vpUleOrder = findViewById(R.id.vp_ule_order);
        TabLayout tabLayoutUleOrder = findViewById(R.id.tab_layout_ule_order);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setItems(fragmentList, mTabTitles);
        vpUleOrder.setAdapter(pagerAdapter);
        tabLayoutUleOrder.setTabMode(TabLayout.MODE_FIXED);
        tabLayoutUleOrder.setupWithViewPager(vpUleOrder);
        // Runs after the adapter and tabs are attached, so the page chosen from the extra is what
        // both show.
        vpUleOrder.setCurrentItem(currentPosition);
    }

    /**
     * No presenter: this screen makes no requests of its own.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_ULEORDER;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_ULEORDER;
    }
}
