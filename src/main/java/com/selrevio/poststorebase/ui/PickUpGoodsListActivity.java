/*
 * Shows a paged, pull-to-refresh list of self-pickup goods and passes row actions to the
 * presenter. initData creates the page model, reads the user once and wires the RecyclerView, the
 * adapter and the refresh/load-more listener. updateViews, refresh and load-more each ask the
 * presenter for a page using the shared mPageModel and mUserInfo. setListData takes a page of
 * results, clearing the rows when the page starts at index 0 and appending otherwise, and stores
 * the total that load-more compares against. Row taps request a share URL, a preview URL or a
 * favourite add, and showShareDialog keeps at most one share dialog open.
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
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.PickUpGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PPickUpGoodsListImpl;
import com.selrevio.poststorebase.ui.adapter.PickUpGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 自提商品列表
 */
public class PickUpGoodsListActivity extends BaseSwipeBackActivity<PPickUpGoodsListImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    private PickUpGoodsAdapter mPickUpGoodsAdapter;

    /**
     * Backing list handed to the adapter at construction; later reads and writes go through
     * mPickUpGoodsAdapter.getData().
     */
    private List<PickUpGoodsModel.HomeItem> mListData = new ArrayList<>();

    /**
     * Paging state shared by every fetch: load-more advances it, refresh resets it, and
     * setListData reads startIndex and writes total.
     */
    private PageModel mPageModel;

    private UserInfo mUserInfo;


    @Override
    protected void updateViews(boolean isNetWorkConnect) {
        // Fetches with whatever page mPageModel currently holds; the isNetWorkConnect flag is not
        // consulted.
        getPresenter().getPickUpData(mPageModel, mUserInfo);
    }


    @Override
    public View getContentLayoutById(LinearLayout baseContentView) {
        return LayoutInflater.from(this)
                .inflate(R.layout.view_common_smart_refresh_layout, baseContentView, true);

    }


    @Override
    public void initData(Bundle savedInstanceState) {

        mPageModel = new PageModel();

        mUserInfo = AppManager.getAppManager().getUserInfo();

        mToolBar.setCenterTitle("自提专区").setNavigationWithClick(v -> onBackPressed());

        mPickUpGoodsAdapter = new PickUpGoodsAdapter(mListData);

        //初始化 recycler view
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Guards against stacking a second divider if initData runs again on the same
        // RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            //添加分割线
            LinearItemDivider mItemDivider = new LinearItemDivider(
                    this, LinearLayoutManager.HORIZONTAL,
                    ViewUtils.dp2px(this, 5F),
                    ContextCompat.getColor(this, R.color.ffe6e6e6));

            rvCommonRecyclerView.addItemDecoration(mItemDivider);
        }

        rvCommonRecyclerView.setAdapter(mPickUpGoodsAdapter);

        loadMore.setVisibility(View.VISIBLE);


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once the loaded row count reaches the server total, e.g. total 25
                // with 25 rows loaded shows the no-more-data footer, while 20 loaded goes on to
                // fetch the next page.
                if (mPageModel.total <= mPickUpGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();

                } else {

                    // The no-more-data state removed the footer's spinner, so it is rebuilt before
                    // paging resumes, for example after a refresh has brought in fewer rows than
                    // the total.
                    if (hasNoMoreData) {
                        ProgressDrawable mDrawable = new ProgressDrawable();
                        mDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(mDrawable).
                                setNoMoreData(false);
                    }

                    mPageModel.increase();
                    getPresenter().getPickUpData(mPageModel, mUserInfo);
                    // The footer is closed right after the request is sent, without waiting for
                    // the response.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page makes the next setListData see a first page and replace the
                // rows instead of appending.
                mPageModel.reset();
                getPresenter().getPickUpData(mPageModel, mUserInfo);
                refreshLayout.finishRefresh();
            }
        });

        mPickUpGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is looked up by position in the adapter's current data, so it matches what
            // was tapped.
            PickUpGoodsModel.HomeItem mItem = mPickUpGoodsAdapter.getData().get(position);

            switch (view.getId()) {

                case R.id.tv_share_goods: {
                    // Each branch drops rapid repeat taps so that one tap sends only one request.
                    if (UtilTools.isFastClick()) {
                        return;
                    }

                    final ShareInfo shareInfo = new ShareInfo()
                            .setCurrentPageTitle("自提商品")
                            .configByPickUpGoods(mUserInfo, mItem);

                    // The share payload reuses the title computed by configByPickUpGoods, so the
                    // ShareInfo must be configured before this call.
                    String mJsonData = ShareRequestDataInitUtil.initPickUpGoodsJsonData(
                            mItem, shareInfo.getShareTitle(), "1");

                    getPresenter().getShareGoodsUrl(shareInfo, mJsonData);
                    break;
                }


                case R.id.ll_goods_item: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    getPresenter().getGoodsPreviewUrl("1", mItem.getListingId());
                    break;
                }

                case R.id.tv_add_store: {

                    if (UtilTools.isFastClick()) {
                        return;
                    }

                    getPresenter().favouriteAdd(mItem.getListingId());

                    break;
                }
            }

        });
    }


    @Override
    public PPickUpGoodsListImpl newPresent() {
        return new PPickUpGoodsListImpl();
    }


    @Override
    public boolean needTitle() {
        return true;
    }


    /**
     * Set when load-more finds nothing left; read on the next load-more that has more to fetch to
     * restore the footer spinner.
     */
    private boolean hasNoMoreData;

    public void setListData(PickUpGoodsModel mModel) {

        // A null or empty page leaves the existing rows in place; the empty view is shown only
        // when the list has no rows at all.
        if (ValueUtils.isEmpty(mModel) || ValueUtils.isEmpty(mModel.getData()) || ValueUtils.isListEmpty(mModel.getData().getResult())) {
            if (ValueUtils.isListEmpty(mPickUpGoodsAdapter.getData())) {
                showEmpty(3);
            }
            return;
        }

        showEmpty(1001);
        // A first page clears the old rows before adding, so a refresh replaces the list rather
        // than appending to it.
        if (mPageModel.startIndex == 0) {
            mPickUpGoodsAdapter.getData().clear();
            mPickUpGoodsAdapter.notifyDataSetChanged();
        }

        if (ValueUtils.isNotEmpty(mModel.getData()) && ValueUtils.isListNotEmpty(mModel.getData().getResult())) {

            mPickUpGoodsAdapter.addData(mModel.getData().getResult());

            // The total from this page is what onLoadMore compares against the loaded row count.
            mPageModel.total = mModel.getData().getTotalRecords();
        } else {
            if (ValueUtils.isListEmpty(mPickUpGoodsAdapter.getData())) {
                showEmpty(3);
            }
        }
    }


    private ShareDialog shareDialog;

    public void showShareDialog(ShareInfo shareInfo) {

        // Dismisses any dialog still open so that repeated share taps never stack dialogs.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        shareDialog = new ShareDialog(this)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());

        shareDialog.show();


    }


    @Override
    public String logCti() {
        return "自提";
    }

    @Override
    public String logCur() {
        return "TakeSelf";
    }
}
