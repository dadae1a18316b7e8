/*
 * Holds the data for one bottom-navigation tab: a title, active and inactive icons given either as
 * resource ids or as image URLs, and optional active and inactive text colors. Each setter returns
 * the item, so calls can be chained after either constructor.
 */
package com.selrevio.poststorebase.widget.bottomnavigation;

import android.graphics.Color;

/**
 * 底部导航的一个tab：选中/未选中图标（资源或网络地址）、标题和文字颜色
 */
public class BottomNavigationItem {

    int mActiveIconResource;
    int mInactiveIconResource;
    String mActiveIconUrl;
    String mInactiveIconUrl;
    String mTitle;
    /**
     * 0 表示用导航栏的颜色
     */
    int mActiveColor;
    int mInActiveColor;

    public BottomNavigationItem(int iconResource, String title) {
        this.mActiveIconResource = iconResource;
        this.mTitle = title;
    }

    public BottomNavigationItem(String iconUrl, String title) {
        this.mActiveIconUrl = iconUrl;
        this.mTitle = title;
    }

    public BottomNavigationItem setInactiveIconResource(int iconResource) {
        this.mInactiveIconResource = iconResource;
        return this;
    }

    public BottomNavigationItem setInactiveIconResource(String iconUrl) {
        this.mInactiveIconUrl = iconUrl;
        return this;
    }

    /**
     * @param color "#rrggbb"
     */
    public BottomNavigationItem setActiveColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // color string fails here, when the item is built, rather than when the tab is drawn.
        this.mActiveColor = Color.parseColor(color);
        return this;
    }

    public BottomNavigationItem setInActiveColor(String color) {
        this.mInActiveColor = Color.parseColor(color);
        return this;
    }
}
