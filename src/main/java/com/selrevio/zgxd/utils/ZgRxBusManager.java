/*
 * Wires a ZgIndexFragment to events on the shared RxBus. Each subscribe method registers one
 * callback with the fragment as the subscriber object, and the callback forwards the event payload
 * to a fragment method. unsubscribeIndexFragmentEvent unregisters by that same fragment, so it is
 * the call that stops all three callbacks.
 */
package com.selrevio.zgxd.utils;

import com.norvavel.ule.baseframe.event.RxBus;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.zgxd.ui.fragment.ZgIndexFragment;

/**
 * 管理订阅事件
 */

public class ZgRxBusManager extends RxBusManager {

    /**
     * 订阅 悬浮按钮的显示或隐藏
     */
    public static void subscribeShowFloat(final ZgIndexFragment indexFragment) {
        // Registered without a tag, unlike the two subscriptions below, which each pass a named
        // tag.
        RxBus.getDefault().subscribe(indexFragment, new RxBus.Callback<IndexBottomBannerModel.IndexInfoBean>() {
            @Override
            public void onEvent(IndexBottomBannerModel.IndexInfoBean indexInfoBean) {
                if (indexFragment == null) {
                    return;
                }
                indexFragment.setFloatButton(indexInfoBean);
            }
        });
    }

    /**
     * 订阅 首页tab选择事件，根据type显示具体某个tab
     */
    public static void subscribeIndexTabSelect(final ZgIndexFragment indexFragment) {
        // Only posts on the "indextabselect" tag reach this callback, and the Integer is handed to
        // onTabSelect unchanged.
        RxBus.getDefault().subscribe(indexFragment, "indextabselect", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer integer) {
                indexFragment.onTabSelect(integer);
            }
        });
    }



    /**
     * 订阅 首页头部背景配置
     */
    public static void subscribeIndexHeaderBackgroundConfig(final ZgIndexFragment indexFragment) {
        RxBus.getDefault().subscribe(indexFragment, "indexheaderconfig", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String config) {
                indexFragment.onHeaderBackgroundConfig(config);
            }
        });
    }



    /**
     * 取消订阅
     */
    public static void unsubscribeIndexFragmentEvent(ZgIndexFragment indexFragment) {
        // All three subscribe calls pass the fragment as the first argument, and this unregisters
        // by that same object.
        RxBus.getDefault().unregister(indexFragment);
    }
}
