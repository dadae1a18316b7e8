/*
 * Callbacks for a coupon result: sharing the won prize entries from a view, and moving from an
 * activity to a main venue or to use them.
 */
package com.selrevio.poststorebase.myinterface;

import android.app.Activity;
import android.view.View;

import com.selrevio.poststorebase.model.RedPacketsCoupon;

import java.util.List;

public interface RedPacketsListener {


    /**
     * 分享获得的优惠券
     *
     * @param activity
     * @param prizeInfos
     */
    void onShare(View view, Activity activity, List<RedPacketsCoupon.ContentBean.PrizeInfosBean> prizeInfos);

    /**
     * 去业务主场
     *
     * @param activity
     */
    void onGoMainVenue(Activity activity);

    /**
     * Receives only the activity; no coupon data is passed.
     */
    void onGoUse(Activity activity);

}
