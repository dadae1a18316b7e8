/*
 * Shows a paged, sortable list of goods, filtered by search text and an optional category id taken
 * from the launching intent's extras. Every fetch goes through the presenter's getGoodsSource with
 * the current sort type, sort mode, search text, category id and the shared PageModel. A new
 * search, a tab change or a pull-to-refresh resets that page first, while load-more advances it.
 * setGoodsSource takes a result page, replaces or appends the adapter data, stores the total for
 * the load-more check and shows an empty layout when nothing comes back. Item buttons ask the
 * presenter for a share URL, a preview URL or a favourite add, and showShareDialog displays a
 * share target.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PGoodsSourceImpl;
import com.selrevio.poststorebase.ui.adapter.GoodsSourceAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.TopNavLayout;
import com.selrevio.poststorebase.widget.TopNavView;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商品货源页
 */
public class GoodsSourceActivity extends BaseSwipeBackActivity<PGoodsSourceImpl>
        implements TopNavLayout.OnNavChangeLisnter {
    //===========================================================================================================//
    //                                                 UI
    //===========================================================================================================//
    @BindView(R.id.ll_store_nav_sales)
    TopNavView llStoreNavSales;
    @BindView(R.id.ll_store_nav_earnings)
    TopNavView llStoreNavEarnings;
    @BindView(R.id.ll_store_nav_price)
    TopNavView llStoreNavPrice;
    /**
     * Container of the three sort tabs; it calls back onNavChange on this activity, which re-sorts
     * and refetches.
     */
    @BindView(R.id.ll_store_nav_top)
    TopNavLayout llStoreNavTop;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    //===========================================================================================================//
    //                                                 Var
    //===========================================================================================================//
    private SearchKeyViewHolder mSearchKeyViewHolder;
    //增加分类id
    public static final String LEVEL_CLASSIFIED = "levelClassified";
    //字符串形式的分类id
    private String mLevelClassified;
    //搜索内容
    public static final String SEARCH_NAME = "searchName";
    /**
     * Never null: initData defaults it to "" and the Enter handler sets either the box text or "".
     * This keeps the equals call in that handler from throwing.
     */
    private String mSearchContent;
    //分页信息
    private PageModel mPageModel;
    /**
     * Passed as-is to the presenter; onNavChange replaces it with the chosen tab's navTag.
     */
    private String sortType ="1";
    private String sortMode = "2";//2降序,1升序
    private UserInfo mUserInfo;
    /**
     * Backing list handed to the adapter; later code reads items through
     * mGoodsSourceAdapter.getData().
     */
    private List<CouponGoodsModel.DataBean.RecommendInfo> mListData = new ArrayList<>();
    private GoodsSourceAdapter mGoodsSourceAdapter;
    //分享弹窗
    private ShareDialog shareDialog;
    private EmptyLayout mEmptyLayout;
    //是否添加了emptyview
    private boolean hasAddEmptyView = false;
    //没有更多数据
    private boolean hasNoMoreData;
    /**
     * Search text of the last result handled by setGoodsSource, null until the first one. It is
     * used to skip repeated Enter searches and to force the empty view when the search changed.
     */
    private String mLastSearchContent;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isSetListener) {
        // Only the call with isSetListener false fires the first request, using the default sort,
        // the sales count in descending order.
        if (!isSetListener) {
            //第一次进入,按默认排序降序请求数据
            getPresenter().getGoodsSource(sortType, sortMode, mSearchContent, mLevelClassified, mPageModel);
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_goods_source, parent, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle;
        // Falls back to an empty Bundle so the getString calls below still work when the activity
        // was started without extras.
        if (getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras())) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }
        // May be null when no category was passed; it is forwarded to the presenter unchanged.
        mLevelClassified = bundle.getString(LEVEL_CLASSIFIED);

        mSearchContent = bundle.getString(SEARCH_NAME,"");

        mPageModel = new PageModel();
        mUserInfo = AppManager.getAppManager().getUserInfo();

        View centerView = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null);
        mSearchKeyViewHolder = new SearchKeyViewHolder(centerView);
        // This prefill runs before initEvent adds the TextWatcher, so it does not turn off the
        // presenter's category-id flag.
        if(ValueUtils.isStrNotEmpty(mSearchContent)){
            mSearchKeyViewHolder.etSearch.setText(mSearchContent);
        }
        mToolBar.addCenterView(centerView)
                .setNavigationWithClick(view -> onBackPressed());

        llStoreNavTop.setNavChangeLisnter(this);
        List<TopNavView> navViews = new ArrayList<>();
        navViews.add(llStoreNavSales);
        navViews.add(llStoreNavEarnings);
        navViews.add(llStoreNavPrice);
        llStoreNavTop.setNavs(navViews);

        // Marks the sales tab as the current one; the first data request itself comes from
        // updateViews.
        llStoreNavTop.setCurrentNav(llStoreNavSales,false);

        mGoodsSourceAdapter = new GoodsSourceAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        int itemDecorationCount = rvCommonRecyclerView.getItemDecorationCount();
        // The divider is added only when the list has none, so running initData again does not
        // stack gaps; each gap is 10dp in the light grey colour.
        if (itemDecorationCount == 0) {
            LinearItemDivider itemDecoration = new LinearItemDivider(context, 0,
                    ViewUtils.dp2px(context, 10),
                    ContextCompat.getColor(context, R.color.ffe5e5e5));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }
        rvCommonRecyclerView.setAdapter(mGoodsSourceAdapter);

        loadMore.setVisibility(View.VISIBLE);
        initEvent();
    }

    private void initEvent() {
        // Any edit to the search text turns off the presenter's category-id flag, so later item
        // clicks are logged as "search" rather than "category".
        mSearchKeyViewHolder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getPresenter().setNeedRequestCateId(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchKeyViewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the Enter key-down is handled and consumed. Other keys return false, so the
            // edit text keeps its normal behaviour.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyBoard();
                if(ValueUtils.isNotEmpty(mSearchKeyViewHolder.etSearch.getText())){
                    mSearchContent = mSearchKeyViewHolder.etSearch.getText().toString();
                } else {
                    mSearchContent = "";
                }

                //搜索相同内容不再请求网络
                if(mSearchContent.equals(mLastSearchContent)){
                    return true;
                }
                // A new search always restarts from the first page.
                mPageModel.reset();
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onSearchKeyLog("ResultSearch", mSearchContent);
                }
                getPresenter().getGoodsSource(sortType, sortMode, mSearchContent, mLevelClassified, mPageModel);
                return true;
            }
            return false;
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the known total is already loaded. For example, total 20 with 20
                // items shown sets the footer to no-more and sends no request.
                if (mPageModel.total <= mGoodsSourceAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }

                // After a no-more state, this restores a grey progress drawable on the footer and
                // clears its no-more mark before the next page is requested.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }

                mPageModel.increase();
                getPresenter().getGoodsSource(sortType,sortMode,mSearchContent,mLevelClassified,mPageModel);
                // The footer animation is finished right after the request is issued, without
                // waiting for its result.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the first page with the current sort, search text and category.
                mPageModel.reset();
                getPresenter().getGoodsSource(sortType,sortMode,mSearchContent,mLevelClassified,mPageModel);
                refreshLayout.finishRefresh();
            }
        });
        mGoodsSourceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes the adapter's data list, which setGoodsSource replaces or
            // extends.
            CouponGoodsModel.DataBean.RecommendInfo recommendInfo = mGoodsSourceAdapter.getData().get(position);
            int viewId = view.getId();
            if (viewId == R.id.tv_share_goods) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Share builds a ShareInfo from the user and the item, serialises the item with
                // its share title, then asks the presenter for a share URL.
                ShareInfo shareInfo = new ShareInfo()
                        .setCurrentPageTitle("企业")
                        .configByStoreGoods(mUserInfo, recommendInfo);
                String searchGoodsInfo = ShareRequestDataInitUtil.initStoreGoodsJsonData(recommendInfo,
                        shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, searchGoodsInfo);
            } else if (viewId == R.id.ll_goods_item) {
                //跳转商品详情
                if (UtilTools.isFastClick()) {
                    return;
                }

                if(uleAnalyticsAgent != null){
                    // The adapter position is 0-based, while the log position is 1-based: position
                    // 0 is logged as "1".
                    String pos = Integer.toString(position + 1);
                    String listId = recommendInfo.getListId();
                    String logType;
                    String logKeyword;
                    // Logged as a category click only when the id is non-empty, is not "0" and the
                    // presenter is still flagged to use it. Otherwise it is logged as a search,
                    // for example id "0" with text "tea" logs search/"tea".
                    if(ValueUtils.isStrNotEmpty(mLevelClassified) && getPresenter().isNeedRequestCateId() && !TextUtils.equals("0",mLevelClassified)){
                        logType = "category";
                        logKeyword = mLevelClassified;
                    } else {
                        logType = "search";
                        logKeyword = mSearchContent;
                    }

                    uleAnalyticsAgent.onClickLog(logType, logKeyword, pos, listId);
                }
                // The search text is handed over before the preview request, so the presenter has
                // it when it handles the detail page.
                getPresenter().setSearchWord(mSearchContent);
                getPresenter().getGoodsPreviewUrl("1",recommendInfo.getListId());
            } else if (viewId == R.id.tv_add_store) {
                //加入商店
                if(UtilTools.isFastClick()){
                    return;
                }
                // Adds the item to the store through the presenter, keyed by its list id.
                getPresenter().favouriteAdd(recommendInfo.getListId());
            }
        });
    }

    @Override
    public PGoodsSourceImpl newPresent() {
        return new PGoodsSourceImpl();
    }

    @Override
    public void onNavChange(TopNavView navView, boolean isAsc) {
        // Hides the keyboard, takes the sort type from the tab's tag and maps ascending to "1" and
        // descending to "2". It then resets to the first page and fetches again.
        hideSoftKeyBoard();
        sortType = navView.navTag;
        sortMode = isAsc ? "1" : "2";//1,2正序,降序
        mPageModel.reset();
        getPresenter().getGoodsSource(sortType, sortMode, mSearchContent, mLevelClassified, mPageModel);
    }

    /**
     * 设置商品列表数据
     * @param couponGoodsModel 商品信息model
     * @param isSuccess 是否为刷新数据(为true时替换列表,否则追加)
     */
    public void setGoodsSource(CouponGoodsModel couponGoodsModel, boolean isSuccess) {
        // Analytics is logged only for results flagged isSuccess that carry a listings list. It
        // records "1" if the list has items and "0" if not, plus the total count.
        if(isSuccess && uleAnalyticsAgent != null){
            if(couponGoodsModel != null && couponGoodsModel.getData() != null && couponGoodsModel.getData().getListings() != null){
                uleAnalyticsAgent.onSearchKeyResultLog(mSearchContent,
                        couponGoodsModel.getData().getListings().size() > 0 ? "1" : "0",
                                "" + couponGoodsModel.getData().getTotalCount());
            }
        }

        // Empty or missing result: the list may switch to the empty view and nothing is appended.
        if (ValueUtils.isEmpty(couponGoodsModel) || ValueUtils.isEmpty(couponGoodsModel.getData())
                || ValueUtils.isListEmpty(couponGoodsModel.getData().getListings())) {
            // Because && binds tighter than ||, the empty view shows either when there are no
            // items and no empty view yet, or when the search text changed. For example, search
            // "a" showing 5 items followed by an empty search "b" clears the items. An empty
            // load-more with the same text keeps the current items.
            if (ValueUtils.isListEmpty(mGoodsSourceAdapter.getData()) && mGoodsSourceAdapter.getEmptyViewCount() == 0
                    || mLastSearchContent != null && !mLastSearchContent.equals(mSearchContent)) {
                mGoodsSourceAdapter.getData().clear();
                mGoodsSourceAdapter.notifyDataSetChanged();
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
                mGoodsSourceAdapter.setEmptyView(mEmptyLayout);
                // The activity itself is the empty layout's retry listener.
                mEmptyLayout.setRetryListener(GoodsSourceActivity.this);
            }
            mLastSearchContent = mSearchContent;
            return;
        }

        // When an empty view is currently set on the adapter, the next replacement goes through
        // setNewData; the flag is cleared once that happens.
        if (mGoodsSourceAdapter.getEmptyView() instanceof FrameLayout && mGoodsSourceAdapter.getEmptyViewCount() > 0) {
            //当前显示空布局时,刷新数据需用setNewData替换
            hasAddEmptyView = true;
        }
        CouponGoodsModel.DataBean data = couponGoodsModel.getData();
        if (ValueUtils.isNotEmpty(data) && ValueUtils.isListNotEmpty(data.getListings())) {
            // The total is refreshed from every non-empty page, and onLoadMore compares it with
            // the loaded item count.
            mPageModel.total = data.getTotalCount();
            // isSuccess true replaces the whole list, as on the first page; false appends the
            // page.
            if (isSuccess) {
                if(hasAddEmptyView){
                    mGoodsSourceAdapter.setNewData(data.getListings());
                    hasAddEmptyView = false;
                }else{
                    mGoodsSourceAdapter.replaceData(data.getListings());
                }
            } else {
                mGoodsSourceAdapter.addData(data.getListings());
            }
        }
        // Recorded for both empty and non-empty results, so the next Enter press compares against
        // it.
        mLastSearchContent = mSearchContent;
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses any earlier dialog first, so at most one share dialog is open.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context)
                .setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    /**
     * Holds the search box inside the toolbar's centre view; the constructor binds its field from
     * that inflated view.
     */
    static class SearchKeyViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        SearchKeyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @OnClick({R.id.ll_store_nav_earnings, R.id.ll_store_nav_sales, R.id.ll_store_nav_price})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_store_nav_earnings) {
            if (UtilTools.isFastClick()) {
                return;
            }
            llStoreNavTop.setCurrentNav(llStoreNavEarnings,false);
        } else if (viewId == R.id.ll_store_nav_sales) {
            if (UtilTools.isFastClick()) {
                return;
            }
            llStoreNavTop.setCurrentNav(llStoreNavSales,false);
        } else if (viewId == R.id.ll_store_nav_price) {
            if (UtilTools.isFastClick()) {
                return;
            }
            llStoreNavTop.setCurrentNav(llStoreNavPrice,true);
        }
    }

    @Override
    public String logCur() {
        return "SearchResultList";
    }

    @Override
    public String logCti() {
        return "搜索结果";
    }
}
