/*
 * Sets up the home screen's bottom navigation. setBottomBar turns the server tab list, or a fixed
 * default set when that list is empty, into fragments that match the navigation items one to one.
 * switchBarTab then chooses the tab to open. Both read per-user preferences keyed by getUsrOnlyid,
 * mainly fragment_switch_tag, and setBottomBar may reset that tag to empty. switchBarTab relies on
 * the flags left by the last setBottomBar call, so setBottomBar must run first.
 */
package com.selrevio.zgxd.Impl;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.HomeBottomBarModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.myinterface.SlideActyTabListener;
import com.selrevio.poststorebase.ui.fragment.EnterpriseFragment;
import com.selrevio.poststorebase.ui.fragment.HeadLineFragment;
import com.selrevio.poststorebase.ui.fragment.SettingsCenterFragment;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationBar;
import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationItem;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.ui.fragment.ShareFragment;
import com.selrevio.zgxd.ui.fragment.YzgFragmentZGXD;
import com.selrevio.zgxd.ui.fragment.ZgHomeStoreFragment;
import com.selrevio.zgxd.ui.fragment.ZgIndexFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom tabs and their fragments, then picks the starting tab. setBottomBar sets the
 * two flags, and switchBarTab passes them on as "fragmentShowSwitch". Each setBottomBar call
 * starts them false.
 */
public class SlideActyTabListenerImpl implements SlideActyTabListener {
    /**
     * Set only when a zgxdapp_qy item passes the province and enterprise-data check. It stays true
     * even if that item is then dropped because the switch tag is not "0".
     */
    boolean hasEnterPriseTab = false;
    /**
     * Set for a zgxdapp_zg item when YzgFlag is "1". This happens before the enterprise-mode
     * check, which may still drop the tab.
     */
    boolean hasYzgTab=false;

