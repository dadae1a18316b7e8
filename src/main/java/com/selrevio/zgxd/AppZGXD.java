/*
 * Application subclass that registers this product's tab, static server URL and parameter-parsing
 * listeners with the component listener manager, then runs the base startup.
 */
package com.selrevio.zgxd;

import com.selrevio.poststorebase.App;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.Impl.ParseParamsListenerImpl;
import com.selrevio.zgxd.Impl.SlideActyTabListenerImpl;
import com.selrevio.zgxd.Impl.StaticServerListenerImpl;

/**
 * 掌柜小店应用入口：在 initApp 之前注册本产品的底部 tab、静态配置地址和参数解析监听
 */
public class AppZGXD extends App {

    @Override
    public void onCreate() {
        AppManager.getAppManager().getComponentListenerManager()
                .setSlideActyTabListener(new SlideActyTabListenerImpl())
                .setStaticServerUrlListener(new StaticServerListenerImpl())
                .setParseParamsListener(new ParseParamsListenerImpl());
        // The base onCreate runs last, so all three listeners are already set when it starts.
        super.onCreate();
    }
}
