/*
 * Shows one store's goods in a two-column grid, filtered by a typed keyword and ordered by a sort
 * tab, with pull-to-refresh and paging. initData reads the store id and starting sort from the
 * intent. It then wires up the search box, sort tabs, list and refresh layout. Each of these ends
 * in the presenter's getStoreGoodsList, with the shared page model, sort type, sort mode, store id
 * and keyword. setStoreGoodsData takes a loaded page: it replaces the list on page 1 and appends
 * on later pages. Item taps ask the presenter for a preview link or a share link.
 */
package com.selrevio.poststorebase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.StoreGoodsModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PSearchStoreGoodsImpl;
import com.selrevio.poststorebase.ui.adapter.StoreGoodsListAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.TopNavLayout;
import com.selrevio.poststorebase.widget.TopNavView;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.DividerGridItemLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreGoodsActivity extends BaseSwipeBackActivity<PSearchStoreGoodsImpl> implements
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    TopNavLayout.OnNavChangeLisnter {

  /**
   * Keyword sent with every list request. It starts as an empty string.
   */
  private String mSearchContent = "";
  /**
   * Keyword of the last Enter press. Pressing Enter again with the same keyword sends no new
   * request, and this is the keyword reported in the result analytics.
   */
  private String mLastSearchContent = "";

  @BindView(R.id.ll_store_nav_top)
  TopNavLayout llStoreNavTop;
  @BindView(R.id.ll_store_nav_earnings)
  TopNavView llStoreNavEarnings;
  @BindView(R.id.ll_store_nav_sales)
  TopNavView llStoreNavSales;
  @BindView(R.id.ll_store_nav_price)
  TopNavView llStoreNavPrice;
  @BindView(R.id.rv_common_recycler_view)
  RecyclerView rvCommonRecyclerView;
  private SearchGoodsViewHolder searchViewHolder;
  private PageModel mPageModel;
  private StoreGoodsListAdapter mStoreGoodsAdapter;
  /**
   * getCurrentLocation maps sort type "1", "2" or "3" to the earnings, price or sales tab.
   * initData overwrites this value from the intent.
   */
  private String mSortType = "1";
  /**
   * onNavChange sets "1" for an upward tab and "2" for a downward one.
   */
  private String mSortMode = "2";
  private String mStoreId;
  /**
   * Set when the footer enters its no-more-data state, so that a later load-more puts the progress
   * drawable back.
   */
  private boolean hasNoMoreData;
  /**
   * Backing list given to the adapter. Paging and item clicks read rows through the adapter's
   * getData.
   */
  private List<CouponGoodsModel.DataBean.RecommendInfo> mStoreGoodsList = new ArrayList<>();
  @BindView(R.id.loadMore)
  ClassicsFooter loadMore;
  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;
  /**
   * Sort type of the last page shown. If it differs from mSortType, the incoming page is the first
   * result after a sort change.
   */
  private String lastSortType = "0";
  private UserInfo userInfo;
  private ShareDialog shareDialog;

  @Override
  protected void updateViews(boolean isRefresh) {
    // Only a call with isRefresh false requests a page, using the current sort, store and keyword.
    if (!isRefresh) {
      getPresenter().getStoreGoodsList(mPageModel, mSortType, mSortMode, mStoreId, mSearchContent);
    }
  }

  @Override
  public View getContentLayoutById(LinearLayout llContentView) {
    return LayoutInflater.from(this).inflate(R.layout.activity_search_store_goods, llContentView, true);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    final SearchStoreGoodsActivity mContext = this;
    mPageModel = new PageModel();
    userInfo = AppManager.getAppManager().getUserInfo();
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Screen width is passed to the adapter below.
    int screenWidth = dm.widthPixels;

    View titleView = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null, false);
    // The search box sits in a separate view placed in the toolbar centre, so it is bound through
    // its own holder, not the activity's bindings.
    searchViewHolder = new SearchGoodsViewHolder(titleView);
    mToolBar.addCenterView(titleView).setNavigationWithClick(v -> onBackPressed());

    Intent intent = getIntent();
    mStoreId = intent.getStringExtra("storeId");
    // These replace the field defaults. A missing extra leaves null.
    mSortType = intent.getStringExtra("sortType");
    mSortMode = intent.getStringExtra("sortMode");
    Logger.d("mStoreId=" + mStoreId + " mSortType=" + mSortType + "mSortMode=" + mSortMode);
    // The order earnings, price, sales matches the indexes from getCurrentLocation, so
    // navList.get(location[0]) picks the tab for the sort type.
    List<TopNavView> navList = new ArrayList<>();
    navList.add(llStoreNavEarnings);
    navList.add(llStoreNavPrice);
    navList.add(llStoreNavSales);
    llStoreNavTop.setNavs(navList);
    llStoreNavTop.setNavChangeLisnter(this);
    int[] location = getCurrentLocation(mSortType, mSortMode);

    // Only an Enter key-down runs the search. Other keys and the key-up return false, so the box
    // handles them as usual.
    searchViewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
      if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
        mContext.hideSoftKeyBoard();
        // An empty box keeps the previous keyword instead of clearing it.
        if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText())) {
          mSearchContent = searchViewHolder.etSearch.getText().toString();
        }

        // Turns an empty keyword into "" before the comparison below.
        if (ValueUtils.isStrEmpty(mSearchContent)) {
          mSearchContent = "";
        }

        smartRefreshLayout.setVisibility(View.VISIBLE);
        // Example: pressing Enter on "tea" twice sends one request. The second press only shows
        // the list again. A new keyword restarts at page 1 and is logged.
        if (!mSearchContent.equals(mLastSearchContent)) {
          mPageModel.reset();
          uleAnalyticsAgent.onSearchKeyLog("StoreSearch", mSearchContent);
          getPresenter().getStoreGoodsList(mPageModel, mSortType, mSortMode, mStoreId, mSearchContent);
        }
        mLastSearchContent = mSearchContent;
        return true;
      }
      return false;
    });

    DividerGridItemLayout decoration = new DividerGridItemLayout(1,
        ContextCompat.getColor(this, R.color.ffe5e5e5));
    final StaggeredGridLayoutManager manager =
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    mStoreGoodsAdapter = new StoreGoodsListAdapter(mStoreGoodsList, screenWidth);
    mStoreGoodsAdapter.setOnItemChildClickListener(this);
    mStoreGoodsAdapter.setOnItemClickListener(this);
    rvCommonRecyclerView.setLayoutManager(manager);
    rvCommonRecyclerView.setHasFixedSize(true);
    rvCommonRecyclerView.addItemDecoration(decoration);
    rvCommonRecyclerView.setAdapter(mStoreGoodsAdapter);
    // Example: sortType "2" and sortMode "1" give location {1, 1}, so the price tab is selected
    // with the up flag.
    llStoreNavTop.setCurrentNav(navList.get(location[0]), location[1] == 1);
    loadMore.setVisibility(View.VISIBLE);
    smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mPageModel.total comes from setStoreGoodsData. Example: with a total of 45, 45 loaded
        // rows stop here, while 40 rows go on to request the next page.
        if (mPageModel.total <= mStoreGoodsAdapter.getData().size()) {
          // everything is loaded: show the "no more data" footer
          hasNoMoreData = true;
          loadMore.setProgressDrawable(null).setNoMoreData(true);
          refreshLayout.finishLoadMore();
          return;
        }

        // Restores the progress drawable and the normal footer that the branch above removed.
        if (hasNoMoreData) {
          ProgressDrawable mProgressDrawable = new ProgressDrawable();
          mProgressDrawable.setColor(0xff666666);
          loadMore.setProgressDrawable(mProgressDrawable).setNoMoreData(false);
        }

        mPageModel.increase();
        getPresenter().getStoreGoodsList(mPageModel, mSortType, mSortMode, mStoreId, mSearchContent);
        // The loading indicator ends as soon as the request is sent, not when its data arrives.
        refreshLayout.finishLoadMore();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at page 1, so setStoreGoodsData replaces the rows instead of appending.
        mPageModel.reset();
        getPresenter().getStoreGoodsList(mPageModel, mSortType, mSortMode, mStoreId, mSearchContent);
        refreshLayout.finishRefresh();
      }
    });


  }

  /**
   * Maps the sort type and sort mode to the nav index and the ascending flag.
   *
   * @param sortType
   * @param sortMode
   * @return nav index at [0], sort mode at [1]
   */
  private int[] getCurrentLocation(String sortType, String sortMode) {
    // A sort type other than "1", "2" or "3" leaves index 0, the earnings tab, because the array
    // starts zeroed.
    int[] location = new int[2];
    if ("1".equals(sortType)) {
      location[0] = 0;
    } else if ("2".equals(sortType)) {
      location[0] = 1;
    } else if ("3".equals(sortType)) {
      location[0] = 2;
    }
    // The parsed mode is compared with 1 by the caller to choose the up flag.
    location[1] = ValueUtils.parseInt(sortMode);
    return location;
  }

  @Override
  public PSearchStoreGoodsImpl newPresent() {
    return new PSearchStoreGoodsImpl();
  }

  /**
   * Shows the loaded store goods page.
   *
   * @param storeGoodsModel
   */
  public void setStoreGoodsData(StoreGoodsModel storeGoodsModel) {
    // Reports the last submitted keyword; "1" if this page had listings, otherwise "0"; and the
    // total count, or "0" when there is no data.
    if (uleAnalyticsAgent != null) {
      uleAnalyticsAgent.onSearchKeyResultLog(mLastSearchContent,
          storeGoodsModel == null ? "0"
              : (storeGoodsModel.getData() == null ? "0"
                  : (storeGoodsModel.getData().getListings().size() > 0 ? "1" : "0")),
          storeGoodsModel == null || storeGoodsModel.getData() == null ? "0"
              : storeGoodsModel.getData().getTotalCount() + "");
    }
    if (ValueUtils.isEmpty(storeGoodsModel)) {
      // An empty model shows the empty view only when no rows are on screen and page 1 was
      // requested. A failed later page keeps the existing rows.
      if (ValueUtils.isListEmpty(mStoreGoodsAdapter.getData()) && mPageModel.PageIndex == 1) {
        showEmpty(3);
      }
      return;
    }
    // After a sort change, or on the first page, an empty result shows the empty view instead of
    // leaving the old rows.
    // The early return skips updating lastSortType, so the next result is checked too.
    if (!lastSortType.equals(mSortType) || mPageModel.PageIndex == 1) {
      if (ValueUtils.isEmpty(storeGoodsModel.getData()) || ValueUtils
          .isListEmpty(storeGoodsModel.getData().getListings())) {
        showEmpty(3);
        return;
      }
    }
    if (ValueUtils.isNotEmpty(storeGoodsModel.getData())) {
      // This total drives the stop check in onLoadMore.
      mPageModel.total = storeGoodsModel.getData().getTotalCount();
    }
    if (ValueUtils.isNotEmpty(storeGoodsModel.getData())
        && ValueUtils.isListNotEmpty(storeGoodsModel.getData().getListings())) {
      // Page 1 hides an earlier empty view, replaces the list and scrolls to the top. Later pages
      // append.
      if (mPageModel.PageIndex == 1) {
        showEmpty(1001);
        mStoreGoodsAdapter.replaceData(storeGoodsModel.getData().getListings());
        rvCommonRecyclerView.scrollToPosition(0);
      } else {
        mStoreGoodsAdapter.addData(storeGoodsModel.getData().getListings());
      }
    }
    lastSortType = mSortType;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.iv_goods_share) {
      // Rapid repeat taps are ignored.
      if (UtilTools.isFastClick()) {
        return;
      }
      // position indexes the adapter's current data, which is the same list the grid shows.
      CouponGoodsModel.DataBean.RecommendInfo recommendInfo = (CouponGoodsModel.DataBean.RecommendInfo) mStoreGoodsAdapter
          .getData().get(position);
      // Share info is built from the signed-in user and the tapped item. Its title then goes into
      // the request JSON sent with the share-link request.
      ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("\u5e97\u94fa")
          .configByStoreGoods(userInfo, recommendInfo);
      String initStoreGoodsJsonData = ShareRequestDataInitUtil
          .initStoreGoodsJsonData(recommendInfo, shareInfo.getShareTitle(), "1");
      getPresenter().getShareGoodsUrl(shareInfo, initStoreGoodsJsonData);
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (UtilTools.isFastClick()) {
      return;
    }
    CouponGoodsModel.DataBean.RecommendInfo recommendInfo = (CouponGoodsModel.DataBean.RecommendInfo) mStoreGoodsAdapter
        .getData().get(position);
    // The keyword is handed to the presenter before the preview request for the tapped item's list
    // id.
    getPresenter().setSearchWord(mSearchContent);
    getPresenter().getGoodsPreviewUrl("4", recommendInfo.getListId());
  }

  /**
   * Each tab tap is debounced and then selects its tab: earnings and sales with the up flag false,
   * price with it true.
   */
  @OnClick({
      R.id.ll_store_nav_earnings, R.id.ll_store_nav_sales, R.id.ll_store_nav_price
  })
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.ll_store_nav_earnings) {
      if (UtilTools.isFastClick()) {
        return;
      }
      llStoreNavTop.setCurrentNav(llStoreNavEarnings, false);
    } else if (id == R.id.ll_store_nav_sales) {
      if (UtilTools.isFastClick()) {
        return;
      }
      llStoreNavTop.setCurrentNav(llStoreNavSales, false);
    } else if (id == R.id.ll_store_nav_price) {
      if (UtilTools.isFastClick()) {
        return;
      }
      llStoreNavTop.setCurrentNav(llStoreNavPrice, true);
    }
  }

  @Override
  public void onNavChange(TopNavView currentNav, boolean isUp) {
    // The tab's navTag becomes the sort type, so tags must be "1", "2" or "3" to match
    // getCurrentLocation.
    mSortType = currentNav.navTag;
    mSortMode = isUp ? "1" : "2";
    // A sort change goes back to page 1 so the result replaces the list.
    mPageModel.reset();
    getPresenter().getStoreGoodsList(mPageModel, mSortType, mSortMode, mStoreId, mSearchContent);
  }

  /**
   * Replaces any open share dialog with a new one for the given share info.
   */
  public void showShareDialog(ShareInfo shareInfo) {
    // Any open dialog is dismissed first, so only one share dialog is shown at a time.
    if (shareDialog != null) {
      shareDialog.dismiss();
      shareDialog = null;
    }
    shareDialog = new ShareDialog(context).setShareInfo(shareInfo)
        .setUleAnalyticsAgent(getUleAnalyticsAgent());
    shareDialog.show();
  }

  @Override
  public String logCti() {
    return "\u5e97\u94fa\u641c\u7d22\u7ed3\u679c";
  }

  @Override
  public String logCur() {
    return "StoreSearchResultList";
  }

  /**
   * Binds its search box in the constructor, against the view it is given.
   */
  static class SearchGoodsViewHolder {

    @BindView(R.id.et_search)
    AddClearButtonEditText etSearch;

    SearchGoodsViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  @Override
  public boolean needTitle() {
    return true;
  }
}
