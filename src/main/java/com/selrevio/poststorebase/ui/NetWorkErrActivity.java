/*
 * An activity with no content of its own: it returns layout id 0, a null content view and a null
 * presenter, shows no title, and leaves initData and updateViews empty.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selrevio.poststorebase.base.BaseActivity;

public class NetWorkErrActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getContentLayoutById(LinearLayout mLinearParent) {
        return null;
    }

    @Override
    public void initData(Bundle mSavedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }
}
