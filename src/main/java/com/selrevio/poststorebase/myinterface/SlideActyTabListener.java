/*
 * Lets the app build a bottom tab bar and handle tab switches. setBottomBar gets the activity,
 * fragments, bar widget and tab entries and returns the fragment list to use. switchBarTab takes
 * that list and a dialog flag and returns an int.
 */
package com.selrevio.poststorebase.myinterface;

import androidx.fragment.app.FragmentActivity;

import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.HomeBottomBarModel;
import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationBar;

import java.util.ArrayList;
import java.util.List;

public interface SlideActyTabListener {

    /**
     * 设置底部底部工具栏
     */
    ArrayList<BaseFragment> setBottomBar(FragmentActivity activity,
                                         ArrayList<BaseFragment> fragments, BottomNavigationBar bottomNavigationBar,List<HomeBottomBarModel.HomeBottomInfo> linkedList);

    /**
     * 切换tab时的回调
     */
    int switchBarTab(ArrayList<BaseFragment> fragments, boolean isDialogShowing);

}
