/*
 * Shows four message-category rows and opens the matching message screen for whichever row is
 * tapped. initData registers this activity as the click listener on all four rows. onClick maps
 * the tapped view's id to a target activity class and launches it through Router.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.utils.UtilTools;

/**
 * 消息中心：订单、钱包、活动和物流四类消息的入口
 */
public class MessageCenterActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_message_center, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_MESSAGECENTER).setNavigationWithClick(v -> onBackPressed());
        findViewById(R.id.ll_order_message).setOnClickListener(this);
        findViewById(R.id.ll_wallet_message).setOnClickListener(this);
        findViewById(R.id.ll_activity_message).setOnClickListener(this);
        findViewById(R.id.ll_express_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps, as judged by UtilTools.isFastClick, are dropped before any navigation
        // happens.
        if (UtilTools.isFastClick()) {
            return;
        }
        int id = view.getId();
        Class<?> target;
        if (id == R.id.ll_order_message) {
            target = OrderMessageActivity.class;
        } else if (id == R.id.ll_wallet_message) {
            target = WalletMessageActivity.class;
        } else if (id == R.id.ll_activity_message) {
            target = ActivityMessageActivity.class;
        } else {
            // Anything not matched above opens ExpressMessageActivity; only the four rows
            // registered in initData use this listener, so in practice this branch is the express
            // row.
            target = ExpressMessageActivity.class;
        }
        // No extras are passed, so each message screen is started with just its class.
        Router.newIntent(context).to(target).launch();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_MESSAGECENTER;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_MESSAGECENTER;
    }
}
