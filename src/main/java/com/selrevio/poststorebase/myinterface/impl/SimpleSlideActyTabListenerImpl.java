/*
 * Builds the home screen's bottom tab bar and its matching fragment list, then picks the tab to
 * open first. setBottomBar uses a fixed tab set when no server config is given; otherwise it maps
 * each config entry to a fragment and drops the entries whose tab is hidden, so the config list,
 * the bar items and the fragments stay index-aligned. Old fragments whose class comes back are
 * reused, and the other old ones are removed from the FragmentManager. setBottomBar records in
 * hasEnterPriseTab and hasYzgTab whether the two exclusive tabs were offered, and switchBarTab
 * reads them, so setBottomBar must run first. Both methods read the per-user switch tag from app
 * preferences, and setBottomBar may clear it.
 */
package com.selrevio.poststorebase.myinterface.impl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.HomeBottomBarModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.myinterface.SlideActyTabListener;
import com.selrevio.poststorebase.ui.fragment.EnterpriseFragment;
import com.selrevio.poststorebase.ui.fragment.HeadLineFragment;
import com.selrevio.poststorebase.ui.fragment.HomeStoreFragment;
import com.selrevio.poststorebase.ui.fragment.IndexFragment;
import com.selrevio.poststorebase.ui.fragment.SettingsCenterFragment;
import com.selrevio.poststorebase.ui.fragment.YzgFragment;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationBar;
import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础应用的底部tab：有服务端配置时按配置（logtitle 为 poststoreapp_sy 首页、poststoreapp_wd 小店、
 * poststoreapp_tt 有料、poststoreapp_gr 我的、poststoreapp_qy 企业、poststoreapp_zg 游之谷）生成，
 * 没有配置时用固定的一组。The enterprise and yzg tabs exclude each other through the per-user
 * "fragment_switch_tag" ("0" enterprise, "1" yzg); switchBarTab hands the switch flag to the
 * fragment it selects as "fragmentShowSwitch".
 */
public class SimpleSlideActyTabListenerImpl implements SlideActyTabListener {
    /**
     * Set when the config has an enterprise entry that may show, even when the fragment is held
     * back for a yzg user; switchBarTab ANDs it with hasYzgTab to decide on the switch button.
     */
    boolean hasEnterPriseTab = false;
    /**
     * Set only for a yzg user whose config has a yzg entry.
     */
    boolean hasYzgTab = false;

