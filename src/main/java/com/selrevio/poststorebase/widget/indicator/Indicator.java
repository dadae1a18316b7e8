/*
 * Defines what a tab indicator offers its host: an adapter supplies one view per tab, a listener
 * hears tab clicks, and the host forwards pager scroll events through onPageScrolled. The adapter
 * keeps a list of observer runnables, and notifyDataSetChanged runs them in the order they were
 * registered. An indicator that subscribes through the package-private registerObserver therefore
 * rebuilds its tabs whenever the data changes.
 */
package com.selrevio.poststorebase.widget.indicator;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 联动的 tab 指示器
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    int getPreSelectItem();

    View getItemView(int item);

    /**
     * 由 ViewPager 的 onPageScrolled 转来，移动滑块
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 提供每个 tab 的 View
     */
    abstract class IndicatorAdapter {
        /**
         * Only classes in this package can subscribe. A list allows duplicates, so a runnable
         * registered twice runs twice, and a single unregister removes just its first entry.
         */
        private final List<Runnable> mObservers = new ArrayList<>();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public abstract int getCount();

        /**
         * 数据变化后重建 tab
         */
        public void notifyDataSetChanged() {
            for (Runnable observer : mObservers) {
                observer.run();
            }
        }

        void registerObserver(Runnable observer) {
            mObservers.add(observer);
        }

        void unregisterObserver(Runnable observer) {
            mObservers.remove(observer);
        }
    }

    interface OnItemSelectedListener {
        /**
         * 点击了 tab
         *
         * @param select    点击的位置
         * @param preSelect 之前选中的位置
         */
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
