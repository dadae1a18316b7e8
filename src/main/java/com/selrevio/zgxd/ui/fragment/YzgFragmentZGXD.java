/*
 * A web fragment built from the same key::value##key::value string format, on top of the
 * reload-capable parent. When its arguments hold fragmentShowSwitch as true, setTitle adds a
 * switch icon to the toolbar; tapping it stores a per-user choice and broadcasts a fragment switch
 * through RxBusManager.
 */
package com.selrevio.zgxd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.R;

public class YzgFragmentZGXD extends WebViewFragmentZGXD {
    /**
     * Calls this class's own newInstance1, which hides the parent's static one, so the result is a
     * YzgFragmentZGXD.
     */
    public static YzgFragmentZGXD newInstance(String url) {
        Bundle args = getBundleFromUrl(url);
        return newInstance1(args);
    }

    public static YzgFragmentZGXD newInstance1(Bundle args) {
        YzgFragmentZGXD fragment = new YzgFragmentZGXD();
        fragment.setArguments(args);
        return fragment;
    }

    private static Bundle getBundleFromUrl(String url) {
        Bundle bundle = new Bundle();
        if (ValueUtils.isStrNotEmptyAndNull(url)) {
            String[] para = url.split("##");
            for (String s : para) {
                String[] p = s.split("::");
                if (p.length > 1) {
                    bundle.putString(p[0], p[1]);
                }
            }
        }
        return bundle;
    }

    @Override
    public void setTitle(String title) {
        mToolBar.setCenterTitle(title);
        Bundle bundle = getArguments();
        boolean showFlag = false;
        if (bundle != null) {
            // The URL parser stores only strings, and Bundle.getBoolean returns the default false
            // for a string value. So only a boolean put in directly through newInstance1 shows the
            // switch.
            showFlag = bundle.getBoolean("fragmentShowSwitch", false);
        }
        if (showFlag) {
            View mRightView = LayoutInflater.from(mContext).inflate(R.layout.view_header_switch_right, null);
            ((ImageView) (mRightView.findViewById(R.id.iv_switch))).setImageResource(R.drawable.icon_yzg_switch);
            mToolBar.addRightView(mRightView);

            mRightView.setOnClickListener(v -> {
                // The key is the prefix plus the user's id, so each user keeps a separate "0"
                // setting, which is stored before the event is posted.
                AppManager.mAppSpUtils.put("fragment_switch_tag"+ AppManager.getAppManager().getUserInfo().getUsrOnlyid(),"0");
                RxBusManager.postFragmentSwitch();
            });
        }
    }

}
