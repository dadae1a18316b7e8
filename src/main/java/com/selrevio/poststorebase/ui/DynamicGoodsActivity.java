/*
 * Swipe-back screen with no title, whose presenter is a new PDynamicGoodsImpl. It supplies a null
 * content view, and its data-loading and view-update hooks are empty.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.presents.PDynamicGoodsImpl;

public class DynamicGoodsActivity extends BaseSwipeBackActivity<PDynamicGoodsImpl> {
    @Override
    public boolean needTitle() {
        return false;
    }
    @Override
    public PDynamicGoodsImpl newPresent() {
        return new PDynamicGoodsImpl();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        return null;
    }
}
