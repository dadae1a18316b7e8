/*
 * Shows related customers as a paged, searchable list backed by PRelationCustomerListImpl.
 * initData puts a search box and a search button in the toolbar and sets up the RecyclerView
 * adapter and the pull-to-refresh and load-more handlers. Each search, refresh or load-more path
 * adjusts the shared PageModel and calls getCustomerList with the current keyword. setCustomerList
 * takes results, replacing the list on refresh and appending on load more, and stores the total
 * that onLoadMore compares with the loaded rows. The handlers use mPageModel, which only
 * updateViews creates, so they rely on updateViews having run first.
 */
package com.selrevio.poststorebase.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.RelationCustomerModel;
import com.selrevio.poststorebase.presents.PRelationCustomerListImpl;
import com.selrevio.poststorebase.ui.adapter.RelationCustomerListAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.dialog.RelationRuleDialogActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 客户列表
 */
public class RelationCustomerListActivity  extends BaseSwipeBackActivity<PRelationCustomerListImpl>
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Shows the total customer count once setCustomerList gets data; its container flTop is made
     * visible at the same time.
     */
    @BindView(R.id.tv_top_title)
    TextView tvTobTitle;
    @BindView(R.id.fl_top)
    FrameLayout flTop;

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    /**
     * Load-more footer whose progress drawable is removed when no pages remain and restored when
     * more become available again.
     */
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Paging state shared by search, refresh and load more; total is written by setCustomerList
     * and read by onLoadMore.
     */
    private PageModel mPageModel;

    private RelationCustomerListAdapter relationCustomerListAdapter;

    /**
     * On refresh this becomes the returned result list itself; on load more it points at the
     * adapter's own data list.
     */
    private List<RelationCustomerModel.DataBean.ResultBean> mCustomerList;

    // 搜索的关键字
    private String mSearchContent = "";

    /**
     * Holds the toolbar search box that both search handlers read the keyword from.
     */
    private SearchViewHolder viewHolder;
    private SearchActivity.SearchTextHolder searchTextHolder;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        // Inflated with attachToRoot true, so the returned view is linearLayout itself with the
        // content appended to it.
        return LayoutInflater.from(context)
                .inflate(R.layout.activity_relation_customer_list, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Replaces any earlier paging state with a new PageModel and sends an empty keyword, so
        // the current search text is not used here.
        mPageModel = new PageModel();
        getPresenter().getCustomerList("",mPageModel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final RelationCustomerListActivity activity = this;
        // Inflated without a parent because it is handed to the toolbar as its center view below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null);
        viewHolder = new SearchViewHolder(inflate);
        viewHolder.etSearch.setHint(R.string.name_or_phone);

        /** 设置图标位置 */
        Drawable[] compoundDrawables = viewHolder.etSearch.getCompoundDrawables();
        // The search icon is given 10dp square bounds, which setCompoundDrawables needs; without
        // bounds the drawable would be drawn at zero size.
        Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.icon_search_999999);
        int dp = ViewUtils.dp2px(context, 10);
        drawable.setBounds(0, 0, dp, dp);
        viewHolder.etSearch.setCompoundDrawablePadding(ViewUtils.dp2px(context, 5));
        // Only the left drawable is replaced; the top, right and bottom ones are passed back
        // unchanged from compoundDrawables.
        viewHolder.etSearch.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

        View rightView = View.inflate(this, R.layout.view_common_header_view_right_text, null);
        searchTextHolder = new SearchActivity.SearchTextHolder(rightView);
        searchTextHolder.tvHeaderRight.setText(R.string.search);
        /**
         * 标题栏
         */
        mToolBar
                .addCenterView(inflate)
                .addRightView(rightView)
                .setNavigationWithClick(view -> activity.onBackPressed());

        /**
         * 搜索框监听
         */
        viewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            // 键盘搜索动作响应方法
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                //收起键盘
                activity.hideSoftKeyBoard();

                // An empty box clears the keyword, so pressing Enter with no text sends an empty
                // search string.
                if (ValueUtils.isNotEmpty(activity.viewHolder.etSearch.getText())) {
                    mSearchContent = activity.viewHolder.etSearch.getText().toString();
                } else {
                    mSearchContent = "";
                }
                mPageModel.reset();
                activity.getPresenter().getCustomerList(activity.mSearchContent, mPageModel);
                // Returning true consumes the Enter key-down so it is not handled further; key-up
                // and every other key return false.
                return true;
            }
            return false;
        });

        /**
         * 搜索按钮监听
         */
        searchTextHolder.tvHeaderRight.setOnClickListener(v->{
            // Taps that isFastClick reports as too close to the previous one are dropped.
            if (UtilTools.isFastClick()) {
                return;
            }
            //收起键盘
            activity.hideSoftKeyBoard();

            // Same keyword and paging steps as the Enter handler, so both entry points send the
            // same request.
            if (ValueUtils.isNotEmpty(activity.viewHolder.etSearch.getText())) {
                mSearchContent = activity.viewHolder.etSearch.getText().toString();
            } else {
                mSearchContent = "";
            }
            mPageModel.reset();
            activity.getPresenter().getCustomerList(activity.mSearchContent, mPageModel);
        });

        // The adapter starts on this empty list; after a refresh mCustomerList is swapped for the
        // result list that goes into replaceData.
        mCustomerList = new ArrayList<>();

        relationCustomerListAdapter = new RelationCustomerListAdapter(mCustomerList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.setAdapter(relationCustomerListAdapter);
        relationCustomerListAdapter.setOnItemChildClickListener(this);


        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setBackgroundColor(ActivityCompat.getColor(context, R.color.fff5f5f5));

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Remembers that the footer was put into the no-more-data state, so its spinner is
            // only rebuilt when leaving that state.
            private boolean hasNoMoreData;

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With total 20 and 20 rows shown the footer shows no more data and no request is
                // sent; with total 20 and 10 rows the next page is requested.
                if (mPageModel.total <= relationCustomerListAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore
                            .setProgressDrawable(null)
                            .setNoMoreData(true);

                    refreshLayout.finishLoadMore();
                    return;
                } else {
                    if (hasNoMoreData) {
                        // A new spinner is built because the no-more-data branch set the progress
                        // drawable to null.
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                }
                // The page is advanced before the request so the next page is fetched. This
                // request passes the current search keyword.
                mPageModel.increase();
                getPresenter().getCustomerList(mSearchContent,mPageModel);
                // finishLoadMore runs right after the request is sent, so the footer leaves its
                // loading state without waiting for the response.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh returns to the first page with the current search keyword.
                mPageModel.reset();
                getPresenter().getCustomerList(mSearchContent,mPageModel);
                // As with load more, the refresh indicator is closed as soon as the request is
                // sent.
                refreshLayout.finishRefresh();
            }
        });

        initEmptyView();
    }

    private void initEmptyView() {
        // Sets the icon, at 180 and 96 dp, and the message used when showEmpty is called for an
        // empty result.
        mEmptyLayout.setEmptyIcon(R.drawable.tips_member, ViewUtils.dp2px(context, 180), ViewUtils.dp2px(context, 96))
                .setEmptyMsg("还没有客户记录哦~");
    }

    @Override
    public PRelationCustomerListImpl newPresent() {
        return new PRelationCustomerListImpl();
    }

    /**
     * Wired to iv_state_help by the view binding; the help icon opens RelationRuleDialogActivity.
     */
    @OnClick({R.id.iv_state_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_state_help:
                Router.newIntent(context)
                        .to(RelationRuleDialogActivity.class)
                        .launch();
                return;
            default:
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_member_message:
                if (UtilTools.isFastClick())    return;
                if (ValueUtils.isStrNotEmptyAndNull(relationCustomerListAdapter.getData().get(position).getMobilePhone())) {
                    UtilTools.sendSMS(context, "",relationCustomerListAdapter.getData().get(position).getMobilePhone());
                }
                return;
            case R.id.iv_member_phone:
                if (UtilTools.isFastClick())    return;
                if (ValueUtils.isStrNotEmptyAndNull(relationCustomerListAdapter.getData().get(position).getMobilePhone())) {
                    UtilTools.callSomeOne(context, relationCustomerListAdapter.getData().get(position).getMobilePhone());
                }
                return;
            default:
        }
    }

    public void setCustomerList(RelationCustomerModel relationCustomerModel, boolean isRefresh) {
        // Null data, or an empty result on refresh, calls showEmpty(3) and returns without
        // touching the list or total; an empty page while loading more falls through and appends
        // nothing.
        if (relationCustomerModel.getData() == null || (ValueUtils.isListEmpty(relationCustomerModel.getData().getResult()) && isRefresh)) {
            showEmpty(3);
            return;
        }
        //adapter空  不允许刷列表--容易发生崩溃
        if (relationCustomerListAdapter == null) return;
        showEmpty(1001);
        if (ValueUtils.isStrNotEmptyAndNull(relationCustomerModel.getData().getTotalRecords()+"")){
            flTop.setVisibility(View.VISIBLE);
            // For example, 25 total records shows 当前客户共25位.
            tvTobTitle.setText(String.format(Locale.getDefault(),"当前客户共%d位",relationCustomerModel.getData().getTotalRecords()));
        }
        if (isRefresh) {
            // On refresh the adapter data is replaced only when the result has rows, while total
            // is updated in either case.
            mCustomerList = relationCustomerModel.getData().getResult();
            if(ValueUtils.isListNotEmpty(mCustomerList))
                relationCustomerListAdapter.replaceData(mCustomerList);
            mPageModel.total = relationCustomerModel.getData().getTotalRecords();
        } else {
            // On load more the page rows are appended and total is refreshed, and the next
            // onLoadMore compares it with the new row count.
            mCustomerList = relationCustomerListAdapter.getData();

            if (ValueUtils.isNotEmpty(relationCustomerListAdapter))
                relationCustomerListAdapter.addData(relationCustomerModel.getData().getResult());
            mPageModel.total = relationCustomerModel.getData().getTotalRecords();
        }
    }

    /**
     * Wraps the inflated search view; ButterKnife.bind fills etSearch through
     * RelationCustomerListActivity$SearchViewHolder_ViewBinding.
     */
    static class SearchViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        SearchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
