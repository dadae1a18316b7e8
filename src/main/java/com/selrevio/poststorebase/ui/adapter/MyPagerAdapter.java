/*
 * Pages a ViewPager through a fixed list of views built elsewhere; each view is also its own page
 * key.
 */
package com.selrevio.poststorebase.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    List<View> mListViews;

    public MyPagerAdapter(List<View> listViews) {
        this.mListViews = listViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page's view from the container when the ViewPager drops that page.
        container.removeView(mListViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mListViews.get(position));
        return mListViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from one: position 0 gives 1 and position 4 gives 5.
        return position + 1 + "";
    }
}
