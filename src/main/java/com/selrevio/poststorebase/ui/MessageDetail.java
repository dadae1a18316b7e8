/*
 * Displays one message's time, title and content in three TextViews, reading each as a string
 * extra from the launching intent; there is no presenter and nothing is loaded.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;

/**
 * 消息详情：没有跳转参数的推送消息在这里显示时间、标题和正文
 */
public class MessageDetail extends BaseSwipeBackActivity {

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_message_detail, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar's back arrow goes through onBackPressed, the same as the system back key.
        mToolBar.setCenterTitle(ConstUleCti.CTI_MESSAGEDETAIL).setNavigationWithClick(v -> onBackPressed());
        // A missing extra gives null from getStringExtra, and TextView.setText(null) shows an
        // empty field rather than failing.
        if (getIntent() != null) {
            ((TextView) findViewById(R.id.tv_message_time)).setText(getIntent().getStringExtra("time"));
            ((TextView) findViewById(R.id.tv_message_title)).setText(getIntent().getStringExtra("title"));
            ((TextView) findViewById(R.id.tv_message_content)).setText(getIntent().getStringExtra("content"));
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_MESSAGEDETAIL;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_MESSAGEDETAIL;
    }
}
