/*
 * A web page fragment whose arguments come from a packed string of key::value pairs separated by
 * ##. It shows its title centered in the toolbar and blanks the source id after the parent sets
 * it.
 */
package com.selrevio.zgxd.ui.fragment;

import android.os.Bundle;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.ui.fragment.WebViewFragment;

/**
 * 接收分享url显示信息
 */

public class ShareFragment extends WebViewFragment {
    public static ShareFragment newInstance(String url) {
        Bundle args = getBundleFromUrl(url);
        return newInstance(args);
    }

    public static ShareFragment newInstance(Bundle args) {
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * "title::A##url::B" yields title=A and url=B. A pair without "::" or with an empty value is
     * skipped, and for "a::b::c" only b is kept.
     */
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
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        setSrcid("");
    }

    @Override
    public void onDoubleSelected() {

    }

}