    @Override
    public ArrayList<BaseFragment> setBottomBar(FragmentActivity activity, ArrayList<BaseFragment> fragments, BottomNavigationBar bottomNavigationBar, List<HomeBottomBarModel.HomeBottomInfo> mBottomBarList) {
        // Reset on every build so flags from an earlier config don't carry over; the fixed
        // fallback set leaves both false.
        hasEnterPriseTab = false;
        hasYzgTab = false;
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // The user id in the key keeps one tag per user; the empty default means no switch has
        // been recorded.
        String switchTagKey = "fragment_switch_tag" + userInfo.getUsrOnlyid();
        String fragmentSwitchTag = (String) AppManager.mAppSpUtils.get(switchTagKey, "");
        // The enterprise tab is left out for province "58093" or without enterprise data.
        boolean noEnterprise = "58093".equals(userInfo.getOrgProvince());

        // Fallback path: fixed tabs 首页, optionally 企业, then 小店, 有料 and 我的, with no reuse of old
        // fragments.
        if (ValueUtils.isListEmpty(mBottomBarList)) {
            //原始的，没有请求到数据；之前的tab页从FragmentManager移除
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (BaseFragment old : fragments) {
                transaction.remove(old);
            }
            // commitAllowingStateLoss lets the removal go ahead even after the activity has saved
            // its state, at the risk that the change is lost on restore.
            transaction.commitAllowingStateLoss();
            fragments.clear();
            fragments.add(IndexFragment.newInstance());
            bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_home_selected, "首页").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_home_unselected));
            // A missing hasEnterpriseData flag defaults to false here, so the enterprise tab
            // appears only once the flag has been stored as true.
            if (!noEnterprise && (Boolean) AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), false)) {
                fragments.add(EnterpriseFragment.newInstance());
                bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_enterprise_selected, "企业").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_enterprise_unselected));
            }
            fragments.add(HomeStoreFragment.newInstance());
            // The headline URL comes from Config here, whereas the config path uses the entry's
            // android action.
            fragments.add(HeadLineFragment.newInstance(Config.getHeadLineUrl()));
            fragments.add(SettingsCenterFragment.newInstance());
            bottomNavigationBar
                    .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_store_selected, "小店").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_store_unselected))
                    .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_youliao_selected, "有料").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_youliao_unselected))
                    .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_setting_selected, "我的").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_setting_unselected));
            bottomNavigationBar.setVisibility(View.VISIBLE);
            return fragments;
        }

        // Here a missing flag defaults to true, so without a stored value the enterprise tab
        // counts as having data.
        noEnterprise = noEnterprise || !((Boolean) AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), true));
        boolean isYzgUser = "1".equals(userInfo.getYzgFlag());//游之谷人
        ArrayList<BaseFragment> newFragment = new ArrayList<>();
        // Walked backwards so remove(i) never shifts entries not yet visited; inserting at 0 keeps
        // the server order.
        for (int i = mBottomBarList.size() - 1; i >= 0; i--) {
            HomeBottomBarModel.HomeBottomInfo info = mBottomBarList.get(i);
            String code = info.getLogtitle();
            BaseFragment fragment = null;
            if ("poststoreapp_sy".equals(code)) {//首页，机构类型1000不显示
                if (!"1000".equals(userInfo.getOrgType())) {
                    fragment = IndexFragment.newInstance();
                }
            } else if ("poststoreapp_wd".equals(code)) {//小店
                fragment = HomeStoreFragment.newInstance();
            } else if ("poststoreapp_tt".equals(code)) {//有料
                fragment = HeadLineFragment.newInstance(info.getAndroid_action());
            } else if ("poststoreapp_gr".equals(code)) {//我的
                fragment = SettingsCenterFragment.newInstance();
            } else if ("poststoreapp_qy".equals(code)) {//企业
                // Trace for a yzg user with enterprise available: tag "0" gives the enterprise
                // fragment and drops the yzg entry below; tag "" or "1" drops the enterprise entry
                // and keeps yzg. A non-yzg user gets enterprise and never yzg.
                if (noEnterprise) {
                    // A saved switch to the enterprise tab is dropped when the tab cannot show.
                    if ("0".equals(fragmentSwitchTag) && isYzgUser) {
                        fragmentSwitchTag = "";
                        AppManager.mAppSpUtils.put(switchTagKey, "");
                    }
                } else {
                    // The flag is set before the fragment check, so it is true even when a yzg
                    // user without tag "0" gets no enterprise fragment.
                    hasEnterPriseTab = true;
                    // A yzg user sees the enterprise tab only after switching to it.
                    if (!isYzgUser || "0".equals(fragmentSwitchTag)) {
                        fragment = EnterpriseFragment.newInstance();
                    }
                }
            } else if ("poststoreapp_zg".equals(code)) {//游之谷
                if (isYzgUser) {
                    hasYzgTab = true;
                    // Tag "0" with enterprise available leaves fragment null, which removes the
                    // yzg entry so only one of the two tabs shows.
                    if (!"0".equals(fragmentSwitchTag)) {
                        fragment = YzgFragment.newInstance(info.getAndroid_action());
                    } else if (noEnterprise) {
                        // Switched to an enterprise tab that cannot show: the yzg tab stays.
                        fragmentSwitchTag = "";
                        // Clearing the stored tag makes switchBarTab, which reads it again, fall
                        // back to tab 0.
                        AppManager.mAppSpUtils.put(switchTagKey, "");
                        fragment = YzgFragment.newInstance(info.getAndroid_action());
                    }
                }
            }
            // Removing the entry keeps mBottomBarList aligned with the bar items and fragments;
            // the caller's list shrinks accordingly.
            if (fragment == null) {
                mBottomBarList.remove(i);
                continue;
            }
            newFragment.add(0, fragment);
            // Colours are prefixed with "#", so the server values come without it.
            bottomNavigationBar.addItem(0, new BottomNavigationItem(info.getSelect_icon(), info.getTitle())
                    .setInactiveIconResource(info.getNormal_icon())
                    .setActiveColor("#" + info.getSelect_text_color())
                    .setInActiveColor("#" + info.getNormal_text_color()));
        }
        //对fragment集合进行重新装载
        // Fragments of a class already on screen are reused; the rest of the old ones are removed
        // from the FragmentManager.
        if (ValueUtils.isListNotEmpty(fragments)) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < newFragment.size(); i++) {
                // A matching old fragment replaces the new instance and is taken out of fragments,
                // so it can't be matched twice or be removed in the loop below.
                BaseFragment old = UtilTools.findFragmentInList(newFragment.get(i).getClass(), fragments);
                if (old != null) {
                    // The reused fragment keeps its existing arguments and state, and the fresh
                    // instance is discarded.
                    newFragment.set(i, old);
                    fragments.remove(old);
                }
            }
            // Only old fragments that no new tab claimed are left here.
            for (BaseFragment old : fragments) {
                transaction.remove(old);
            }
            transaction.commitAllowingStateLoss();
            // The caller's list is refilled in place, so any other reference to it sees the new
            // tabs.
            fragments.clear();
            fragments.addAll(newFragment);
        } else {
            // With an empty incoming list a new list is returned rather than filling the one
            // passed in, so callers must use the return value.
            fragments = new ArrayList<>(newFragment);
        }
        bottomNavigationBar.setVisibility(View.VISIBLE);
        return fragments;
    }

    /**
     * Returns the tab to start on: the enterprise tab for switch tag "0", the yzg tab for "1",
     * else the first; stay (a first build) always gives the first tab.
     */
    @Override
    public int switchBarTab(ArrayList<BaseFragment> fragments, boolean stay) {
        // The tag is read again because setBottomBar may have cleared it.
        String fragmentSwitchTag = (String) AppManager.mAppSpUtils.get("fragment_switch_tag" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");
        // The non-short-circuit & gives the same result as && here: true only when both exclusive
        // tabs were offered.
        boolean showSwitch = hasEnterPriseTab & hasYzgTab;
        // Each index is -1 when that fragment is not in the list.
        int enterpriseIndex = UtilTools.findFragmentIndexInList(EnterpriseFragment.class, fragments);
        int yzgIndex = UtilTools.findFragmentIndexInList(YzgFragment.class, fragments);
        putShowSwitch(fragments, enterpriseIndex, showSwitch);
        putShowSwitch(fragments, yzgIndex, showSwitch);

        int fragmentIndex = 0;
        // Example: tag "0" with no enterprise fragment fails this test, fails the "1" test, and
        // leaves index 0.
        if ("0".equals(fragmentSwitchTag) && enterpriseIndex != -1) {
            fragmentIndex = enterpriseIndex;
        } else if ("1".equals(fragmentSwitchTag) && yzgIndex != -1) {
            fragmentIndex = yzgIndex;
        }
        // With stay set the result is 0, whatever the tag.
        return stay ? 0 : fragmentIndex;
    }

    /**
     * Tells the enterprise or yzg fragment whether to show its switch button.
     */
    private void putShowSwitch(ArrayList<BaseFragment> fragments, int index, boolean showSwitch) {
        if (index != -1) {
            // A fragment created without arguments returns null here and gets no flag.
            Bundle bundle = fragments.get(index).getArguments();
            if (bundle != null) {
                bundle.putBoolean("fragmentShowSwitch", showSwitch);
            }
        }
    }
}
