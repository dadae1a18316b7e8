/*
 * Adds a one-time full-screen guide overlay to the web view fragment, a centered toolbar title and
 * an empty source id. Its arguments can come from a packed key/value string.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.utils.manager.AppManager;

public class HeadLineFragment extends WebViewFragment {
    /**
     * Overlay that is created at most once per fragment and hidden on the first touch.
     */
    private FrameLayout headlineGuide;

    /**
     * Unpacks the string into arguments before building the fragment.
     */
    public static HeadLineFragment newInstance(String url) {
        return newInstance(getBundleFromUrl(url));
    }

    public static HeadLineFragment newInstance(Bundle bundle) {
        HeadLineFragment fragment = new HeadLineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showHeadLineGuide();
    }

    /**
     * Splits on "##" into pairs and each pair on "::". For example, "a::1##b::2" gives a=1 and
     * b=2. A part with no "::" is skipped, text after a second "::" is dropped, and a repeated key
     * keeps its last value.
     */
    private static Bundle getBundleFromUrl(String url) {
        Bundle bundle = new Bundle();
        if (ValueUtils.isStrNotEmptyAndNull(url)) {
            String[] urlArr = url.split("##");
            for (String latLony : urlArr) {
                String[] values = latLony.split("::");
                if (values.length > 1) bundle.putString(values[0], values[1]);
            }
        }

        return bundle;
    }

    @Override
    public void setTitle(String title) {
        mToolBar.setCenterTitle(title);
    }

    /**
     * 第一次显示指引
     */
    private void showHeadLineGuide() {
        // A stored flag makes the guide show only on the first run of this screen.
        boolean headlineRecord = (Boolean) AppManager.mAppSpUtils.get("headline_guide_record", false);
        if (!headlineRecord) {
            // The flag is written before the overlay is shown, so it counts as seen even if the
            // user leaves at once.
            AppManager.mAppSpUtils.put("headline_guide_record", true);
            if (headlineGuide == null) {
                headlineGuide = new FrameLayout(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                headlineGuide.setLayoutParams(params);
                headlineGuide.setBackgroundResource(R.drawable.headlinelistguide);
                rlContainer.addView(headlineGuide);

                // Returning true consumes the touch, so the first tap hides the overlay without
                // reaching the page below.
                headlineGuide.setOnTouchListener((v, event) -> {
                    headlineGuide.setVisibility(View.GONE);
                    return true;
                });
            }
        }
    }

    /**
     * The parent's source id work still runs, but the value it sets is replaced with an empty
     * string.
     */
    @Override
    protected void getSrcid() {
        super.getSrcid();
        setSrcid("");
    }
}
