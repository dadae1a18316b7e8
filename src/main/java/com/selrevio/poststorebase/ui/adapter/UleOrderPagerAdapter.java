/*
 * Only passes the FragmentManager to BasePagerAdapter, which supplies the pages and titles.
 */
package com.selrevio.poststorebase.ui.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * 订单列表四个状态页的适配器，标题供 TabLayout 显示
 */
public class UleOrderPagerAdapter extends BasePagerAdapter {

    public UleOrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
