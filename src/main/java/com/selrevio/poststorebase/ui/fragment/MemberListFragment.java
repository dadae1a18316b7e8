/*
 * Shows a paged list of customers for one search type, with a top line giving the total count,
 * pull-to-refresh, load-more, and buttons to text or call each customer. The search type comes
 * from the fragment arguments. mPageModel, mSearchContent and the adapter's data hold the paging
 * state that refresh, load-more and memberSearch share. updateViews creates the PageModel and must
 * run before any refresh, load-more or search, since those use it directly. Each request goes
 * through the presenter, and setMemberList either replaces the rows on a refresh or appends a
 * page, storing the server's total for the next load-more check.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.CustomerModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.presents.PMemberListingImpl;
import com.selrevio.poststorebase.ui.adapter.MemberListAdapter;
import com.selrevio.poststorebase.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @desc 会员列表
 */
public class MemberListFragment extends BaseFragment<PMemberListingImpl> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_top_title)
    TextView tvTobTitle;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private MemberListAdapter memberListAdapter;
    /**
     * Reassigned in initData and in setMemberList; after a load-more it points at the adapter's
     * own data list.
     */
    private List<CustomerModel.CustomerInfo.Member> mMemberList = new ArrayList<>();


    private String searchType;
    private PageModel mPageModel;
    /**
     * Set once load-more finds every record loaded. The next load-more that still has records to
     * fetch brings back the footer's progress animation.
     */
    private boolean hasNoMoreData;
    /**
     * Current search term, where empty means no filter. Load-more pages reuse it, so paging stays
     * within the same search.
     */
    private String mSearchContent = "";

    /**
     * The type is stored under the "searchType" key, which initData reads back.
     */
    public static MemberListFragment newInstance(String searchType) {
        MemberListFragment fragment = new MemberListFragment();
        Bundle args = new Bundle();
        args.putString("searchType", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The caller's bundle is used as is, so it should carry a "searchType" string for initData to
     * pick up.
     */
    public static MemberListFragment newInstance(Bundle args) {
        MemberListFragment fragment = new MemberListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * view 层  布局资源
     */
    @Override
    public View getContentLayoutById(LinearLayout container) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_memberlist, container, true);
    }

    @Override
    public boolean needTitle() {
        return false;
    }


    @Override
    protected void updateViews(boolean isRefresh) {
        // A fresh PageModel restarts paging, and the first page is requested with no search term
        // even if one was set.
        mPageModel = new PageModel();
        getPresenter().getMemberList("", searchType, mPageModel);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            searchType = args.getString("searchType");
        }
        // The adapter is built around a new list each time initData runs.
        mMemberList = new ArrayList<>();
        memberListAdapter = new MemberListAdapter(mMemberList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rvCommonRecyclerView.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemChildClickListener(this);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.fff5f5f5));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Paging stops once the adapter holds as many rows as the last total. With a total
                // of 25, 20 loaded rows fetch the next page, while 25 mark the footer as having no
                // more data.
                if (mPageModel.total <= memberListAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);//取消动画播放
                    refreshlayout.finishLoadMore();
                    return;
                }
                // A footer that was switched to no-more-data gets a new progress drawable before
                // the next page is fetched.
                if (hasNoMoreData) {
                    //show progressDrawable anim
                    ProgressDrawable progressDrawable1 = new ProgressDrawable();
                    progressDrawable1.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable1).setNoMoreData(false);//开始动画播放
                }
                // The page number advances before the request, and the footer closes at once
                // rather than when the page arrives.
                mPageModel.increase();
                getPresenter().getMemberList(mSearchContent, searchType, mPageModel);
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh resets the page and drops any search term, going back to the unfiltered
                // list.
                mPageModel.reset();
                mSearchContent = "";
                getPresenter().getMemberList("", searchType, mPageModel);
                refreshlayout.finishRefresh();
            }
        });
        initEmptyView();
    }

    private void initEmptyView() {
        // Sets the empty-state icon to 180 by 96 dp and the message shown when there are no
        // customers.
        mEmptyLayout.setEmptyIcon(R.drawable.tips_member, ViewUtils.dp2px(mContext, 180), ViewUtils.dp2px(mContext, 96))
                .setEmptyMsg("还没有客户记录哦~");
    }

    /**
     * present
     */
    @Override
    public PMemberListingImpl newPresent() {
        return new PMemberListingImpl();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_member_message:
                if (UtilTools.isFastClick()) return;
                // Text and call actions run only when the row has a non-empty mobile number; the
                // SMS opens with an empty body.
                if (ValueUtils.isStrNotEmptyAndNull(memberListAdapter.getData().get(position).getMobile()))
                    UtilTools.sendSMS(mContext, "", memberListAdapter.getData().get(position).getMobile());
                break;
            case R.id.iv_member_phone:
                if (UtilTools.isFastClick()) return;
                if (ValueUtils.isStrNotEmptyAndNull(memberListAdapter.getData().get(position).getMobile()))
                    UtilTools.callSomeOne(mContext, memberListAdapter.getData().get(position).getMobile());
                break;
            default:
                break;
        }
    }

    /**
     * Repeating the current term does nothing. A new term resets the page and requests the first
     * page of results for it.
     */
    public void memberSearch(@NonNull String memberSearchContent) {
        if (memberSearchContent.equals(mSearchContent)) {
            return;
        }
        mSearchContent = memberSearchContent;
        mPageModel.reset();
        getPresenter().getMemberList(mSearchContent, searchType, mPageModel);
    }

    /**
     * An empty or missing result shows the empty state only on a refresh; on a load-more it leaves
     * the rows as they are. Otherwise the header shows the total record count, a refresh replaces
     * the adapter rows with the returned list, and a load-more appends it. Both paths update
     * mPageModel.total, which onLoadMore compares with the row count.
     */
    @SuppressLint("SetTextI18n")
    public void setMemberList(CustomerModel mCustomerModel, boolean mIsRefresh, boolean isSearch) {
        if (mCustomerModel.getData() == null || ValueUtils.isListEmpty(mCustomerModel.getData().getRetLst())) {
            if (mIsRefresh) {
                showEmpty(3);
            }
            return;
        }
        showEmpty(1001);
        if (ValueUtils.isStrNotEmptyAndNull(mCustomerModel.getData().getTotalRecord() + "")) {
            flTop.setVisibility(View.VISIBLE);
            // The count is formatted into the header text with the default locale.
            tvTobTitle.setText(String.format(Locale.getDefault(), "当前客户共%d位", mCustomerModel.getData().getTotalRecord()));
        }

        if (mIsRefresh) {
            mMemberList = mCustomerModel.getData().getRetLst();
            if (ValueUtils.isListNotEmpty(mMemberList)) {
                memberListAdapter.replaceData(mMemberList);
            }
            mPageModel.total = mCustomerModel.getData().getTotalRecord();
        } else {
            mMemberList = memberListAdapter.getData();
            if (ValueUtils.isNotEmpty(memberListAdapter)) {
                memberListAdapter.addData(mCustomerModel.getData().getRetLst());
            }
            mPageModel.total = mCustomerModel.getData().getTotalRecord();
        }
    }

}
