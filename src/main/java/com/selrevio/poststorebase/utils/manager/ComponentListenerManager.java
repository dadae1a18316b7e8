/*
 * Keeps one instance of each listener and JS bridge object for the app's components, each set
 * through its setter and read through its getter. Five getters (config constants, login, slide
 * tab, static server and H5 cookie/agent) create and keep a default implementation the first time
 * they are called with nothing set. The parse-params listener and the JsApi object have no default
 * and stay null until set. Setters that return this can be chained, but setH5JavascriptObject
 * returns void and ends a chain.
 */
package com.selrevio.poststorebase.utils.manager;

import com.selrevio.poststorebase.jsinterfaces.JsApi;
import com.selrevio.poststorebase.myinterface.ConfigConstantListener;
import com.selrevio.poststorebase.myinterface.H5CookieAndAgentListener;
import com.selrevio.poststorebase.myinterface.LoginListener;
import com.selrevio.poststorebase.myinterface.ParseParamsListener;
import com.selrevio.poststorebase.myinterface.SlideActyTabListener;
import com.selrevio.poststorebase.myinterface.StaticServerListener;
import com.selrevio.poststorebase.myinterface.impl.SimpleConfigConstantListenerImpl;
import com.selrevio.poststorebase.myinterface.impl.SimpleH5CookieAndAgentListener;
import com.selrevio.poststorebase.myinterface.impl.SimpleLoginListenerImpl;
import com.selrevio.poststorebase.myinterface.impl.SimpleSlideActyTabListenerImpl;
import com.selrevio.poststorebase.myinterface.impl.SimpleStaticServerListenerImpl;

/**
 * <p>监听器集中管理</p>
 */
public class ComponentListenerManager {
    /**
     * Null until a listener is set or the getter fills it with the default; the same lazy rule
     * holds for the other listener fields except mParseParamsListener.
     */
    private ConfigConstantListener mConfigConstantListener;
    private LoginListener mLoginListener;
    private SlideActyTabListener mSlideActyTabListener;
    private StaticServerListener mStaticServerUrlListener;
    private ParseParamsListener mParseParamsListener;
    private H5CookieAndAgentListener mH5CookieAndAgentListener;
    private JsApi mH5JavascriptObject;//h5js交互

    /**
     * The first call with no listener set creates a SimpleConfigConstantListenerImpl and stores
     * it, so later calls return that same object; setting null clears it, and the next call
     * creates a fresh default.
     */
    public ConfigConstantListener getConfigConstantListener() {
        if (mConfigConstantListener == null) {
            mConfigConstantListener = new SimpleConfigConstantListenerImpl();
        }
        return mConfigConstantListener;
    }

    /**
     * Returns this so several listeners can be set in one chained expression.
     */
    public ComponentListenerManager setConfigConstantListener(ConfigConstantListener configConstantListener) {
        this.mConfigConstantListener = configConstantListener;
        return this;
    }

    public LoginListener getLoginListener() {
        if (mLoginListener == null) {
            mLoginListener = new SimpleLoginListenerImpl();
        }
        return mLoginListener;
    }

    public ComponentListenerManager setLoginListener(LoginListener loginListener) {
        this.mLoginListener = loginListener;
        return this;
    }

    public SlideActyTabListener getSlideActyTabListener() {
        if (mSlideActyTabListener == null) {
            mSlideActyTabListener = new SimpleSlideActyTabListenerImpl();
        }
        return mSlideActyTabListener;
    }

    public ComponentListenerManager setSlideActyTabListener(SlideActyTabListener slideActyTabListener) {
        this.mSlideActyTabListener = slideActyTabListener;
        return this;
    }


    public StaticServerListener getStaticServerUrlListener() {
        if (mStaticServerUrlListener == null) {
            mStaticServerUrlListener = new SimpleStaticServerListenerImpl();
        }
        return mStaticServerUrlListener;
    }

    public ComponentListenerManager setStaticServerUrlListener(StaticServerListener staticServerUrlListener) {
        this.mStaticServerUrlListener = staticServerUrlListener;
        return this;
    }

    /**
     * No default is created here, so this returns null until setParseParamsListener has been
     * called and callers must handle null.
     */
    public ParseParamsListener getParseParamsListener() {
        return mParseParamsListener;
    }

    public ComponentListenerManager setParseParamsListener(ParseParamsListener parseParamsListener) {
        this.mParseParamsListener = parseParamsListener;
        return this;
    }

    public H5CookieAndAgentListener getH5CookieAndAgentListener() {
        if (mH5CookieAndAgentListener == null) {
            mH5CookieAndAgentListener = new SimpleH5CookieAndAgentListener();
        }
        return mH5CookieAndAgentListener;
    }

    public ComponentListenerManager setH5CookieAndAgentListener(H5CookieAndAgentListener h5CookieAndAgentListener) {
        this.mH5CookieAndAgentListener = h5CookieAndAgentListener;
        return this;
    }


    /**
     * Like the parse-params listener, this has no default and returns null until set.
     */
    public JsApi getH5JavascriptObject() {
        return mH5JavascriptObject;
    }

    public void setH5JavascriptObject(JsApi h5JavascriptObject) {
        this.mH5JavascriptObject = h5JavascriptObject;
    }


}
