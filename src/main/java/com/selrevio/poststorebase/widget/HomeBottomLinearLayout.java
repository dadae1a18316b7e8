/*
 * A UleLinearLayout subclass with no behavior of its own; both constructors just pass through to
 * the parent.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小店首页底部的图片区，与 UleLinearLayout 相同（HomeStoreFragment 设为纵向）
 */
public class HomeBottomLinearLayout extends UleLinearLayout {

    public HomeBottomLinearLayout(Context context) {
        this(context, null);
    }

    public HomeBottomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
