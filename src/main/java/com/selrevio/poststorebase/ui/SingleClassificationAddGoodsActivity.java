/*
 * Lets the user pick goods for one single-item category across two pages and saves the picks in
 * one request. initData reads the category id and the already-added ids from the intent. It gives
 * both fragments the same hasAddedIds list and the same mAddingGoodsIds list, and binds them to a
 * ViewPager under a fixed TabLayout. The confirm button joins the shared picks and sends them to
 * the presenter with the category id; saveCategorySuccess then sets the result code and closes the
 * screen.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.presents.SingleClassificationImpl;
import com.selrevio.poststorebase.ui.adapter.FragmentPagerAdapter;
import com.selrevio.poststorebase.ui.fragment.SingleClassificationAddGoodsFragment;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品分类添加商品：全部商品、未分类商品两页，两页勾选的商品合在一起保存到分类
 */
public class SingleClassificationAddGoodsActivity extends BaseSwipeBackActivity<SingleClassificationImpl> {

    /**
     * "全部商品" 查全部收藏商品，其他页查未分类商品（见 SingleClassificationAddGoodsFragment）
     */
    private String[] mTabTitles = {"全部商品", "未分类商品"};
    /**
     * Page order matches mTabTitles; each fragment is created with its title.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>(2);
    /**
     * 两页共用的勾选列表
     */
    private ArrayList<String> mAddingGoodsIds = new ArrayList<>();
    /**
     * Category that receives the goods; it stays null if the intent has no "categoryId".
     */
    private String mCategoryId;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_single_classification_add_goods, ll_Content, true);
    }

    /**
     * Empty: this screen requests nothing itself on refresh.
     */
    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_SINGLECLASSIFICATIONADDGOODS).setNavigationWithClick(v -> onBackPressed());
        ArrayList<String> hasAddedIds = null;
        if (getIntent() != null) {
            hasAddedIds = getIntent().getStringArrayListExtra("categoryIdList");
            mCategoryId = getIntent().getStringExtra("categoryId");
        }
        // Falls back to an empty list so the fragments never receive null.
        if (hasAddedIds == null) {
            hasAddedIds = new ArrayList<>();
        }
        findViewById(R.id.tv_add_goods_confirm).setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            // With no picks a toast is shown and no request is made.
            if (ValueUtils.isListEmpty(mAddingGoodsIds)) {
                ToastUtil.showShort("请选择要添加的商品");
                return;
            }
            // Ids are joined with commas, e.g. picks "12" and "34" become "12,34".
            getPresenter().saveCategory(mCategoryId, TextUtils.join(",", mAddingGoodsIds));
        });

        for (String title : mTabTitles) {
            // Both fragments receive the same list instance, so picks made on either page are all
            // in mAddingGoodsIds when confirm is tapped.
            mFragmentList.add(SingleClassificationAddGoodsFragment.newInstance(title, hasAddedIds, mAddingGoodsIds));
        }
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setItems(mFragmentList, mTabTitles);
        ViewPager vpAddGoods = findViewById(R.id.vp_add_goods);
        vpAddGoods.setAdapter(pagerAdapter);
        TabLayout tabAddGoods = findViewById(R.id.tab_add_goods);
        tabAddGoods.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tabAddGoods.setupWithViewPager(vpAddGoods);
    }

    @Override
    public SingleClassificationImpl newPresent() {
        return new SingleClassificationImpl();
    }

    /**
     * 保存成功，通知分类商品列表刷新
     */
    public void saveCategorySuccess() {
        // The result is set before finish so the caller receives it.
        setResult(Constant.JumpResultCode.AddGoodsToSingleClassification);
        finish();
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_SINGLECLASSIFICATIONADDGOODS;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_SINGLECLASSIFICATIONADDGOODS;
    }
}
