/*
 * Shows one category's collected goods as a paged list with pull-to-refresh and load-more. A
 * PCategoryGoodsImpl presenter does the requests, and all of them share one PageModel whose
 * startIndex and total are also rewritten by setCollectionCategoryGoods. Tapping a row opens a
 * preview, the share button requests a share URL, and a long press asks before deleting.
 * showShareDialog, deleteLocalItem and setCollectionCategoryGoods are the public entry points that
 * apply results to the screen. initData must run before any load, because it reads the category
 * arguments and creates the adapter and page model.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PCategoryGoodsImpl;
import com.selrevio.poststorebase.ui.adapter.CollectionGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.dialog.UnPaymentDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 类目的商品
 */

public class CategoryGoodsFragment extends BaseFragment<PCategoryGoodsImpl> {
    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    private static final String CATEGORY_ID = "categoryId";
    private static final String CATEGORY_NAME = "categoryName";
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.load_more)
    ClassicsFooter loadMore;
    /**
     * 分类id
     */
    private String categoryId;
    /**
     * 分类名称
     */
    private String categoryName = ("");
    /**
     * 分页模型
     */
    private PageModel pageModel;
    /**
     * 是否拉取完数据
     */
    private boolean hasNoMoreData;
    /**
     * 商品列表适配器
     */
    private CollectionGoodsAdapter mCollectionGoodsAdapter;
    /**
     * 收藏的商品
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mList = new ArrayList<>();

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * 分享弹窗
     */
    private ShareDialog shareDialog;

    /**
     * Pass the category through arguments, not a constructor, so the values come back when the
     * fragment is recreated.
     */
    public static CategoryGoodsFragment newInstance(String categoryId, String categoryName) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, categoryId);
        args.putString(CATEGORY_NAME, categoryName);
        CategoryGoodsFragment fragment = new CategoryGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 批量管理操作后刷新当前列表
     */
    public void refreshDataByBatchManagement() {
        // The flag is cleared first so that onResume does not start a second reload after this
        // one.
        getPresenter().setNeedRefresh(false);
        if (ValueUtils.isNotEmpty(pageModel)) {
            pageModel.reset();
        } else {
            pageModel = new PageModel();
        }
        // The page model is reset or created before this call, so the request always starts from
        // the first page.
        getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user info is captured once here and later goes into every share this fragment
        // builds.
        userInfo = AppManager.getAppManager().getUserInfo();
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID);
            categoryName = getArguments().getString(CATEGORY_NAME);
        }
        if (ValueUtils.isEmpty(pageModel)) {
            pageModel = new PageModel();
        }
        // The adapter gets a true flag only for the "all" category id.
        mCollectionGoodsAdapter = new CollectionGoodsAdapter(mList, "all".equals(categoryId));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Without this check, each new initData on the same RecyclerView would add another 5dp
        // divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new
                    LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 5), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        rvCommonRecyclerView.setAdapter(mCollectionGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // When the known total has been reached, the footer switches to no-more-data and
                // no request is sent. For example, with total 23 and 23 rows loaded, loading
                // stops.
                if (pageModel.total <= mCollectionGoodsAdapter.getData().size()) {
                    hasNoMoreData = true; //没有更多数据
                    loadMore.setProgressDrawable(null)
                            .setNoMoreData(true);
                    refreshlayout.finishLoadMore();
                    return;
                } else {
                    // If an earlier pass removed the spinner, a grey progress drawable is restored
                    // before loading resumes.
                    if (hasNoMoreData) {
                        ProgressDrawable pd = new ProgressDrawable();
                        pd.setColor(0xff666666);
                        loadMore.setProgressDrawable(pd).setNoMoreData(false);
                    }
                }
                // The page advances before the request; finishLoadMore runs right away and does
                // not wait for the response.
                pageModel.increase();
                getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh resets paging and asks for the first page again.
                pageModel.reset();
                getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
                refreshlayout.finishRefresh();
            }
        });

        // The row is looked up by position in the adapter's live data, so the index must match the
        // current list.
        mCollectionGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo goodsInfo
                    = (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo) mCollectionGoodsAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.tv_share_goods) {
                // A fast repeat tap is dropped, so one tap makes one share request.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The page title is "我的商品-" followed by the category name, which is the empty
                // string when no name argument was given.
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("我的商品-" + categoryName).configByCollectionGoods(userInfo, goodsInfo);
                String datas = ShareRequestDataInitUtil.initCollectGoodsJsonData(goodsInfo, shareInfo.getShareTitle(), "0");
                getPresenter().getShareGoodsUrl(shareInfo, datas);
            } else if (id == R.id.ll_goods_item) {//商品详情
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The preview request sends "1" along with the row's listId.
                getPresenter().getGoodsPreviewUrl("1", goodsInfo.getListId());
            }
        });

        // A long press on a goods row is consumed; other paths return false.
        mCollectionGoodsAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            int i = view.getId();
            if (i == R.id.ll_goods_item) {//增加点击防抖
                // A debounced long press returns false, so it is not consumed.
                if (UtilTools.isFastClick()) {
                    return false;
                }
                CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo collectGoodsInfo = (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo) mCollectionGoodsAdapter.getData().get(position);
                UnPaymentDialog dialog = new UnPaymentDialog(mContext, "您确认删除该条收藏吗", "确认删除", "暂不删除");
                if (!dialog.isShowing()) {
                    dialog.setUnPaymentClickListener(v -> {
                        // The presenter receives the server total, the loaded count, the listId
                        // and the row position, so it can report back which local row to remove.
                        getPresenter().deleteCollectGoods(pageModel.total, mCollectionGoodsAdapter.getData().size(), collectGoodsInfo.getListId(), position);
                        dialog.dismiss();
                    });
                    dialog.show();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's lifecycle follows the fragment's, from onCreate here to onDestroy below.
        getPresenter().onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whatever sets the presenter's refresh flag makes the list reload from page one the next
        // time this fragment resumes.
        if (getPresenter().isNeedRefresh()) {
            refreshDataByBatchManagement();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    /**
     * 一级目录切换标签
     */
    public void refreshDataByFirstTab(@NonNull String categoryId) {
        //相同标签不更新
        if (categoryId.equals(this.categoryId)) {
            // Reselecting the same category sends no request.
            return;
        }
        // pageModel must already exist here, which initData ensures, or reset would fail.
        this.categoryId = categoryId;
        pageModel.reset();
        getPresenter().getCollectionGoodsList(this.categoryId, pageModel, true, false);
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout fl) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, fl, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The load runs with whatever paging state pageModel holds at that moment.
        getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
    }

    @Override
    public PCategoryGoodsImpl newPresent() {
        return new PCategoryGoodsImpl();
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the adapter's own list, not a copy, or null before initData has created the adapter.
     */
    public List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> getCollectGoods() {
        if (ValueUtils.isNotEmpty(mCollectionGoodsAdapter)) {
            return mCollectionGoodsAdapter.getData();
        } else {
            return null;
        }
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setCollectionCategoryGoods(CollectionGoodsListModel model, boolean requestNetwork) {
        // Only a response with code "0000" and a non-empty result list changes the rows. Otherwise
        // the empty view is shown, and only while on the first page.
        if (ValueUtils.isNotEmpty(model) && "0000".equals(model.getCode())) {
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getResult())) {
                showEmpty(1001);
                // Rows replace the list only on the first page when requestNetwork is false; every
                // other case appends them.
                if (pageModel.startIndex == 0 && !requestNetwork) {
                    mCollectionGoodsAdapter.replaceData(model.getData().getResult());
                } else {
                    mCollectionGoodsAdapter.addData(model.getData().getResult());
                }
                pageModel.total = model.getData().getTotalRecords();
            } else {
                if (pageModel.startIndex == 0) {//第一页没数据，显示空页面
                    showEmpty(3);
                }
            }
        } else {
            if (pageModel.startIndex == 0) {
                showEmpty(3);
            }
        }
        // Page size is forced to 10, and startIndex is set to one less than the row count. For
        // example, 10 rows give startIndex 9, and no rows give 0.
        pageModel.PageSize = 10;
        if (mCollectionGoodsAdapter.getData().size() > 0) {
            pageModel.startIndex = mCollectionGoodsAdapter.getData().size() - 1;
        } else {
            pageModel.startIndex = 0;
        }
    }

    /**
     * Joins the listIds with a comma after each one, so ids 11 and 12 give "11,12,".
     * model.getData() must not be null.
     */
    private String currentListIds(CollectionGoodsListModel model) {
        StringBuilder listIdStr = new StringBuilder();
        if (ValueUtils.isListNotEmpty(model.getData().getResult())) {
            for (int i = 0; i < model.getData().getResult().size(); i++) {
                listIdStr.append((model.getData().getResult().get(i).getListId())).append(",");
            }
        }
        return listIdStr.toString();
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Any open share dialog is dismissed first, so only one is shown at a time.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    public void deleteLocalItem(int itemIndex) {
        // Indexes outside the list are ignored. A valid removal updates the adapter's list in
        // place, animates the row out and lowers total by one, for example from 23 to 22, so the
        // load-more check still compares like with like.
        if (itemIndex >= 0 && itemIndex < mCollectionGoodsAdapter.getData().size()) {
            mCollectionGoodsAdapter.getData().remove(itemIndex);
            mCollectionGoodsAdapter.notifyItemRemoved(itemIndex);
            pageModel.total -= 1;
        }
    }
}
