/*
 * Adds nothing to BasePagerAdapter beyond its constructor, so items and titles come wholly from
 * that base class.
 */
package com.selrevio.poststorebase.ui.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * 带标题的 BaseFragment 分页适配器（首页分类、收藏、消息、收支明细）
 */
public class FragmentPagerAdapter extends BasePagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
