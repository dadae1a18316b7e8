/*
 * Shows one income or expense record passed in the launching Intent. initData binds the six views.
 * When the extras hold an AccountTransModel.Data.AccountTransInfo under "item", initData hands it
 * to setView, which picks the text color and sign from the record's flag and fills the fields. The
 * screen has no presenter and makes no requests.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.AccountTransModel;

import java.io.Serializable;

/**
 * 收支明细详情：一条流水的图标、状态、金额（收入红色带"+"，支出蓝色带"-"）、流水号和时间
 */
public class IncomeBalanceDetailActivity extends BaseSwipeBackActivity {

    private UleImageView ivStatusIcon;
    private TextView tvStatusText;
    private TextView tvTransMoney;
    private TextView tvTransId;
    private TextView tvTimeType;
    private TextView tvTransTime;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_income_balance_detail, ll_Content, true);
    }

    /**
     * Nothing to reload: all content is read once from the Intent in initData.
     */
    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("收支详情").setNavigationWithClick(v -> onBackPressed());
        ivStatusIcon = findViewById(R.id.iv_status_icon);
        tvStatusText = findViewById(R.id.tv_status_text);
        tvTransMoney = findViewById(R.id.tv_trans_money);
        tvTransId = findViewById(R.id.tv_trans_id);
        tvTimeType = findViewById(R.id.tv_time_type);
        tvTransTime = findViewById(R.id.tv_trans_time);

        // 收支明细和自有商品货款列表都以 "item" 传入
        if (getIntent() != null && getIntent().getExtras() != null) {
            Serializable item = getIntent().getExtras().getSerializable("item");
            // A missing extra or one of another type fails this check, leaving the views with
            // their layout defaults and showing no error.
            if (item instanceof AccountTransModel.Data.AccountTransInfo) {
                setView((AccountTransModel.Data.AccountTransInfo) item);
            }
        }
    }

    private void setView(AccountTransModel.Data.AccountTransInfo info) {
        String money = info.getTransMoney();
        // Flag "D" gets the ffef3b39 color and a "+" prefix, so a transMoney of "12.50" shows as
        // "+12.50". Flag "E" gets ff36a4f1 and "-". Any other flag keeps the layout colors and
        // leaves the amount unsigned.
        if ("D".equals(info.getTransFlag())) {
            tvStatusText.setTextColor(ContextCompat.getColor(this, R.color.ffef3b39));
            tvTransMoney.setTextColor(ContextCompat.getColor(this, R.color.ffef3b39));
            money = "+" + money;
        } else if ("E".equals(info.getTransFlag())) {
            tvStatusText.setTextColor(ContextCompat.getColor(this, R.color.ff36a4f1));
            tvTransMoney.setTextColor(ContextCompat.getColor(this, R.color.ff36a4f1));
            money = "-" + money;
        }
        tvStatusText.setText(info.getStatusText());
        tvTransMoney.setText(money);
        tvTransId.setText(info.getTransId());
        tvTimeType.setText(info.getTimeType());
        tvTransTime.setText(info.getTransTime());
        // An empty icon URL skips the load, leaving the layout's image in place.
        if (ValueUtils.isStrNotEmpty(info.getIconUrl())) {
            ivStatusIcon.load(info.getIconUrl());
        }
    }

    /**
     * Returns null because this screen has no presenter, so getPresenter has nothing to return
     * here.
     */
    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCur() {
        return "IncomeBalanceDetail";
    }

    @Override
    public String logCti() {
        return "收支详情";
    }
}
