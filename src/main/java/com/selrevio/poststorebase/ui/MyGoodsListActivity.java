/*
 * Shows the goods-management menu as a pull-to-refresh list and opens the screen that a tapped
 * entry points to. Each initial update and each pull-to-refresh asks the presenter for the whole
 * list with getWholesaleList. setWholesaleList is the entry point that puts the returned list into
 * GoodsMenuAdapter. Tapping an entry logs a click with the cached user id and launches the target
 * class and data parsed from that entry's android action string.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.MyGoodsListImpl;
import com.selrevio.poststorebase.ui.adapter.GoodsMenuAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：商品管理前置页
 */
public class MyGoodsListActivity extends BaseSwipeBackActivity<MyGoodsListImpl> {
    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private GoodsMenuAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initData; later results replace the adapter's contents
     * through replaceData instead of changing this list.
     */
    private List<IndexFeatureModel.IndexItemInfo> mList = new ArrayList<>();
    private UserInfo mUserInfo;

    @Override
    public View getContentLayoutById(LinearLayout baseContentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, baseContentLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is ignored, so every update reloads the full list.
        getPresenter().getWholesaleList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.my_goods)
                .setNavigationWithClick(view -> onBackPressed());
        // The user is read once here, so click logs carry the user id as it was when the page was
        // set up.
        mUserInfo = AppManager.getAppManager().getUserInfo();

        mAdapter = new GoodsMenuAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.setAdapter(mAdapter);

        smartRefreshLayout.setBackgroundColor(ActivityCompat.getColor(context, R.color.fff5f5f5));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getWholesaleList();
            // The spinner is stopped as soon as the request is sent, not when the list arrives.
            refreshLayout.finishRefresh();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated rapid taps are dropped so one entry doesn't open its target twice.
            if (UtilTools.isFastClick())
                return;
            IndexFeatureModel.IndexItemInfo indexItem = mAdapter.getData().get(position);
            // The page name here matches the one returned by logCti below.
            UleMobileLog.onClick(context, "", "商品管理前置页", indexItem.getLog_title(), mUserInfo.getUsrOnlyid());
            // The entry's android action string is split into a target class and extras, which
            // Router then launches.
            ParseParamsModel model = new ParseParamsModel(context).splitByAndThreeChar(indexItem.getAndroid_action());
            Router.newIntent(context).to(model.getToClass()).data(model.getData()).launch();
        });
    }

    @Override
    public MyGoodsListImpl newPresent() {
        return new MyGoodsListImpl();
    }

    public void setWholesaleList(List<IndexFeatureModel.IndexItemInfo> indexItemInfoList) {
        if (ValueUtils.isListNotEmpty(indexItemInfoList)) {
            // For a non-empty list, showEmpty is called with 1001 before the data is replaced.
            // Otherwise showEmpty gets 3, and the adapter keeps whatever items it already had.
            showEmpty(1001);
            mAdapter.replaceData(indexItemInfoList);
        } else {
            showEmpty(3);
        }
    }

    @Override
    public String logCti() {
        return "商品管理前置页";
    }

    @Override
    public String logCur() {
        return "MyGoodsList";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
