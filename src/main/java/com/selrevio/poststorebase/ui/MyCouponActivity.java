/*
 * Coupon screen with two tabs. initData builds a usable-coupon fragment and a used-coupon
 * fragment, pairs them with the titles "可用" and "已用" in a ViewPagerFragmentAdapter and starts on
 * the usable tab. Tab headers and pager stay in sync both ways: tapping a header calls
 * setUsableCoupon or setUsedCoupon with true, which restyles the headers and moves the pager.
 * Swiping fires onPageSelected, which calls the same methods with false, so only the headers
 * change. No presenter is used.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.ui.adapter.ViewPagerFragmentAdapter;
import com.selrevio.poststorebase.ui.fragment.MyUsableCouponFragment;
import com.selrevio.poststorebase.ui.fragment.MyUsedCouponFragment;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */

public class MyCouponActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {
    @BindView(R2.id.tv_usable_coupon)
    TextView tvUsableCoupon;
    @BindView(R2.id.view_usable_coupon_line)
    View viewUsableCouponLine;
    @BindView(R2.id.tv_used_coupon)
    TextView tvUsedCoupon;
    @BindView(R2.id.view_used_coupon_line)
    View viewUsedCouponLine;
    @BindView(R2.id.vp_my_coupon)
    ViewPager vpMyCoupon;

    private ViewPagerFragmentAdapter mAdapter;
    /**
     * Parallel to mFragmentList: title i names fragment i, in POSITION_USABLE, POSITION_USED
     * order.
     */
    private List<String> mTabList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Page indices; setUsableCoupon and setUsedCoupon use the literals 0 and 1 for the same pages.
     */
    private static final int POSITION_USABLE = 0;
    private static final int POSITION_USED = 1;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTabList.add("可用");
        mTabList.add("已用");
        // Index 0 gets the usable fragment and every other index the used one; both receive the
        // analytics agent.
        for (int i = 0; i < mTabList.size(); i++) {
            if (i == 0) {
                mFragmentList.add(MyUsableCouponFragment.newInstance().setUleAnalyticsAgent(uleAnalyticsAgent));
            } else {
                mFragmentList.add(MyUsedCouponFragment.newInstance().setUleAnalyticsAgent(uleAnalyticsAgent));
            }
        }

        mToolBar.setCenterTitle(R.string.title_my_coupon).setNavigationWithClick(v -> onBackPressed());
        mAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        vpMyCoupon.setAdapter(mAdapter);
        mAdapter.setItems(mFragmentList, mTabList);
        vpMyCoupon.addOnPageChangeListener(this);
        // Passing true both styles the usable header and sets the pager to page 0.
        setUsableCoupon(true);
    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_coupon, container, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A position other than 0 or 1 changes nothing.
        switch (position) {
            case POSITION_USABLE:
                setUsableCoupon(false);
                break;
            case POSITION_USED:
                setUsedCoupon(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setUsableCoupon(boolean isClick) {
        // The active header uses colour ffef3b39 and the other ff999999. INVISIBLE keeps the
        // hidden underline's space, so the headers do not shift.
        tvUsableCoupon.setTextColor(ActivityCompat.getColor(context, R.color.ffef3b39));
        tvUsedCoupon.setTextColor(ActivityCompat.getColor(context, R.color.ff999999));
        viewUsableCouponLine.setVisibility(View.VISIBLE);
        viewUsedCouponLine.setVisibility(View.INVISIBLE);
        // Only a tap moves the pager; after a swipe the pager is already on that page.
        if (isClick){
            vpMyCoupon.setCurrentItem(0);
        }
    }

    private void setUsedCoupon(boolean isClick) {
        tvUsableCoupon.setTextColor(ActivityCompat.getColor(context, R.color.ff999999));
        tvUsedCoupon.setTextColor(ActivityCompat.getColor(context, R.color.ffef3b39));
        viewUsableCouponLine.setVisibility(View.INVISIBLE);
        viewUsedCouponLine.setVisibility(View.VISIBLE);
        if (isClick) {
            vpMyCoupon.setCurrentItem(1);
        }
    }

    @OnClick({R2.id.tv_usable_coupon, R2.id.tv_used_coupon})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_usable_coupon) {
            // isFastClick drops rapid repeat taps on either header.
            if (UtilTools.isFastClick())
                return;
            setUsableCoupon(true);
        } else if (id == R.id.tv_used_coupon) {//已用优惠券

            if (UtilTools.isFastClick())
                return;
            setUsedCoupon(true);
        }
    }

    @Override
    public String logCti() {
        return "优惠券列表";
    }

    @Override
    public String logCur() {
        return "MyCoupon";
    }
}
