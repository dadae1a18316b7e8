/*
 * Shows a full-screen tip without a title bar. Its single button opens the nearby-address screen
 * without a back arrow and closes this tip, while the back key goes through a double-press exit
 * helper.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.presents.PLocationOpenTipImpl;
import com.selrevio.poststorebase.utils.DoubleClickExitUtils;
import com.selrevio.poststorebase.utils.UtilTools;

public class LocationOpenTipActivity extends BaseActivity<PLocationOpenTipImpl> {
    private DoubleClickExitUtils doubleClick;

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContainer) {
        return LayoutInflater.from(this).inflate(R.layout.activity_location_open_tip, llContainer, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {//双击回退退出程序
        doubleClick = new DoubleClickExitUtils(this);
    }

    @OnClick({R.id.tv_goNearbyAddressActivity})
    public void onViewClick(View v) {
        // Fast repeated taps are ignored so the address screen is not opened twice.
        if (UtilTools.isFastClick()) {
            return;
        }
        Router.newIntent(LocationOpenTipActivity.this).
                to(NearbyAddressActivity.class).
                putBoolean("NoNeedBackArrow", true).
                launch();
        // Finishing removes the tip from the back stack, so backing out of the address screen does
        // not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The helper exists only after initData, so a back press before that falls through to
            // the default handling; otherwise the helper's result decides whether the key is
            // consumed.
            if (ValueUtils.isNotEmpty(doubleClick)) {
                return doubleClick.onBackKeyDown();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public PLocationOpenTipImpl newPresent() {
        return new PLocationOpenTipImpl();
    }
}
