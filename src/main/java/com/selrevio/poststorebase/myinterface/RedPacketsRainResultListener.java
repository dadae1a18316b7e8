package com.selrevio.poststorebase.myinterface;

import android.app.Activity;

import com.selrevio.poststorebase.model.RedPacketsCoupon;

/**
 * This reports one grab attempt. Check isSuccess before reading the coupon data in model.
 */
public interface RedPacketsRainResultListener {
    /**
     * 抢红包的结果
     *
     * @param activity
     * @param isSuccess 是否成功
     * @param model
     */
    void onResult(Activity activity, boolean isSuccess, RedPacketsCoupon model);

}
