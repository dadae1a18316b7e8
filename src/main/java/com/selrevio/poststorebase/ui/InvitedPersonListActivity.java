/*
 * Shows a paged, pull-to-refresh list of invited users under a header that counts them, and opens
 * a detail screen when a row is tapped. getInvitedUsers builds signed request headers from the
 * logged-in user's token and a timestamp. It sends the page index and size held in mPage and
 * appends each returned page to the adapter. The refresh and load-more callbacks change mPage
 * before calling it. Every successful response updates mPage.total, which the next load-more
 * compares against the row count to decide whether another page exists.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.InvitedModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.adapter.InvitedPersonListAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class InvitedPersonListActivity extends BaseSwipeBackActivity {
    /**
     * List handed to the adapter when it is built; fetched pages are appended through the adapter,
     * not assigned here.
     */
    private List<InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean> mList = new ArrayList<>();
    private InvitedPersonListAdapter mAdapter;
    /**
     * Paging state shared by the refresh, load-more and request code: the page index and size sent
     * to the server, and the total reported back.
     */
    private PageModel mPage;
    private InvitedPersonListActivity.HeaderViewHolder mHeaderViewHolder;
    @BindView(R.id.rvCommonRecyclerView)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.view_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        statusBarView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setBackgroundColor(Color.WHITE);
        mToolBar.setCenterTitle(R.string.invite_user).setCenterTitleColor(Color.BLACK).setNavigationWithClick(R.drawable.icon_black_return,
                v -> onBackPressed());
        // The header is inflated without a parent and added to the adapter, so it scrolls with the
        // list; its holder keeps the count view for later updates.
        View view = LayoutInflater.from(this).inflate(R.layout.view_common_count_header, null);
        mHeaderViewHolder = new InvitedPersonListActivity.HeaderViewHolder(view);
        mPage = new PageModel();
        mAdapter = new InvitedPersonListAdapter(mList);
        mAdapter.addHeaderView(view);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.setAdapter(mAdapter);

        smartRefreshLayout.setBackgroundColor(getResources().getColor(R.color.fff5f5f5));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Another page is requested only while fewer rows are shown than the server's
                // total; e.g. with 20 rows and a total of 45 the index advances and the next page
                // is fetched, while at 45 of 45 the footer is switched to no more data.
                if (mAdapter.getData().size() < mPage.total) {
                    mPage.increase();
                    getInvitedUsers();
                    refreshlayout.finishLoadMore();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh clears the no-more-data flag and the existing rows first, because
                // responses are appended rather than replacing the list, and resets paging so the
                // first page is fetched again.
                smartRefreshLayout.setNoMoreData(false);
                mPage.reset();
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                getInvitedUsers();
                refreshlayout.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Rapid repeated taps are ignored so the detail screen is not launched twice.
            if (UtilTools.isFastClick()) {
                return;
            }
            InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean bean = mAdapter.getData().get(position);
            Router.newIntent(InvitedPersonListActivity.this)
                    .to(InvitedPersonDetailActivity.class)
                    .putSerializable("invitedInfoDataResultBean", bean)
                    .launch();
        });

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Fetches whatever page mPage currently points at; no paging state is changed here.
        getInvitedUsers();
    }

    @Override
    public Object newPresent() {
        // No presenter is used; the request is made directly from this activity.
        return null;
    }

    @Override
    public String logCti() {
        return "邀请人";
    }

    @Override
    public String logCur() {
        return "InvitedPersonList";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContainer) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, llContainer, true);
    }

    public void getInvitedUsers() {
        SortedMap<String, String> header = new TreeMap<>();
        try {
            // One timestamp is used both to derive the signing key and as the sent header, so the
            // two always match.
            final String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] helpByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap keeps the signed parameters in key order; the user id takes part in the
            // signature but is not itself sent as a header.
            SortedMap<String, Object> headerParams = new TreeMap<>();
            headerParams.put("X-EMP-TIMESTAMP", timestamp);
            headerParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(helpByte, headerParams);
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mPage.PageIndex));
        map.put("pageSize", String.valueOf(mPage.PageSize));
        Api.getYlxdApiServer().getInvitedInfo(header, map).compose
                (RxApiUtil.defaultTransformer(InvitedPersonListActivity.this)).subscribe(new ApiSubscriber<InvitedModel>() {
            @Override
            public void onError(ResponseThrowable ex) {
                // An error switches to the empty state only on the first page, so a failed
                // load-more leaves the rows already shown.
                if (mPage.PageIndex == 1) {
                    showEmpty(3);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(InvitedModel response) {
                // Rows are appended only when the code is "0000" and data is present; any other
                // reply is handled like an error.
                if ("0000".equals(response.getCode()) && ValueUtils.isNotEmpty(response.getData())) {
                    if (ValueUtils.isListNotEmpty(response.getData().getResult())) {
                        mAdapter.addData(response.getData().getResult());
                    }
                    if (ValueUtils.isNotEmpty(response.getData())&&ValueUtils.isStrNotEmpty(response.getData().getTotalRecords())) {
                        // The total is refreshed from every successful page and drives the
                        // load-more check; the header text shows the same raw count.
                        mPage.total = ValueUtils.parseInt(response.getData().getTotalRecords());
                        mHeaderViewHolder.tvHeaderCount.setText("您共邀请了" + response.getData().getTotalRecords() + "位好友");
                    }
                } else if (mPage.PageIndex == 1) {
                    showEmpty(3);
                }
            }
        });
    }

    /**
     * Holds the header's count view, bound by ButterKnife when constructed.
     */
    static class HeaderViewHolder {
        @BindView(R.id.tv_header_count)
        TextView tvHeaderCount;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
