/*
 * Feeds a ViewPager from swappable lists of fragments and titles. setItems replaces both lists and
 * notifies the pager. Because getItemPosition returns POSITION_NONE, every page is dropped and
 * recreated afterwards, so new fragments always replace the old ones.
 */
package com.selrevio.poststorebase.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs an entry for every fragment position, or this lookup throws.
        return mTitles.get(position);
    }

    /**
     * Both lists are stored as given, not copied.
     */
    public void setItems(List<? extends Fragment> fragments, List<String> titles) {
        mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
