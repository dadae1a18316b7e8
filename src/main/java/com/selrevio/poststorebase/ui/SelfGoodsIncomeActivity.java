/*
 * Shows the withdrawable goods-income balance, a hint dialog and three pages of income records,
 * and sends the withdraw button through a real-name check. initData reads the balance and card
 * count from the intent, then wires a ViewPager of three SelfGoodsIncomeFragment pages to a
 * ScrollIndicatorView, each listener moving the other. updateViews asks the presenter for the
 * hint, and setHintTitle stores it for the tips icon. Withdrawing first looks up a cached flag
 * keyed by mobile number; without a cached "1" the presenter is asked, and setIsRealName either
 * caches "1" and opens withdrawal or caches "0" and offers real-name verification.
 */
package com.selrevio.poststorebase.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PSelfGoodsImpl;
import com.selrevio.poststorebase.ui.adapter.FragmentPagerAdapter;
import com.selrevio.poststorebase.ui.fragment.SelfGoodsIncomeFragment;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.UleDialog;
import com.selrevio.poststorebase.widget.indicator.Indicator;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;
import com.selrevio.poststorebase.widget.indicator.TextWidthColorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有商品货款：可提现金额、提示语、全部/收入/支出三个流水列表，提现前先确认实名
 */
public class SelfGoodsIncomeActivity extends BaseSwipeBackActivity<PSelfGoodsImpl>
        implements Indicator.OnItemSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.tv_available_income)
    TextView tvAvailableIncome;
    @BindView(R.id.slv_self_commission_class)
    ScrollIndicatorView slvSelfCommissionClass;
    @BindView(R.id.vp_self_commission)
    ViewPager vpSelfCommission;

    /**
     * 下标即 SelfGoodsIncomeFragment 的 typeKey：0 全部，1 收入，2 支出
     */
    private String[] mTabTitles = {"全部", "收入", "支出"};
    /**
     * Holds the pages in tab order, so index i matches mTabTitles[i] in both the pager adapter and
     * the indicator.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>(3);
    /**
     * Current user, read from AppManager in initData; its mobile number is part of the key for the
     * cached real-name flag.
     */
    private UserInfo mUserInfo;
    /**
     * Card count passed in by the caller; it is only forwarded to RealNameActivity when the user
     * chooses to verify.
     */
    private String bindingCardCount;
    /**
     * 提示语，由 setHintTitle 填入，点提示图标时显示
     */
    private String mHintTitle;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_self_goods_income, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Only the hint is requested here; the balance comes from the intent extra in initData,
        // not from this request.
        getPresenter().getSelfGoodsIncomeHint();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_SELFGOODSINCOME).setNavigationWithClick(v -> onBackPressed());
        mUserInfo = AppManager.getAppManager().getUserInfo();
        if (getIntent() != null) {
            bindingCardCount = getIntent().getStringExtra("bindingCardCount");
            String myListingBalance = getIntent().getStringExtra("myListingBalance");
            // An empty or missing "myListingBalance" leaves the layout's default text in place.
            if (ValueUtils.isStrNotEmpty(myListingBalance)) {
                tvAvailableIncome.setText(ValueUtils.format2Percentile(myListingBalance));
            }
        }

        for (int i = 0; i < mTabTitles.length; i++) {
            mFragmentList.add(SelfGoodsIncomeFragment.newInstance(i));
        }
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        vpSelfCommission.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page created whichever one is shown, so
        // switching tabs does not rebuild a page.
        vpSelfCommission.setOffscreenPageLimit(2);
        // indicatorAdapter is a field initialiser, so it already exists when initData reaches this
        // line.
        slvSelfCommissionClass.setAdapter(indicatorAdapter);
        slvSelfCommissionClass.setOnItemSelectListener(this);
        vpSelfCommission.addOnPageChangeListener(this);
        // The selection bar is drawn in #EF3B39 and is 2 dp thick, converted to pixels for the
        // screen density.
        slvSelfCommissionClass.setScrollBar(new TextWidthColorBar(context, slvSelfCommissionClass,
                Color.parseColor("#EF3B39"), ViewUtils.dp2px(context, 2.0F)));
        slvSelfCommissionClass.setSplitAuto(true);
        pagerAdapter.setItems(mFragmentList, mTabTitles);
        vpSelfCommission.setCurrentItem(0);
    }

    /**
     * Supplies one tab per title; a convertView handed back by the indicator is reused, otherwise
     * the tab layout is inflated.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            if (itemView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.view_single_classification_tab,
                        parent, false);
            }
            // The cast requires the root of view_single_classification_tab to be a TextView; any
            // other root throws ClassCastException here.
            TextView textView = (TextView) itemView;
            textView.setText(mTabTitles[position]);
            return itemView;
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }
    };

    @Override
    public PSelfGoodsImpl newPresent() {
        return new PSelfGoodsImpl();
    }

    @OnClick({R.id.iv_tips, R.id.tv_withdraw_cash})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before either branch runs.
        if (UtilTools.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_tips) {
            // Until setHintTitle has supplied text, tapping the tips icon does nothing.
            if (ValueUtils.isStrEmpty(mHintTitle)) {
                return;
            }
            // Single-button dialog with 20 dp side margins; confirm just dismisses it and the
            // cancel handler is empty.
            new UleDialog(context)
                    .setGravity(Gravity.CENTER)
                    .setMargin(ViewUtils.dp2px(context, 20), 0, ViewUtils.dp2px(context, 20), 0)
                    .setStrTitle("温馨提示")
                    .setStrMessage(mHintTitle)
                    .setOnlyConfirm(true)
                    .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                        @Override
                        public void onConfirm(UleDialog uleDialog) {
                            uleDialog.dismiss();
                        }

                        @Override
                        public void onCancel(UleDialog uleDialog) {
                        }
                    }).show();
        } else if (id == R.id.tv_withdraw_cash) {
            // 已实名（缓存为"1"）直接去提现，否则先查实名
            if ("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), ""))) {
                goWithdraw();
            } else {
                getPresenter().getIsRealName();
            }
        }
    }

    public void setHintTitle(String hintTitle) {
        mHintTitle = hintTitle;
    }

    /**
     * 有实名信息即为已实名，结果按手机号缓存；未实名时提示去实名认证
     */
    public void setIsRealName(RealNameModel realNameModel) {
        // Both the data object and its certification info must be non-empty; if either is missing
        // the user counts as not verified.
        if (ValueUtils.isNotEmpty(realNameModel.getData()) && ValueUtils.isNotEmpty(realNameModel.getData().getCertificationInfo())) {
            // Caching "1" makes every later withdraw tap skip the presenter check.
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "1");
            goWithdraw();
        } else {
            // A cached "0" still fails the "1" test in onViewClicked, so each later tap queries
            // the presenter again.
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "0");
            new UleDialog(context)
                    .setGravity(Gravity.CENTER)
                    .setMargin(ViewUtils.dp2px(context, 20), 0, ViewUtils.dp2px(context, 20), 0)
                    .setStrTitle("实名认证")
                    .setStrMessage("请先进行实名认证您的身份")
                    .setStrCancelBtn("取消")
                    .setStrConfirmBtn("去认证")
                    .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                        @Override
                        public void onConfirm(UleDialog uleDialog) {
                            uleDialog.dismiss();
                            // The real-name screen is opened with isFromWithdrawButton set to true
                            // and the card count this screen received.
                            Router.newIntent(context)
                                    .to(RealNameActivity.class)
                                    .putBoolean("isFromWithdrawButton", true)
                                    .putString("bindingCardCount", bindingCardCount)
                                    .launch();
                        }

                        @Override
                        public void onCancel(UleDialog uleDialog) {
                            uleDialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Reached either from a cached "1" or from a positive check in setIsRealName; WithdrawActivity
     * gets isFromSelfGoodsIncome set to true.
     */
    private void goWithdraw() {
        Router.newIntent(context)
                .to(WithdrawActivity.class)
                .putBoolean("isFromSelfGoodsIncome", true)
                .launch();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwarding the scroll offsets lets the indicator bar follow a swipe while it is still in
        // progress.
        slvSelfCommissionClass.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Settling on a page selects the matching tab with animation.
        slvSelfCommissionClass.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        // Tapping a tab moves the pager; together with onPageSelected this keeps both views on the
        // same index.
        vpSelfCommission.setCurrentItem(select);
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_SELFGOODSINCOME;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_SELFGOODSINCOME;
    }
}
