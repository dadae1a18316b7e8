/*
 * Shows the bounty totals and a paged list of bounty transactions that can be filtered by the
 * "All", "In" and "Out" tabs. initData asks the presenter for the totals and sets up the list,
 * item taps that open BountyDetailActivity, and pull-to-refresh and load-more. updateViews and
 * each tab click start a fresh PageModel and request the first page with the presenter's current
 * transaction flag. Results come back through the public methods setTopData, setBountyList and
 * setBountyListError. These methods share mPageModel, whose startIndex decides whether a response
 * replaces the list or is appended to it.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.BountyInfoModel;
import com.selrevio.poststorebase.model.BountyTotalModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.presents.PBountyListImpl;
import com.selrevio.poststorebase.ui.adapter.BountyListAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;

/**
 * <p>Title:奖励金列表</p>
 */
public class BountyListActivity extends BaseSwipeBackActivity<PBountyListImpl> {

  @BindView(R2.id.tv_bounty_amount)
  TextView tvBountyAmount;
  @BindView(R2.id.tv_available_income_amount)
  TextView tvAvailableIncomeAmount;
  @BindView(R2.id.tv_later_income_title_amount)
  TextView tvLaterIncomeTitleAmount;
  @BindView(R2.id.tv_bounty_notice)
  TextView tvBountyNotice;
  @BindView(R2.id.tv_all)
  TextView tvAll;
  @BindView(R2.id.tv_in)
  TextView tvIn;
  @BindView(R2.id.tv_out)
  TextView tvOut;
  @BindView(R2.id.rl_all)
  RelativeLayout rlAll;
  @BindView(R2.id.rl_in)
  RelativeLayout rlIn;
  @BindView(R2.id.rl_out)
  RelativeLayout rlOut;
  @BindView(R2.id.rv_common_recycler_view)
  RecyclerView rvCommonRecyclerView;
  @BindView(R2.id.view_tab_selected_all)
  View viewTabSelectedAll;
  @BindView(R2.id.view_tab_selected_in)
  View viewTabSelectedIn;
  @BindView(R2.id.view_tab_selected_out)
  View viewTabSelectedOut;
  @BindView(R2.id.loadMore)
  ClassicsFooter loadMore;
  @BindView(R2.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;

  /**
   * Paging cursor shared by every request and response handler. It is replaced with a new
   * PageModel whenever the list restarts from the first page.
   */
  private BountyListAdapter mAdapter;
  private PageModel mPageModel;
  /**
   * Created on first use and reused for both the error and the empty states.
   */
  private EmptyLayout mEmptyLayout;

  @Override
  public boolean needTitle() {
    return true;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mToolBar.setCenterTitle(R.string.title_bounty_list)
            .setNavigationWithClick(v -> onBackPressed());
    // The totals are requested only here; refresh and tab switches reload just the list.
    getPresenter().getTopData();
    mAdapter = new BountyListAdapter(new ArrayList<>());
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      if(UtilTools.isFastClick()){
        return;
      }
      // Checks the bounds and null before the cast, so a tap that arrives as the data changes is
      // ignored. The cast assumes every item is a BountyInfo.
      if (mAdapter.getData().size() > position) {
        if (mAdapter.getData().get(position) != null) {
          BountyInfoModel.BountyInfo bountyInfo = (BountyInfoModel.BountyInfo) mAdapter.getData().get(position);
          Router.newIntent(context)
              .to(BountyDetailActivity.class)
              .putSerializable("bounty_info_key", bountyInfo)
              .launch();
        }
      }
    });
    rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Adds a 1dp divider between rows in the colour dedede.
    LinearItemDivider itemDecoration = new LinearItemDivider(this,
        0, ViewUtils.dp2px(this, 1),
        ContextCompat.getColor(this, R.color.dedede));
    rvCommonRecyclerView.addItemDecoration(itemDecoration);
    rvCommonRecyclerView.setAdapter(mAdapter);

    loadMore.setVisibility(View.VISIBLE);

    smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops once the current page is the last one counted from total. total is updated by
        // setBountyList, so it reflects the most recent response.
        if (mPageModel.PageIndex >= mPageModel.PageCount()) {
          refreshLayout.finishLoadMoreWithNoMoreData();
          return;
        }
        mPageModel.increase();
        getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
        // The footer is finished at once rather than when the response arrives, so the load-more
        // spinner does not wait for the network.
        refreshLayout.finishLoadMore();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting puts startIndex back to 0, which makes setBountyList clear and replace the
        // list instead of appending.
        mPageModel.reset();
        getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
        refreshLayout.finishRefresh();
      }
    });
  }

  @Override
  protected void updateViews(boolean isRefresh) {
    // A new PageModel plus resetNoMoreData lets load-more work again after an earlier "no more
    // data" state.
    mPageModel = new PageModel();
    smartRefreshLayout.resetNoMoreData();
    getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
  }

  @Override
  public View getContentLayoutById(LinearLayout containerView) {
    return LayoutInflater.from(this).inflate(R.layout.activity_bounty_list, containerView, true);
  }

  @Override
  public PBountyListImpl newPresent() {
    return new PBountyListImpl();
  }

  public void setTopData(BountyTotalModel bountyTotalModel) {
    // Null responses are ignored. An empty tip leaves the notice text as it was.
    if (bountyTotalModel != null && bountyTotalModel.getData() != null) {
      tvBountyAmount.setText(ValueUtils.format2Percentile(bountyTotalModel.getData().getRewardTotal()));
      tvAvailableIncomeAmount.setText(ValueUtils.format2Percentile(bountyTotalModel.getData().getBalance()));
      tvLaterIncomeTitleAmount.setText(ValueUtils.format2Percentile(bountyTotalModel.getData().getDelayBalance()));
      if (!TextUtils.isEmpty(bountyTotalModel.getData().getTip())) {
        tvBountyNotice.setText(bountyTotalModel.getData().getTip());
      }
    }
  }

  public void setBountyListError() {
    // A failed later page is requested again by the next load-more.
    if (mPageModel.PageIndex > 1) {
      // For example, if page 3 fails, PageIndex goes back to 2 and startIndex moves back by one
      // PageSize. The next load-more then asks for page 3 again. A failed first page needs no
      // rollback.
      mPageModel.PageIndex--;
      mPageModel.startIndex -= mPageModel.PageSize;
    }
    // The error view is set only when the list is empty; rows already shown stay visible.
    if (mAdapter.getData().size() == 0) {
      initEmptyView(true);
    }
  }

  public void setBountyList(BountyInfoModel bountyInfoModel) {
    // startIndex 0 marks a first page. Clearing before the data check means a tab or refresh that
    // returns nothing does not leave the previous rows on screen.
    if (mPageModel.startIndex == 0) {
      mAdapter.getData().clear();
      mAdapter.notifyDataSetChanged();
    }
    BountyInfoModel.DataBean dataBeans = bountyInfoModel.getData();

    if (ValueUtils.isNotEmpty(dataBeans) && ValueUtils.isListNotEmpty(dataBeans.getAccountTransList())) {
      // This count feeds the PageCount check that load-more uses.
      mPageModel.total = dataBeans.getCount();
      if (mPageModel.startIndex == 0) {
        mAdapter.setNewData(dataBeans.getAccountTransList());
      } else {
        mAdapter.addData(dataBeans.getAccountTransList());
      }
    } else {
      // An empty or missing list in the response leaves the existing rows and sets the "no data"
      // empty view.
      mAdapter.notifyDataSetChanged();
      initEmptyView(false);
    }
  }

  private void initEmptyView(boolean isError) {
    if (mEmptyLayout == null) {
      mEmptyLayout = new EmptyLayout(context);
    }
    mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
    if (isError) {
      mEmptyLayout.setEmptyMsg("哎哟，服务器累倒啦！")
          .setEmptyMsg2("下拉刷新试试")
          .setEmptyIcon(R.drawable.tips_error,
              ViewUtils.dp2px(context, 180),
              ViewUtils.dp2px(context, 22));
    } else {
      mEmptyLayout.setEmptyMsg("暂无收益明细")
          .hideEmptyMsg2()
          .setEmptyIcon(R.drawable.tips_bounty,
              ViewUtils.dp2px(context, 180),
              ViewUtils.dp2px(context, 22));
    }
    // The empty view is attached to the adapter and the activity is passed as its retry listener.
    mAdapter.setEmptyView(mEmptyLayout);
    mEmptyLayout.setRetryListener(this);
  }

  @OnClick({R2.id.rl_all, R2.id.rl_in, R2.id.rl_out})
  public void onViewClicked(View view) {
    if(UtilTools.isFastClick()){
      return;
    }

    // Switching tabs restarts paging, so the first response replaces the list.
    mPageModel = new PageModel();
    smartRefreshLayout.resetNoMoreData();
    if (view.getId() == R.id.rl_all) {
      // The selected tab's text turns red and the others turn grey, and only its underline is
      // shown.
      tvAll.setTextColor(0xffef3b39);
      tvIn.setTextColor(0xff999999);
      tvOut.setTextColor(0xff999999);
      viewTabSelectedAll.setVisibility(View.VISIBLE);
      viewTabSelectedIn.setVisibility(View.GONE);
      viewTabSelectedOut.setVisibility(View.GONE);
      // An empty flag requests all records; "D" and "E" are the same flags BountyDetailActivity
      // colours. The flag is stored in the presenter so that refresh and load-more keep the
      // current filter.
      getPresenter().setTransFlag("");
      getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
    } else if (view.getId() == R.id.rl_in) {
      tvAll.setTextColor(0xff999999);
      tvIn.setTextColor(0xffef3b39);
      tvOut.setTextColor(0xff999999);
      viewTabSelectedAll.setVisibility(View.GONE);
      viewTabSelectedIn.setVisibility(View.VISIBLE);
      viewTabSelectedOut.setVisibility(View.GONE);
      getPresenter().setTransFlag("D");
      getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
    } else if (view.getId() == R.id.rl_out) {
      tvAll.setTextColor(0xff999999);
      tvIn.setTextColor(0xff999999);
      tvOut.setTextColor(0xffef3b39);
      viewTabSelectedAll.setVisibility(View.GONE);
      viewTabSelectedIn.setVisibility(View.GONE);
      viewTabSelectedOut.setVisibility(View.VISIBLE);
      getPresenter().setTransFlag("E");
      getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
    }
  }

  @Override
  public String logCur() {
    return "BountyList";
  }

  @Override
  public String logCti() {
    return "奖励金列表";
  }
}
