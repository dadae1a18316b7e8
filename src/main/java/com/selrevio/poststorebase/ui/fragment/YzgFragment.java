/*
 * Web view fragment created from a Bundle, or from a string decoded into one. When its arguments
 * ask for it, the fragment also puts a switch button in the toolbar that stores a per-user flag
 * and posts a fragment-switch event.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.manager.AppManager;

public class YzgFragment extends WebViewFragment {
    public static YzgFragment newInstance(String s) {
        return newInstance(getBundleFromUrl(s));
    }

    public static YzgFragment newInstance(Bundle bundle) {
        YzgFragment fragment = new YzgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Parses "key::value##key::value" into bundle string extras
    private static Bundle getBundleFromUrl(String s) {
        Bundle bundle = new Bundle();
        // Pairs without "::" are skipped, and only the first two parts are kept, so
        // "title::Home##x##a::b::c" gives title=Home and a=b. A repeated key keeps its last value.
        if (ValueUtils.isStrNotEmptyAndNull(s)) {
            String[] strs = s.split("##");
            for (String item : strs) {
                String[] keyValue = item.split("::");
                if (keyValue.length > 1) {
                    bundle.putString(keyValue[0], keyValue[1]);
                }
            }
        }
        return bundle;
    }

    @Override
    public void setTitle(String title) {
        mToolBar.setCenterTitle(title);
        Bundle bundle = getArguments();
        // The button is added only when fragmentShowSwitch is true and needChange is exactly "1".
        if (bundle != null && bundle.getBoolean("fragmentShowSwitch", false)) {
            if ("1".equals(bundle.getString("needChange"))) {
                final View view = LayoutInflater.from(mContext).inflate(R.layout.view_header_switch_right, null);
                ((ImageView) view.findViewById(R.id.iv_switch)).setImageResource(R.drawable.icon_yzg_switch);
                mToolBar.addRightView(view);
                view.setOnClickListener(v -> {
                    // The flag is written under a key suffixed with the current user's id before
                    // the switch event is posted, so each user keeps a separate choice.
                    AppManager.mAppSpUtils.put("fragment_switch_tag" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "0");
                        RxBusManager.postFragmentSwitch();
                });
            }
        }
    }
}
