/*
 * Stand-in for the carrier one-key sign-in SDK's ShanYanUIConfig (not served under this package):
 * how the sign-in page looks. Without carrier sign-in the page never opens, so the config is only
 * kept by OneKeyLoginManager.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public final class ShanYanUIConfig {

    private final View customView;
    private final boolean customViewFinishesPage;
    private final ShanYanCustomInterface customViewListener;

    private ShanYanUIConfig(Builder builder) {
        customView = builder.customView;
        customViewFinishesPage = builder.customViewFinishesPage;
        customViewListener = builder.customViewListener;
    }

    public static final class Builder {

        private View customView;
        private boolean customViewFinishesPage;
        private ShanYanCustomInterface customViewListener;

        /**
         * Adds a view of the app to the page (e.g. "other sign-in"), whose click reaches listener
         * and, when finishPage is true, closes the page.
         */
        public Builder addCustomView(View view, boolean finishPage, ShanYanCustomInterface listener) {
            customView = view;
            customViewFinishesPage = finishPage;
            customViewListener = listener;
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
