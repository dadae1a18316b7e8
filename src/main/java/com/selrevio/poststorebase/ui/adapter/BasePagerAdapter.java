/*
 * Keeps a list of fragments and a list of titles matched by index, and serves both to a ViewPager.
 * Every mutator changes both lists together and then calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, each change makes the pager rebuild all of its pages.
 */
package com.selrevio.poststorebase.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrevio.poststorebase.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * viewPager 适配器
 */
public class BasePagerAdapter extends FragmentStatePagerAdapter {
    //fragment 和 title的list
    List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Must stay the same length as mFragments, because getPageTitle indexes it with pager
     * positions.
     */
    List<String>       mTitles    = new ArrayList<>();

    public BasePagerAdapter(FragmentManager fm) {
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
        return mTitles.get(position);
    }

    /**
     * 设置帧数据
     * @param fragments 数据
     * @param titles    标题数据
     */
    public void setItems(List<BaseFragment> fragments, List<String> titles) {
        // The caller's lists are kept by reference, so later addItem or delItem calls also change
        // those lists.
        this.mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
    }

    /**
     * 设置帧数据
     * @param fragments 数据
     * @param titles    标题数据
     */
    public void setItems(List<BaseFragment> fragments, String[] titles) {
        this.mFragments = fragments;
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to let
        // addItem and delItem grow or shrink it.
        this.mTitles = new ArrayList<>(Arrays.asList(titles));
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     * @param fragment 帧
     * @param title    标题
     */
    public void addItem(BaseFragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    /**
     * 删除num位置的数据
     * @param num  位置
     */
    public void delItem(int  num) {
        // Removes by index from both lists. An index out of range throws.
        mTitles.remove(num);
        mFragments.remove(num);
        notifyDataSetChanged();
    }

    /**
     * 根据title删除数据
     * @param title  标题
     */
    public int delItem(String  title) {

        // Only the first matching title is removed. The return value is the removed index, or -1
        // when the title is not found.
        int i = mTitles.indexOf(title);
        if(i != -1) {
            delItem(i);
        }
        return i;
    }

    /**
     * 交换数据
     * @param a 交换数据a的位置
     * @param b 交换数据b的位置
     */
    public void swapItems(int a, int b) {

        // Both lists are swapped so that each title stays paired with its fragment.
        Collections.swap(mTitles, a, b);
        Collections.swap(mFragments, a, b);
        notifyDataSetChanged();
    }

    /**
     * 修改title数据
     * @param i 数据位置
     * @param modifyTitle  修改后的title数据
     */
    public void modifyTitle(int i , String modifyTitle) {
        mTitles.set(i, modifyTitle);
        notifyDataSetChanged();
    }
    /**
     * Without POSITION_NONE, FragmentStatePagerAdapter would keep the existing pages after a swap,
     * delete or retitle, and the pages shown would stop matching the lists.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
