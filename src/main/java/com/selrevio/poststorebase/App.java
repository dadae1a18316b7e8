/*
 * Keeps a static reference to the application, initialises AppManager when the process starts, and
 * subscribes to the "indexGPSAddress" bus event so each chosen location is cached in
 * IndexGpsDataUtil.
 */
package com.selrevio.poststorebase;

import android.app.Application;

import com.norvavel.ule.baseframe.event.RxBus;
import com.selrevio.poststorebase.model.LocationInfoModel;
import com.selrevio.poststorebase.utils.IndexGpsDataUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * 应用入口：每个进程启动时初始化 AppManager；附近地址页选中的地址（"indexGPSAddress"）记为切换城市后的最新地址
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initApp so getInstance already returns this application to code run
        // during initialisation.
        instance = this;
        AppManager.getAppManager().initApp(this);
        RxBus.getDefault().subscribe(this, "indexGPSAddress", new RxBus.Callback<LocationInfoModel>() {
            @Override
            public void onEvent(LocationInfoModel model) {
                IndexGpsDataUtil.getInstance().setCacheChooseLocationInfoModel(model);
            }
        });
    }
}
