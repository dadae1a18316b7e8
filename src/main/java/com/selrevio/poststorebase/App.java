package com.selrevio.poststorebase;

import android.app.Application;

import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * 应用入口：每个进程启动时初始化 AppManager
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppManager.getAppManager().initApp(this);
    }
}
