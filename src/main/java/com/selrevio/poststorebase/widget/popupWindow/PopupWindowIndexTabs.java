/*
 * Name picker over tab titles that forwards the chosen index to an OnTabSelectListener and adds no
 * behaviour of its own.
 */
package com.selrevio.poststorebase.widget.popupWindow;

import android.content.Context;

import java.util.List;

/**
 * 首页全部分类 tab 的面板，选中一项后切换页面
 */
public class PopupWindowIndexTabs extends NamePickerPopupWindow {

    public PopupWindowIndexTabs(Context context, int currentIndex, List<String> titles, OnTabSelectListener listener) {
        super(context, currentIndex, titles, listener::onTabSelect);
    }

    public interface OnTabSelectListener {
        void onTabSelect(int index);
    }
}
