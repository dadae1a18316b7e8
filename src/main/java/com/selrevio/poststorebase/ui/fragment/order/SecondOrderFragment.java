/*
 * Hosts four order-list pages under a fixed tab strip. Each page is an OrderFragment built with
 * the same category name and showMyListing value but a different status argument. newInstance
 * stores the inputs in the arguments bundle, and initData reads them back. initData then fills the
 * title and fragment lists in matching order, hands both to the pager adapter and links the tabs
 * to the pager. setFlag picks the page that opens first, so it must be called before initData
 * runs.
 */
package com.selrevio.poststorebase.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.ui.adapter.UleOrderPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecondOrderFragment extends BaseFragment {
    private static final String CATEGORY_NAME = "single_second_tab_name";
    @BindView(R.id.tab_layout_order)
    TabLayout tabLayoutOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    private String categoryName;

    /**
     * Tab titles. Index i must line up with the fragment at index i in mFragmentList, because both
     * lists go to the adapter together.
     */
    private List<String> mTabTitles = new ArrayList<>(4);
    private UleOrderPagerAdapter pagerAdapter;
    private List<BaseFragment> mFragmentList = new ArrayList<>(4);

    private String showMyListing;
    private int currentPosition = 0;

    public static SecondOrderFragment newInstance(String categoryName, String showMyListing) {

        Bundle mBundle = new Bundle();
        mBundle.putString(CATEGORY_NAME,categoryName);
        // An empty or missing value is not stored, so initData later reads null for this key
        // rather than an empty string.
        if(ValueUtils.isStrNotEmpty(showMyListing)){
            mBundle.putString("showMyListing",showMyListing);
        }
        SecondOrderFragment secondOrderFragment = new SecondOrderFragment();
        secondOrderFragment.setArguments(mBundle);

        return secondOrderFragment;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_second_order, linearLayout, true);
    }

    @Override
    public void initData(Bundle bundle) {
        if(ValueUtils.isNotEmpty(getArguments())) {
            categoryName = getArguments().getString(CATEGORY_NAME);
            showMyListing = getArguments().getString("showMyListing");
        }
        // With four pages, a limit of 3 keeps every page attached whichever tab is shown, so
        // switching tabs does not rebuild the child lists.
        vpOrder.setOffscreenPageLimit(3);
        pagerAdapter = new UleOrderPagerAdapter(getChildFragmentManager());
        mTabTitles.add("全部");
        mTabTitles.add("待付款");
        mTabTitles.add("待发货");
        mTabTitles.add("待签收");

        // Status argument per page: empty for the first tab, then "3", "4" and "5" in the order of
        // the titles above. The shared analytics agent is attached to each page before it is
        // listed.
        mFragmentList.add(OrderFragment.newInstance(categoryName, "",showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
        mFragmentList.add(OrderFragment.newInstance(categoryName, "3",showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
        mFragmentList.add(OrderFragment.newInstance(categoryName, "4",showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
        mFragmentList.add(OrderFragment.newInstance(categoryName, "5",showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));

        pagerAdapter.setItems(mFragmentList, mTabTitles);
        vpOrder.setAdapter(pagerAdapter);
        
        tabLayoutOrder.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are filled from the pager's adapter, so the adapter must already be set, as it
        // is on the line above.
        tabLayoutOrder.setupWithViewPager(vpOrder);

        Logger.d("currentPosition=" + currentPosition);
        vpOrder.setCurrentItem(currentPosition);
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Takes the starting tab as a string parsed with ValueUtils.parseInt. For example, "2" sets
     * currentPosition to 2 and opens the third page once initData runs. Empty or null input leaves
     * the previous value.
     */
    public void setFlag(String flag) {
        if(ValueUtils.isStrNotEmptyAndNull(flag)) {
            currentPosition = ValueUtils.parseInt(flag);
        }
    }
}
