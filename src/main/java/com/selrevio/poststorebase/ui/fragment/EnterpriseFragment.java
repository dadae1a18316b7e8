/*
 * Shows a two-tab goods screen: a scrolling tab indicator on top and a ViewPager below that holds
 * a RetailGoodsFragment and a WholeGoodsFragment. initData sets the toolbar title from the current
 * user info and may add a switch button, then calls initView to build the tabs and pages. The
 * indicator and the pager drive each other through the listener methods at the end: picking a tab
 * moves the pager, and pager scrolls and selections move the indicator. mTabTitles backs both the
 * indicator adapter and the pager adapter, so its order must match mFragmentList.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PEnterpriseImpl;
import com.selrevio.poststorebase.ui.adapter.BasePagerAdapter;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.poststorebase.widget.indicator.Indicator;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;
import com.selrevio.poststorebase.widget.indicator.TextWidthColorBar;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseFragment extends BaseFragment
        implements Indicator.OnItemSelectedListener,ViewPager.OnPageChangeListener{

    @BindView(R.id.pagerIndicator)
    ScrollIndicatorView pagerIndicator;
    @BindView(R.id.vp_goods)
    ViewPager vpGoods;

    private List<String> mTabTitles = new ArrayList<>(2);
    private List<BaseFragment> mFragmentList = new ArrayList<>(2);
    private BasePagerAdapter pagerAdapter;

    /**
     * Supplies one text tab for each entry in mTabTitles. A given convertView is reused and cast
     * to TextView, so the view_single_goods_tab layout root must be a TextView.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_single_goods_tab, parent, false);
            }
            ((TextView)convertView).setText(mTabTitles.get(position));
            return convertView;
        }

        @Override
        public int getCount() {
            return mTabTitles.size();
        }
    };
    private int fragmentPosition = 0;
    private UserInfo userInfo;
    /**
     * Arguments start as an empty Bundle, so fragmentShowSwitch reads false unless a caller adds
     * it to that Bundle before initData runs.
     */
    public static EnterpriseFragment newInstance() {
        EnterpriseFragment fragment = new EnterpriseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo= AppManager.getAppManager().getUserInfo();
        // The title falls back through station info, area, city and province names and uses the
        // first non-empty one; if all four are empty the toolbar title is left unchanged.
        if (ValueUtils.isStrNotEmptyAndNull(userInfo.getStationInfo3())) {
            mToolBar.setCenterTitle(userInfo.getStationInfo3());
        } else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgAreaName())) {
            mToolBar.setCenterTitle(userInfo.getOrgAreaName());
        } else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgCityName())) {
            mToolBar.setCenterTitle(userInfo.getOrgCityName());
        } else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgProvinceName())) {
            mToolBar.setCenterTitle(userInfo.getOrgProvinceName());
        }
        boolean canSwitch = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            canSwitch = bundle.getBoolean("fragmentShowSwitch", false);
        }
        if (canSwitch) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_header_switch_right, null);
            mToolBar.addRightView(view);
            // The click stores "1" under fragment_switch_tag plus the current user's id, so the
            // flag is kept per user, then posts the switch event through RxBusManager.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //fragment切换开关
                    AppManager.mAppSpUtils.put("fragment_switch_tag" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "1");
                    //调用fragment切换流程
                    RxBusManager.postFragmentSwitch();
                }
            });
        }
        initView();
    }

    private void initView() {
        // Both lists are cleared first so that a repeated initView rebuilds exactly two tabs and
        // two pages instead of appending duplicates.
        mFragmentList.clear();
        mTabTitles.clear();
        pagerAdapter = null;
        mTabTitles.add("零售商品");
        mTabTitles.add("分销商品");
        pagerIndicator.setAdapter(indicatorAdapter);
        pagerIndicator.setOnItemSelectListener(this);
        TextWidthColorBar colorBar = new TextWidthColorBar(mContext, pagerIndicator, 0xffef3b39, ViewUtils.dp2px(mContext,2.0F));
        pagerIndicator.setScrollBar(colorBar);
        // Each child fragment gets this fragment's uleAnalyticsAgent; RetailGoodsFragment sits at
        // index 0 and WholeGoodsFragment at index 1, matching the title order.
        mFragmentList.add(RetailGoodsFragment.newInstance().setUleAnalyticsAgent(uleAnalyticsAgent));
        mFragmentList.add(WholeGoodsFragment.newInstance().setUleAnalyticsAgent(uleAnalyticsAgent));
        pagerAdapter = new BasePagerAdapter(getChildFragmentManager());
        pagerAdapter.setItems(mFragmentList,mTabTitles);
        vpGoods.setAdapter(pagerAdapter);
        vpGoods.addOnPageChangeListener(this);
        // The bounds check keeps setCurrentItem inside the page list; with two pages only
        // positions 0 and 1 are applied.
        if (fragmentPosition < mFragmentList.size()) {
            vpGoods.setCurrentItem(fragmentPosition);
        }
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        setSrcid("");
    }

    @Override
    public String logCti() {
        return "企业";
    }

    @Override
    public String logCur() {
        return "Enterprise";
    }

    @Override
    public void onDoubleSelected() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout layout_content) {
        // attachToRoot is true, so the layout is added to layout_content and inflate returns
        // layout_content itself rather than the inflated root.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_enterprise_goods,layout_content,true);
    }

    @Override
    public PEnterpriseImpl newPresent() {
        return new PEnterpriseImpl();
    }

    /**
     * Holds a UleBanner looked up by R.id.uleBanner in the given view; ButterKnife.bind fills the
     * field through the matching _ViewBinding class.
     */
    static class EnterpriseBannerHolder {
        @BindView(R.id.uleBanner)
        UleBanner uleBanner;

        EnterpriseBannerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onItemSelected(View selectItemView, int select, int pre) {
        // Tab tap to page: the pager follows the indicator, and the page change then reaches
        // onPageSelected, which sets the indicator again.
        vpGoods.setCurrentItem(select);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards scroll progress so the indicator's scroll bar can follow the pager between
        // tabs.
        pagerIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator selection in step when the page changes by a swipe.
        pagerIndicator.setCurrentItem(position,true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
