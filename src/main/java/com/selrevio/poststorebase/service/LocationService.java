/*
 * Wraps the Tencent location manager for the application context; each listener starts updates
 * with a default request and is stopped on its own.
 */
package com.selrevio.poststorebase.service;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 定位服务（不是 Android Service）：AppManager 持有一个实例，各页面注册自己的回调，不用时注销。
 */
public class LocationService {
    private final TencentLocationManager locationManager;

    public LocationService(Context context) {
        // Uses the application context so the manager holds no reference to an activity.
        locationManager = TencentLocationManager.getInstance(context.getApplicationContext());
    }

    /**
     * 开始定位，结果回调给 listener
     */
    public void registerListener(TencentLocationListener listener) {
        if (listener != null) {
            // A fresh default request on every call; a null listener is ignored.
            locationManager.requestLocationUpdates(TencentLocationRequest.create(), listener);
        }
    }

    /**
     * 停止给 listener 回调
     */
    public void unregisterListener(TencentLocationListener listener) {
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
