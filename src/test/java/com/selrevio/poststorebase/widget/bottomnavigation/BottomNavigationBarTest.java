/*
 * Checks BottomNavigationBar's tab callbacks and selection state under Robolectric: a listener
 * records each callback as text, and taps and a programmatic selectTab are checked against the
 * recorded order.
 */
package com.selrevio.poststorebase.widget.bottomnavigation;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationBarTest {

    @Test
    public void tapsReportSelectedUnselectedAndReselectedTabs() {
        BottomNavigationBar bar = new BottomNavigationBar(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        // Inserting "b" at index 1 puts the tabs in the order a, b, c.
        bar.addItem(new BottomNavigationItem(android.R.drawable.star_on, "a"))
                .addItem(new BottomNavigationItem(android.R.drawable.star_on, "c"))
                .addItem(1, new BottomNavigationItem(android.R.drawable.star_on, "b"));
        bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            public void onTabSelected(int position) { calls.add("selected " + position); }
            public void onTabUnselected(int position) { calls.add("unselected " + position); }
            public void onTabReselected(int position) { calls.add("reselected " + position); }
        });
        // Starting on tab 1 reports nothing; the first recorded call comes from the first tap.
        bar.setMode(1).setFirstSelectedPosition(1).setActiveColor(android.R.color.holo_red_dark)
                .setBackgroundStyle(1).setBarBackgroundColor(android.R.color.white).initialise();
        ViewGroup tabs = (ViewGroup) bar.getChildAt(0);

        tabs.getChildAt(1).performClick();
        tabs.getChildAt(2).performClick();
        // Per the expected list, selectTab(0) moves the selection without any callback, so the
        // next tap on tab 0 is a reselect.
        bar.selectTab(0);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();

        // Tapping the selected tab reports only a reselect; moving to another tab reports the old
        // one unselected, then the new one selected.
        assertEquals("[reselected 1, unselected 1, selected 2, reselected 0, unselected 0, selected 1]", calls.toString());
        assertEquals(true, tabs.getChildAt(1).isSelected());
        assertEquals(false, tabs.getChildAt(0).isSelected());
    }
}
