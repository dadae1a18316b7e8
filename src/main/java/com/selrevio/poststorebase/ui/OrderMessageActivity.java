/*
 * Shows two order-message lists as swipeable pages under a scrolling tab strip, and keeps the two
 * widgets in step. initData builds one OrderMessageFragment per entry of mTabTitles and hands them
 * to the pager adapter. It also feeds the same titles to the indicator through indicatorAdapter.
 * The activity listens to both widgets: a swipe on the ViewPager moves the indicator, and a tab
 * tap on the indicator moves the ViewPager. mTabTitles therefore decides the tab count, the labels
 * and the fragment arguments.
 */
package com.selrevio.poststorebase.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.ui.adapter.FragmentPagerAdapter;
import com.selrevio.poststorebase.ui.fragment.OrderMessageFragment;
import com.selrevio.poststorebase.widget.indicator.Indicator;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;
import com.selrevio.poststorebase.widget.indicator.TextWidthColorBar;

import java.util.ArrayList;
import java.util.List;

public class OrderMessageActivity extends BaseSwipeBackActivity
        implements Indicator.OnItemSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.pagerIndicator)
    ScrollIndicatorView pagerIndicator;
    @BindView(R.id.vp_order_message)
    ViewPager vpOrderMessage;

    /**
     * The order here fixes the page order: index 0 is both the first tab and the first fragment,
     * because getCount, getView and the fragment loop all read this array.
     */
    private String[] mTabTitles = {"成单消息","退单消息"};
    /**
     * Filled in initData with one fragment per title, in title order, so pager position i lines up
     * with mTabTitles[i].
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>(2);

    @Override
    public View getContentLayoutById(LinearLayout ll_container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_order_message, ll_container, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle extras) {
        mToolBar.setCenterTitle(R.string.order_message).setNavigationWithClick(view -> onBackPressed());
        for (String title : mTabTitles) {
            mFragmentList.add(OrderMessageFragment.newInstance(title));
        }
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        vpOrderMessage.setAdapter(fragmentPagerAdapter);
        pagerIndicator.setAdapter(indicatorAdapter);
        pagerIndicator.setOnItemSelectListener(this);
        vpOrderMessage.addOnPageChangeListener(this);
        vpOrderMessage.setCurrentItem(0);

        // 2 dp is turned into pixels for the screen density, giving the height of the white bar
        // drawn under the selected tab's text.
        int colorBarHeight = ViewUtils.dp2px(context, 2.0F);
        pagerIndicator.setScrollBar(new TextWidthColorBar(context, pagerIndicator, Color.WHITE, colorBarHeight));

        pagerIndicator.setSplitAuto(false);
        fragmentPagerAdapter.setItems(mFragmentList,mTabTitles);
    }

    /**
     * Supplies the tab views, with one tab per title from getCount. getView reuses convertView
     * when one is offered and otherwise inflates view_single_classification_tab, whose root must
     * be a TextView because it is cast directly.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            if (itemView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.view_single_classification_tab,
                        parent,false);
            }
            TextView textView = (TextView)itemView;
            textView.setText( mTabTitles[position]);
            return itemView;
        }
        @Override
        public int getCount() {
            return mTabTitles.length;
        }
    };
    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCti() {
        return "订单消息";
    }

    @Override
    public String logCur() {
        return "OrderMessage";
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Forwards drag progress so the indicator's bar can follow the finger; for example, position 0
     * with offset 0.5 is halfway toward the second tab.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the indicator selection to match the page once a swipe settles.
        pagerIndicator.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tab tap path: the pager jumps to the tapped index; preSelect is not used.
     */
    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        vpOrderMessage.setCurrentItem(select);
    }
}
