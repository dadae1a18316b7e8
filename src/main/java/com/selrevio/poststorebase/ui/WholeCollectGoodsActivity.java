/*
 * Shows the user's collected wholesale goods as a paged, refreshable list and lets the user share
 * an item, share the store, or delete a collection with a long press. The activity only drives the
 * views: data requests go to the PWholeCollectGoodsImpl presenter, and the public methods
 * setWholeCollectGoods, showShareDialog, showShareStoreDialog and deleteLocalItem apply results to
 * the list and dialogs. mPageModel is the shared paging state: the refresh and load-more handlers
 * move it before each request, and setWholeCollectGoods rewrites startIndex and total from each
 * response. initData creates mPageModel and the adapter, so it must run before any of those
 * methods.
 */
package com.selrevio.poststorebase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.WholeCollectGoodsModel;
import com.selrevio.poststorebase.presents.PWholeCollectGoodsImpl;
import com.selrevio.poststorebase.ui.adapter.WholeCollectGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.dialog.UnPaymentDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WholeCollectGoodsActivity extends BaseSwipeBackActivity<PWholeCollectGoodsImpl> {


    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    /**
     * Holder for the toolbar's right-hand share view; it stays null until setRightTitle inflates
     * it, which happens only once.
     */
    ToolBarRightViewHolder viewHolder;
    private WholeCollectGoodsAdapter mWholeCollectGoodsAdapter;
    /**
     * Initial list handed to the adapter; the rest of the code reads and changes rows through
     * mWholeCollectGoodsAdapter.getData(), not this field.
     */
    private List<WholeCollectGoodsModel.DataBean.ResultBean> mListData;
    /**
     * Set once load-more finds the list already holds total rows; a later load-more that passes
     * that check rebuilds the footer's progress spinner.
     */
    private boolean hasNoMoreData;
    private PageModel mPageModel;
    /**
     * Created on the first empty response and kept; its presence also makes a first-page response
     * use replaceData instead of setNewData.
     */
    private EmptyLayout mEmptyLayout;
    private UserInfo userInfo;
    private ShareDialog shareDialog;

    public WholeCollectGoodsActivity() {
        mListData = new ArrayList<>();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout l) {
        // With attachToRoot true, the layout is added to l and inflate returns l itself, not the
        // new layout's root.
        return LayoutInflater.from(context).inflate(R.layout.activity_whole_collection, l, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Passes the current user and paging state to the presenter's getZoneId; isRefresh is not
        // read here.
        getPresenter().getZoneId(userInfo, mPageModel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.whole_goods).setNavigationWithClick((view) -> onBackPressed());
        setRightTitle();
        mPageModel = new PageModel();
        // Read once here and reused for click logs and share info.
        userInfo = AppManager.getAppManager().getUserInfo();
        mWholeCollectGoodsAdapter = new WholeCollectGoodsAdapter(mListData);
        mWholeCollectGoodsAdapter.setContainAdd(false);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider is added only when none exists, so running initData again on the same view
        // does not stack 5dp gaps.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 5.0F), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        rvCommonRecyclerView.setAdapter(mWholeCollectGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the adapter already holds total rows: with total 25 and 25 rows it
                // ends here, with total 25 and 20 rows it goes on to request the next page.
                if (mPageModel.total <= mWholeCollectGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }

                // The no-more-data branch removed the footer's drawable, so a gray spinner is
                // rebuilt before loading again.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }

                mPageModel.increase();
                getPresenter().getCollectionWholeGoods(mPageModel, false);
                // The load-more spinner stops right after the request is sent, not when the
                // response arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Rewinds the paging state before asking for the list again; the refresh spinner
                // also stops at once rather than on data arrival.
                mPageModel.reset();
                getPresenter().getCollectionWholeGoods(mPageModel, false);
                refreshLayout.finishRefresh();
            }
        });
        mWholeCollectGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, so item is the row that the tapped
            // child belongs to.
            WholeCollectGoodsModel.DataBean.ResultBean item = mWholeCollectGoodsAdapter.getData().get(position);
            String event = "";
            if (view.getId() == R.id.tv_share_goods) {
                //分享微信
                if (UtilTools.isFastClick()) {
                    return;
                }
                event = "分享微信";
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("收藏的分销商品").configByCollectWholeGoods(userInfo, item).setSrcid("AppYlxd_Collect_Whole_Prd");
                HashMap<String, Object> hashMap = ShareRequestDataInitUtil.initWholeCollectGoodsJsonData(item, "0");
                getPresenter().getShareGoodsUrl(shareInfo, hashMap);
            }
            // Every child click is logged, with an empty event name for children other than the
            // share button.
            UleMobileLog.onClick(context, String.valueOf(item.getListId()), "分销收藏商品", event, userInfo.getUsrOnlyid());
        });
        mWholeCollectGoodsAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_goods_item) {
                if (UtilTools.isFastClick()) {
                    return false;
                }
                WholeCollectGoodsModel.DataBean.ResultBean item = mWholeCollectGoodsAdapter.getData().get(position);
                UnPaymentDialog unPaymentDialog = new UnPaymentDialog(context, "您确认删除该条收藏吗", "确认删除", "暂不删除");
                if (!unPaymentDialog.isShowing()) {
                    unPaymentDialog.setUnPaymentClickListener((view1) -> {
                        // item and position come from the long press, while total and the row
                        // count are read when the user confirms.
                        getPresenter().deleteCollectGoods(mPageModel.total, mWholeCollectGoodsAdapter.getData().size(), item, position);
                        unPaymentDialog.dismiss();
                    });
                    unPaymentDialog.show();
                }
            }
            // Returns false even after showing the dialog, so the long press is reported as not
            // consumed.
            return false;
        });
    }

    @Override
    public PWholeCollectGoodsImpl newPresent() {
        return new PWholeCollectGoodsImpl();
    }

    /**
     * Applies a page of results, steered by mPageModel.startIndex: 0 means a first page that
     * replaces the list, any other value means appended rows. Afterwards startIndex becomes the
     * last row's index, e.g. 10 rows leave 9 and an empty list leaves -1. isCollect is not read.
     */
    public void setWholeCollectGoods(WholeCollectGoodsModel.DataBean model, boolean isCollect) {
        if (mPageModel.startIndex == 0) {
            // The list is cleared before the response is checked, so an empty first-page response
            // leaves the list empty and brings up the empty view below.
            mWholeCollectGoodsAdapter.getData().clear();
            mWholeCollectGoodsAdapter.notifyDataSetChanged();
        }

        if (ValueUtils.isNotEmpty(model) && ValueUtils.isListNotEmpty(model.getResult())) {
            List<WholeCollectGoodsModel.DataBean.ResultBean> result = model.getResult();
            if (mPageModel.startIndex == 0) {
                if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                    mWholeCollectGoodsAdapter.replaceData(result);
                } else {
                    mWholeCollectGoodsAdapter.setNewData(result);
                }
            } else {
                mWholeCollectGoodsAdapter.addData(model.getResult());
            }
            // total changes only on a non-empty response; an empty one keeps the previous total.
            mPageModel.total = model.getTotalRecords();
        } else if (ValueUtils.isListEmpty(mWholeCollectGoodsAdapter.getData())) {
            // The empty view is built once and reused, with the activity itself as its retry
            // listener.
            if (ValueUtils.isEmpty(mEmptyLayout)) {
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
                mWholeCollectGoodsAdapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
        }
        // The page size is set to 10 after every response, whatever the request used.
        mPageModel.PageSize = 10;
        mPageModel.startIndex = mWholeCollectGoodsAdapter.getData().size() - 1;
    }


    public void showShareDialog(ShareInfo shareInfo) {
        // Any open share dialog is dismissed first, so shareDialog holds at most one.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    /**
     * Adds a "店铺分享" button to the toolbar whose click logs and then asks the presenter for the
     * store share.
     */
    private void setRightTitle() {
        // Builds the view only once; later calls keep the existing toolbar view.
        if (ValueUtils.isEmpty(viewHolder)) {
            // Inflated with a null parent; addRightView below attaches it.
            View toolBarRightView = LayoutInflater.from(context).inflate(R.layout.view_home_store_toolbar_right, null);
            viewHolder = new ToolBarRightViewHolder(toolBarRightView);
            viewHolder.ivHeader.setImageResource(R.drawable.icon_home_left);
            viewHolder.tvHeader.setText("店铺分享");
            viewHolder.rlMyMessage.setOnClickListener((view) -> {
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (null != uleAnalyticsAgent) {//点击记录
                    uleAnalyticsAgent.onClickLog("Whole_Collect_Goods_share", "");
                }
                UleMobileLog.onClick(context, "首页", "", "分享分销店铺", userInfo.getUsrOnlyid());
                getPresenter().getShareWholeStore();
            });
            mToolBar.addRightView(toolBarRightView);
        }
    }

    /**
     * ButterKnife.bind fills these fields through ToolBarRightViewHolder_ViewBinding, which throws
     * if any of the four ids is missing.
     */
    static class ToolBarRightViewHolder {
        @BindView(R.id.tv_white_point)
        TextView tvWhitePoint;
        @BindView(R.id.iv_header)
        UleImageView ivHeader;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.rl_my_message)
        RelativeLayout rlMyMessage;

        ToolBarRightViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @OnClick(R.id.ll_menu_left)
    public void onViewClicked(View view) {
        // The @OnClick binding already debounces taps; isFastClick adds a second guard before
        // WholeGoodsActivity opens.
        if (view.getId() == R.id.ll_menu_left) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // WholeCollectGoodsCode is matched in onActivityResult below.
            Router.newIntent(this).to(WholeGoodsActivity.class).requestCode(Constant.JumpRequestCode.WholeCollectGoodsCode).launch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WholeGoodsActivity always sets WholeGoodsCode, back press included, so returning from it
        // always reloads the list from the first page.
        if (requestCode == Constant.JumpRequestCode.WholeCollectGoodsCode && resultCode == Constant.JumpResultCode.WholeGoodsCode) {
            mPageModel.reset();
            getPresenter().getCollectionWholeGoods(mPageModel, false);
        }
    }

    /**
     * Same dismiss-then-show steps as showShareDialog, kept as a separate entry point for a store
     * share.
     */
    public void showShareStoreDialog(ShareInfo shareInfo) {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    public void deleteLocalItem(int position) {
        // Out-of-range positions are ignored (position 5 with 5 rows is skipped); total drops by
        // one so the load-more check matches the shorter list.
        if (position >= 0 && position < mWholeCollectGoodsAdapter.getData().size()) {
            mWholeCollectGoodsAdapter.getData().remove(position);
            mWholeCollectGoodsAdapter.notifyItemRemoved(position);
            mPageModel.total--;
        }

    }

    @Override
    public String logCti() {
        // Page labels returned by the overridden logging hooks.
        return "批销收藏商品";
    }

    @Override
    public String logCur() {
        return "WholeCollectGoods";
    }
}
