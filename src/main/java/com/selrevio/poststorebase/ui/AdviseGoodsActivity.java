/*
 * Shows a paged list of recommended goods with refresh and load-more, and handles share, preview
 * and favourite taps on each item. Fetching, sharing, preview and favourites are delegated to the
 * PAdviseGoodsImpl presenter with the current user and page model. Loaded pages are fed in through
 * setEnterpriseList, which clears on the first page and otherwise appends, and records the server
 * total that load-more compares against. showShareDialog opens a single share dialog for a
 * prepared ShareInfo.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PAdviseGoodsImpl;
import com.selrevio.poststorebase.ui.adapter.AdviseGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：商品推荐列表页面
 *
 */
public class AdviseGoodsActivity extends BaseSwipeBackActivity<PAdviseGoodsImpl> {

    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R2.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Marks that the footer was switched to no-more, so the next allowed load-more restores the
     * progress drawable.
     */
    private boolean hasNoMoreData;

    private AdviseGoodsAdapter mAdviseGoodsAdapter;
    private List<EnterpriseListModel.Data.GoodsInfo> mListData = new ArrayList<>();
    /**
     * Shared paging state; startIndex decides clearing in setEnterpriseList, and total drives the
     * load-more check.
     */
    private PageModel mPageModel;
    /**
     * User captured once in initData and passed to every presenter call and share configuration.
     */
    private UserInfo userInfo;
    private ShareDialog shareDialog;


    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public PAdviseGoodsImpl newPresent() {
        return new PAdviseGoodsImpl();
    }

    @Override
    public View getContentLayoutById(LinearLayout fContainer) {
        return LayoutInflater.from(this).inflate(R.layout.fragment_home_store, fContainer, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Requests the page mPageModel currently points at for the stored user.
        getPresenter().getEnterpriseListData(userInfo, mPageModel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();
        mAdviseGoodsAdapter = new AdviseGoodsAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds the 5dp divider only when none exists, so running initData again does not stack a
        // second divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider decoration = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 5), ContextCompat.getColor(this, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(decoration);
        }
        rvCommonRecyclerView.setAdapter(mAdviseGoodsAdapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With a total of 30 and 30 goods loaded, the footer shows no more data and no
                // request is made; with 20 loaded, the next page is fetched.
                if (mPageModel.total <= mAdviseGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (hasNoMoreData) {
                    ProgressDrawable drawable = new ProgressDrawable();
                    drawable.setColor(0XFF666666);
                    loadMore.setProgressDrawable(drawable).setNoMoreData(false);
                }

                // The page is advanced before the presenter request, and the footer finishes at
                // once rather than waiting for the response.
                mPageModel.increase();
                getPresenter().getEnterpriseListData(userInfo, mPageModel);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After reset, the next setEnterpriseList call clears the list only when
                // startIndex is 0.
                mPageModel.reset();
                getPresenter().getEnterpriseListData(userInfo, mPageModel);
                refreshLayout.finishRefresh();
            }
        });
        // Child views are told apart by id; every branch returns early on a fast repeat click so a
        // double tap sends one request.
        mAdviseGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EnterpriseListModel.Data.GoodsInfo goodsInfo = mAdviseGoodsAdapter.getData().get(position);
            int viewId = view.getId();
            if (viewId == R.id.tv_share_goods) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Share info is built for this page title and the tapped goods, and the same title
                // is put into the JSON request data.
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("天天推荐")
                        .configByEnterpriseGoods(userInfo, goodsInfo);

                String jsonData = ShareRequestDataInitUtil.initEnterpriseGoodsJsonData(goodsInfo, shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, jsonData);
            } else if (viewId == R.id.ll_goods_item) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Preview and favourite both use the item's list id.
                getPresenter().getGoodsPreviewUrl("1", goodsInfo.getListId());
            } else if (viewId == R.id.tv_add_store) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                getPresenter().favouriteAdd(goodsInfo.getListId());
            }
        });

    }

    /**
     * Clears the list first when startIndex is 0, then appends only a page that has recommended
     * goods and stores its total count. An empty page shows the empty state only when no goods are
     * loaded.
     */
    public void setEnterpriseList(EnterpriseListModel enterpriseListModel) {
        if (mPageModel.startIndex == 0) {
            mAdviseGoodsAdapter.getData().clear();
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        if (ValueUtils.isNotEmpty(enterpriseListModel.getData()) && ValueUtils.isListNotEmpty(enterpriseListModel.getData().getRecommendDaily())) {
            showEmpty(1001);
            mAdviseGoodsAdapter.addData(enterpriseListModel.getData().getRecommendDaily());
            mPageModel.total = enterpriseListModel.getData().getTotalCount();
        } else {
            if (ValueUtils.isListEmpty(mAdviseGoodsAdapter.getData())) {
                showEmpty(3);
            }
        }
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses and drops any dialog still showing, so only one share dialog exists at a time.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(this)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }
}