    /**
     * Returns the fragment list, index-aligned with the items added to bottomNavigationBar. The
     * passed list is refilled in place, except when it is empty in the server-list branch, where a
     * new list is returned; callers must use the result.
     */
    @Override
    public ArrayList<BaseFragment> setBottomBar(FragmentActivity activity, ArrayList<BaseFragment> fragments, BottomNavigationBar bottomNavigationBar, List<HomeBottomBarModel.HomeBottomInfo> mBottomBarList) {
        hasEnterPriseTab = false;
        hasYzgTab = false;
        Log.i("bb", "setBottomBar: " + JSONUtil.createJsonString(mBottomBarList));
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Per-user switch tag: switchBarTab opens EnterpriseFragment for "0", YzgFragmentZGXD for
        // "1", and tab 0 for empty.
        String fragmentSwitchTag = (String) AppManager.mAppSpUtils.get("fragment_switch_tag" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");

        // No server data: EnterpriseFragment is included, making five tabs, only when the org
        // province is not "58093" and hasEnterpriseData is stored true. Here that preference
        // defaults to false; the server-list branch defaults it to true.
        if (ValueUtils.isListEmpty(mBottomBarList)) {
            //原始的，没有请求到数据
            if ((ValueUtils.isNotEmpty(userInfo) && "58093".equals(userInfo.getOrgProvince())) ||
                    !((Boolean) AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), false))) {
                fragments.clear();
                fragments.add(ZgIndexFragment.newInstance());
                fragments.add(ZgHomeStoreFragment.newInstance());
                String headUrl = Config.getHeadLineUrl();
                fragments.add(HeadLineFragment.newInstance(headUrl));
                fragments.add(SettingsCenterFragment.newInstance());
                bottomNavigationBar
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_home_selected, "首页").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_home_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_store_selected, "小店").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_store_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_youliao_selected, "有料").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_youliao_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_setting_selected, "我的").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_setting_unselected));
            } else {
                fragments.clear();
                fragments.add(ZgIndexFragment.newInstance());
                fragments.add(EnterpriseFragment.newInstance());

                fragments.add(ZgHomeStoreFragment.newInstance());
                String headUrl = Config.getHeadLineUrl();
                fragments.add(HeadLineFragment.newInstance(headUrl));
                fragments.add(SettingsCenterFragment.newInstance());
                bottomNavigationBar
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_home_selected, "首页").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_home_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_enterprise_selected, "企业").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_enterprise_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_store_selected, "小店").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_store_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_youliao_selected, "有料").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_youliao_unselected))
                        .addItem(new BottomNavigationItem(R.drawable.ic_slide_bottom_tab_setting_selected, "我的").setInactiveIconResource(R.drawable.ic_slide_bottom_tab_setting_unselected));
            }
            bottomNavigationBar.setVisibility(View.VISIBLE);
        } else {
            Logger.d("hasEnterpriseData= " + AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), true) + " mBottomBarList.size()=" + mBottomBarList.size());
            ArrayList<BaseFragment> newFragment = new ArrayList<>();
            // Walks backwards so that removing index i never shifts an item still to be visited.
            // Each kept fragment and nav item is inserted at position 0, so the final order
            // matches the server order. Example: [sy, qy, gr] with qy dropped visits gr, then qy,
            // then sy, and ends as [sy, gr].
            for (int i = mBottomBarList.size() - 1; i >= 0; i--) {

                // Enterprise tab: dropped for org province "58093" or when there is no enterprise
                // data. Otherwise a YzgFlag "1" user keeps it only while the tag is "0", and other
                // users always keep it.
                if ("zgxdapp_qy".equals(mBottomBarList.get(i).getLogtitle())) {
                    //显示不显示企业tab
                    if ((ValueUtils.isNotEmpty(userInfo) && "58093".equals(userInfo.getOrgProvince())) ||
                            !((Boolean) AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), true))) {
                        mBottomBarList.remove(i);
                        // If the tag still points at the dropped enterprise tab for a YzgFlag "1"
                        // user, the tag is cleared locally and in preferences. A zgxdapp_zg item
                        // visited later then sees an empty tag and stays.
                        if("0".equals(fragmentSwitchTag)&&"1".equals(userInfo.getYzgFlag())){
                            fragmentSwitchTag="";
                            AppManager.mAppSpUtils.put("fragment_switch_tag"+AppManager.getAppManager().getUserInfo().getUsrOnlyid(),"");
                        }
                        continue;
                    } else if ("1".equals(userInfo.getYzgFlag())) {//判断是游之谷人
                        hasEnterPriseTab = true;
                        if (!"0".equals(fragmentSwitchTag)) {//未切换到企业时不显示企业tab
                            mBottomBarList.remove(i);
                            continue;
                        }
                    } else {//不是游之谷人
                        hasEnterPriseTab = true;
                    }
                }

                // Yzg tab: kept only for YzgFlag "1" users. With tag "0" it survives only when the
                // enterprise tab cannot show, and the tag is cleared; otherwise it is dropped in
                // favour of enterprise mode. With any other tag it is kept.
                if ("zgxdapp_zg".equals(mBottomBarList.get(i).getLogtitle())) {
                    Log.i("bb", "setBottomBar: 进来了");
                    if (!"1".equals(userInfo.getYzgFlag())) {//判断是不是游之谷人
                        Log.i("bc", "setBottomBar: 进来了shanchu");
                        mBottomBarList.remove(i);
                        continue;
                    }else{
                        if("0".equals(fragmentSwitchTag)){
                            hasYzgTab=true;
                            if ((ValueUtils.isNotEmpty(userInfo) && "58093".equals(userInfo.getOrgProvince())) ||
                                    !((Boolean) AppManager.mAppSpUtils.get("hasEnterpriseData" + userInfo.getUsrOnlyid(), true))) {
                                fragmentSwitchTag="";
                                //fragmentSwitchTag存放到SP中
                                AppManager.mAppSpUtils.put("fragment_switch_tag"+AppManager.getAppManager().getUserInfo().getUsrOnlyid(),"");
                            }else{
                                Log.i("bc", "setBottomBar: 进来了");
                                mBottomBarList.remove(i);
                                continue;
                            }
                        }else{
                            hasYzgTab=true;
                        }

                    }
                }

                //移除掉不需要显示的fragment
                if ("zgxdapp_sy".equals(mBottomBarList.get(i).getLogtitle())) {//首页
                    // Org type "1000" users get no home tab.
                    if (ValueUtils.isNotEmpty(userInfo) && "1000".equals(userInfo.getOrgType())) {
                        mBottomBarList.remove(i);
                        continue;
                    }
                }

                // Maps each logtitle to its fragment. An unknown logtitle drops the item, so
                // fragments and nav items stay one to one.
                if ("zgxdapp_sy".equals(mBottomBarList.get(i).getLogtitle())) {//首页
                    newFragment.add(0, ZgIndexFragment.newInstance());
                } else if ("zgxdapp_wd".equals(mBottomBarList.get(i).getLogtitle())) {//店铺
                    newFragment.add(0, ZgHomeStoreFragment.newInstance());

                } else if ("zgxdapp_tt".equals(mBottomBarList.get(i).getLogtitle())) {//头条
                    // Headline, Yzg and share fragments take their argument from the item's
                    // android_action.
                    newFragment.add(0, HeadLineFragment.newInstance(mBottomBarList.get(i).getAndroid_action()));

                } else if ("zgxdapp_gr".equals(mBottomBarList.get(i).getLogtitle())) {//个人
                    newFragment.add(0, SettingsCenterFragment.newInstance());

                } else if ("zgxdapp_qy".equals(mBottomBarList.get(i).getLogtitle())) {//企业
                    newFragment.add(0, EnterpriseFragment.newInstance());

                } else if ("zgxdapp_zg".equals(mBottomBarList.get(i).getLogtitle())) {//游之谷
                    Log.i("bb", "setBottomBar: 进来了houhou");

                    Log.i("bb", "setBottomBar: 进来了houhou:::"+mBottomBarList.get(i).getAndroid_action());
                    newFragment.add(0, YzgFragmentZGXD.newInstance(mBottomBarList.get(i).getAndroid_action()));

                } else if ("zgxdapp_fx".equals(mBottomBarList.get(i).getLogtitle())) {//分享
                    newFragment.add(0, ShareFragment.newInstance(mBottomBarList.get(i).getAndroid_action()));

                } else {
                    mBottomBarList.remove(i);
                    continue;
                }
                // The colors are stored without "#" and are prefixed here, e.g. "ff6600" becomes
                // "#ff6600".
                bottomNavigationBar.addItem(0, new BottomNavigationItem(mBottomBarList.get(i).getSelect_icon(), mBottomBarList.get(i).getTitle()).setInactiveIconResource(mBottomBarList.get(i).getNormal_icon()).setActiveColor("#" + mBottomBarList.get(i).getSelect_text_color()).setInActiveColor("#" + mBottomBarList.get(i).getNormal_text_color()));
            }
            //对fragment集合进行重新装载
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

            // Reuses instances: each new entry whose class already exists in the old list is
            // replaced by that instance and taken out of the old list, so only the leftovers are
            // removed from the FragmentManager. Example: old [Index, Store, Settings] and new
            // [Index, Settings] keep both instances and remove Store.
            if (ValueUtils.isListNotEmpty(fragments)) {
                for (int i = 0; i < newFragment.size(); i++) {
                    BaseFragment fragment1 = UtilTools.findFragmentInList(newFragment.get(i).getClass(), fragments);
                    if (fragment1 != null) {
                        newFragment.set(i, fragment1);
                        fragments.remove(fragment1);
                    }
                }
                for (int i = 0; i < fragments.size(); i++) {
                    transaction.remove(fragments.get(i));
                }
                // commitAllowingStateLoss lets the removal run even after the activity has saved
                // its state; in that case the removal can be lost on restore.
                transaction.commitAllowingStateLoss();
                fragments.clear();
                fragments.addAll(newFragment);
            } else {
                // With no old fragments nothing needs removing, so a new list is built instead of
                // filling the argument.
                fragments = new ArrayList<>(newFragment);
            }
            bottomNavigationBar.setVisibility(View.VISIBLE);
        }
        return fragments;
    }

    /**
     * Returns the index of the tab to open. A stored from_jump of "1" wins and targets
     * YzgFragmentZGXD. Otherwise the switch tag picks EnterpriseFragment ("0"), YzgFragmentZGXD
     * ("1") or tab 0 (empty). A missing target falls back to 0, any other tag value leaves -1, and
     * stay forces 0.
     */
    @Override
    public int switchBarTab(ArrayList<BaseFragment> fragments, boolean stay) {
        int fragmentIndex = -1;
        if ("1".equals((String) AppManager.mAppSpUtils.get("from_jump", "-1"))) {
            fragmentIndex = UtilTools.findFragmentIndexInList(YzgFragmentZGXD.class, fragments);
            if (fragmentIndex != -1) {
                Bundle bundle = fragments.get(fragmentIndex).getArguments();
                if (bundle != null) {
                    // The flag is true only when both hasEnterPriseTab and hasYzgTab are true. It
                    // is written only into a fragment that already has an arguments Bundle.
                    bundle.putBoolean("fragmentShowSwitch", hasEnterPriseTab&hasYzgTab);
                    fragments.get(fragmentIndex).setArguments(bundle);
                }
            }
            if (fragmentIndex == -1) {
                fragmentIndex = 0;
            }
            return fragmentIndex;
        }

        String fragmentSwitchTag = (String) AppManager.mAppSpUtils.get("fragment_switch_tag" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");

        if ("0".equals(fragmentSwitchTag)) {

            fragmentIndex = UtilTools.findFragmentIndexInList(EnterpriseFragment.class, fragments);
            if (fragmentIndex != -1) {
                Bundle bundle = fragments.get(fragmentIndex).getArguments();
                if (bundle != null) {
                    bundle.putBoolean("fragmentShowSwitch", hasEnterPriseTab&hasYzgTab);
                    fragments.get(fragmentIndex).setArguments(bundle);
                }
            }
            if (fragmentIndex == -1) {
                fragmentIndex = 0;
            }
        } else if ("1".equals(fragmentSwitchTag)) {
            fragmentIndex = UtilTools.findFragmentIndexInList(YzgFragmentZGXD.class, fragments);

            if (fragmentIndex != -1) {
                Bundle bundle = fragments.get(fragmentIndex).getArguments();
                if (bundle != null) {
                    bundle.putBoolean("fragmentShowSwitch", hasEnterPriseTab&hasYzgTab);
                    fragments.get(fragmentIndex).setArguments(bundle);
                }
            }
            if (fragmentIndex == -1) {
                fragmentIndex = 0;
            }
        } else if (ValueUtils.isStrEmpty(fragmentSwitchTag)) {
            // With no tag, whichever of the two fragments is present gets the flag, and the first
            // tab opens.
            BaseFragment fragment1 = UtilTools.findFragmentInList(YzgFragmentZGXD.class, fragments);

            if (fragment1 != null) {
                Bundle bundle = fragment1.getArguments();
                if (bundle != null) {
                    bundle.putBoolean("fragmentShowSwitch", hasEnterPriseTab&hasYzgTab);
                    fragment1.setArguments(bundle);
                }
            }
            fragment1 = UtilTools.findFragmentInList(EnterpriseFragment.class, fragments);
            if(fragment1!=null){
                Bundle bundle = fragment1.getArguments();
                if (bundle != null) {
                    bundle.putBoolean("fragmentShowSwitch", hasEnterPriseTab&hasYzgTab);
                    fragment1.setArguments(bundle);
                }
            }
            fragmentIndex=0;
        }
        return stay ? 0 : fragmentIndex;
    }
}
