/*
 * Shows a paged, pull-to-refresh list of goods, each row offering add-to-store and share actions.
 * initData must run first, since it builds the PageModel, the adapter and the listeners that every
 * other path relies on. Loading begins with getZoneId in updateViews, or on refresh when no zone
 * ids are held yet. Once ids are stored through setZoneId, refresh and load-more call
 * getWholeGoods with the shared PageModel. Pages arrive through setWholeGoods, which appends rows
 * or shows an empty state, and a share link ends in showShareDialog.
 */
package com.selrevio.poststorebase.ui.fragment;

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
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.WholeGoodsModel;
import com.selrevio.poststorebase.presents.PWholeGoodsFragmentImpl;
import com.selrevio.poststorebase.ui.adapter.WholeGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WholeGoodsFragment extends BaseFragment<PWholeGoodsFragmentImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.load_more)
    ClassicsFooter loadMore;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private WholeGoodsAdapter mWholeGoodsAdapter;
    private List<WholeGoodsModel.DataBean.ListBean> mListData = new ArrayList<>();
    /**
     * Paging state shared by refresh, load-more and setWholeGoods: startIndex 0 marks a first
     * page, and total holds the server count used to stop load-more.
     */
    private PageModel mPageModel;
    private UserInfo userInfo;
    private List<String> mZoneIds;
    /**
     * Set once the footer has been switched to no-more-data with its progress drawable removed, so
     * the drawable can be restored before the next real load.
     */
    private boolean hasNoMoreData;
    /**
     * Kept so a dialog that is still open can be dismissed before a new one is created.
     */
    private ShareDialog shareDialog;

    public static WholeGoodsFragment newInstance() {
        WholeGoodsFragment wholeGoodsFragment = new WholeGoodsFragment();
        Bundle bundle = new Bundle();
        wholeGoodsFragment.setArguments(bundle);
        return wholeGoodsFragment;
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_store, contentLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();
        mWholeGoodsAdapter = new WholeGoodsAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Guards against stacking a second divider if initData runs again on the same
        // RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider decoration = new LinearItemDivider(mContext,
                LinearLayout.HORIZONTAL, ViewUtils.dp2px(mContext, 5), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(decoration);
        }
        rvCommonRecyclerView.setAdapter(mWholeGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, total 40 with 40 rows loaded ends paging here, and so does total 0
                // before any page has set it.
                if (mPageModel.total <= mWholeGoodsAdapter.getData().size()) {
                    //总数小于或等于当前数量
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // The spinner is restored only if an earlier call hid it.
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    // The page advances before the request, and finishLoadMore runs right away
                    // rather than waiting for the response.
                    mPageModel.increase();
                    getPresenter().getWholeGoods(mZoneIds, mPageModel);
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset before reloading; setWholeGoods clears the old rows when the
                // incoming page is a first page.
                mPageModel.reset();
                // Goods are fetched directly only when zone ids are already known; otherwise zone
                // ids are requested first.
                if (ValueUtils.isListNotEmpty(mZoneIds)) {
                    getPresenter().getWholeGoods(mZoneIds, mPageModel);
                } else {
                    getPresenter().getZoneId(userInfo, mPageModel);
                }
                refreshLayout.finishRefresh();
            }
        });
        // Both buttons ignore fast repeat taps. The click log below runs for any child click that
        // is not returned early, with an empty cev for other view ids.
        mWholeGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WholeGoodsModel.DataBean.ListBean data = mWholeGoodsAdapter.getData().get(position);
            String cev = "";
            int viewId = view.getId();
            if (viewId == R.id.tv_add_store) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                cev = "添加到小店";
                getPresenter().favouriteAdd(data.getListId(), data.getZoneId());
            } else if (viewId == R.id.tv_share_goods) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                cev = "分享微信";
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("企业分销").configByWholeGoods(userInfo,
                    data).setSrcid("AppYlxd_Enterprise_fxPrd");
                HashMap<String, Object> hashMap = ShareRequestDataInitUtil.initWholeGoodsJsonData(data, "1");
                getPresenter().getShareGoodsUrl(shareInfo, hashMap);
            }
            UleMobileLog.onClick(mContext, String.valueOf(data.getListId()), "企业分销", cev, userInfo.getUsrOnlyid());
        });

    }


    /**
     * Receives one page of results: a first page (startIndex 0) clears existing rows, and a
     * non-empty list is appended and updates total. An empty result shows state 3 only when no
     * rows remain, so a load-more that returns nothing keeps the list and total unchanged.
     */
    public void setWholeGoods(WholeGoodsModel.DataBean data) {
        if (mPageModel.startIndex == 0) {
            mWholeGoodsAdapter.getData().clear();
            mWholeGoodsAdapter.notifyDataSetChanged();
        }
        if (ValueUtils.isNotEmpty(data) && ValueUtils.isListNotEmpty(data.getList())) {
            showEmpty(1001);
            mWholeGoodsAdapter.addData(data.getList());
            mPageModel.total = data.getTotal();
        } else {
            if (ValueUtils.isListEmpty(mWholeGoodsAdapter.getData())) {
                showEmpty(3);
            }
        }

    }


    @Override
    protected void updateViews(boolean isRefresh) {
        // Always restarts from the zone id lookup, whatever isRefresh is.
        getPresenter().getZoneId(userInfo, mPageModel);


    }

    @Override
    public PWholeGoodsFragmentImpl newPresent() {
        return new PWholeGoodsFragmentImpl();
    }


    @Override
    public String logCur() {
        return "WholeGoods";
    }


    @Override
    protected void getSrcid() {
        super.getSrcid();
        // Runs after the base logic, so it replaces any srcid that logic set.
        setSrcid("");
    }

    /**
     * Stores the list reference that later refresh and load-more requests pass to the presenter.
     */
    public void setZoneId(List<String> zoneIds) {
        this.mZoneIds = zoneIds;
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Only one share dialog stays open from this fragment; an existing one is dismissed before
        // the new one is shown.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }


    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public String logCti() {
        return "批销商品";
    }

}
