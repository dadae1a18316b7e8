/*
 * Shows a paged list of share records with a search box in the toolbar. The plain history and the
 * search results page separately, using pageModel and searchPageModel. The text in the search box
 * at the moment of Enter, refresh or load-more decides which mode is used, with empty text meaning
 * history. Requests go to the presenter as getShareRecords(page, query), with a null query for
 * history. Results come back through setShareRecords, whose flags choose between replacing and
 * appending and which page total to store. normalList keeps a copy of the history so that clearing
 * the search can restore it without a request.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareRecordsModel;
import com.selrevio.poststorebase.presents.PMyShareRecordsImpl;
import com.selrevio.poststorebase.ui.adapter.ShareRecordAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：分享记录列表页
 *
 */

public class MyShareRecords extends BaseSwipeBackActivity<PMyShareRecordsImpl> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private PageModel pageModel;// 分享历史列表
    private PageModel searchPageModel;// 搜索结果
    private ShareRecordAdapter adapter;

    private List<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem> searchList = new ArrayList<>();
    private List<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem> normalList = new ArrayList<>();

    /**
     * Re-read from the search box before every action; an empty string selects history mode.
     */
    private String mSearchContent = "";

    private SearchViewHolder searchViewHolder;

    /**
     * Holds the search box that initData inflates into the toolbar; ButterKnife binds it through
     * the generated holder binding.
     */
    static class SearchViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        SearchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The base-class update always loads history pages, whatever is typed in the search box.
        getPresenter().getShareRecords(pageModel, null);
    }

    @Override
    public View getContentLayoutById(LinearLayout baseContentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, baseContentLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        pageModel = new PageModel();
        searchPageModel = new PageModel();

        // Inflated with no parent because the toolbar adds it as its centre view on the next line.
        View searchView = LayoutInflater.from(MyShareRecords.this).inflate(R.layout.view_common_search_view, null);
        searchViewHolder = new SearchViewHolder(searchView);
        mToolBar.addCenterView(searchView).setNavigationWithClick(toolbar -> onBackPressed());

        // The adapter starts on normalList; a search refresh later swaps in a different adapter in
        // setShareRecords.
        adapter = new ShareRecordAdapter(normalList);
        LinearItemDivider divider = new LinearItemDivider
                (MyShareRecords.this,
                        0, ViewUtils.dp2px(MyShareRecords.this, 10),
                        ContextCompat.getColor(MyShareRecords.this, R.color.ffe6e6e6));

        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setAdapter(adapter);

        loadMore.setVisibility(View.VISIBLE);

        searchViewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down is handled, so one Enter press runs the search once and not again on
            // key-up. Other keys return false so the edit text still gets typing.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        hideSoftKeyBoard();

                        if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()))
                            mSearchContent = searchViewHolder.etSearch.getText().toString();
                        else
                            mSearchContent = "";

                        // 搜索内容为空的时候清除搜索结果
                        if (ValueUtils.isStrEmpty(mSearchContent)) {
                            // The history is copied before the adapter's list is cleared, because
                            // that list can be normalList itself, since the adapter was built on
                            // it. Without the copy, clearing would also wipe the items to be
                            // restored.
                            List<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem> history = new ArrayList<>(normalList);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            if (ValueUtils.isNotEmpty(history))
                                adapter.addData(history);
                            return true;
                        }

                        // A new query always starts from the first search page.
                        searchPageModel.reset();
                        getPresenter().getShareRecords(searchPageModel, mSearchContent);
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()))
                    mSearchContent = searchViewHolder.etSearch.getText().toString();
                else
                    mSearchContent = "";

                if (ValueUtils.isStrEmpty(mSearchContent)) {
                    // No more pages once the index reaches the count: with PageIndex 3 and
                    // PageCount() 3, the footer shows no more data and no request is made.
                    if (pageModel.PageIndex >= pageModel.PageCount()) {
                        loadMore.setProgressDrawable(null).setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                        return;
                    }

                    // The page index is advanced before the request, so the presenter fetches the
                    // next page and not the current one again.
                    pageModel.increase();
                    getPresenter().getShareRecords(pageModel, null);
                } else {
                    // Same end-of-pages check as above, but against the search paging, so history
                    // and search each stop at their own total.
                    if (searchPageModel.PageIndex >= searchPageModel.PageCount()) {
                        loadMore.setProgressDrawable(null).setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                        return;
                    }

                    searchPageModel.increase();
                    getPresenter().getShareRecords(searchPageModel, mSearchContent);
                }
                // Load-more is finished as soon as the request is sent, so the footer stops before
                // the page arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()))
                    mSearchContent = searchViewHolder.etSearch.getText().toString();
                else
                    mSearchContent = "";

                if (ValueUtils.isStrEmpty(mSearchContent)) {
                    // Refresh goes back to the first page of whichever mode the search text
                    // selects.
                    pageModel.reset();
                    getPresenter().getShareRecords(pageModel, null);
                } else {
                    searchPageModel.reset();
                    getPresenter().getShareRecords(searchPageModel, mSearchContent);
                }

                refreshLayout.finishRefresh();
            }
        });

        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public PMyShareRecordsImpl newPresent() {
        return new PMyShareRecordsImpl();
    }

    public void setShareRecords(ShareRecordsModel model, boolean isRefresh, boolean isSearch) {
        // A null model, missing data or empty result changes nothing, so the list and the stored
        // totals keep their previous values.
        if (ValueUtils.isNotEmpty(model) && ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getResult())) {

            if (isRefresh) {
                if (isSearch) {
                    searchList.clear();
                    searchList.addAll(model.getData().getResult());

                    // A search refresh builds a new adapter over searchList and re-registers the
                    // click listener. The history adapter is dropped, and normalList keeps its
                    // copy of the history.
                    adapter = new ShareRecordAdapter(searchList);
                    adapter.setOnItemChildClickListener(this);
                    rvCommonRecyclerView.setAdapter(adapter);

                    searchPageModel.total = model.getData().getTotalRecords();
                } else {
                    // A history refresh clears the current adapter and refills it with the first
                    // page, keeping the same adapter object.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    if (ValueUtils.isNotEmpty(adapter))
                        adapter.addData(model.getData().getResult());

                    // normalList keeps a copy of the adapter's list, so the restore on an empty
                    // query sees the same items.
                    normalList = new ArrayList<>(adapter.getData());
                    // The total is stored per mode so that load-more checks against the count for
                    // the list being shown.
                    pageModel.total = model.getData().getTotalRecords();
                }
            } else {
                // The search list is pointed at the adapter's data and the history list copies it
                // after appending, so both include the new page.
                if (isSearch)
                    searchList = adapter.getData();

                // Appended pages go into whichever adapter is current, the search one after a
                // search refresh, otherwise the history one.
                if (ValueUtils.isNotEmpty(adapter))
                    adapter.addData(model.getData().getResult());

                if (!isSearch)
                    normalList = new ArrayList<>(adapter.getData());

                // Only the total for the mode that produced this page is updated.
                if (isSearch)
                    searchPageModel.total = model.getData().getTotalRecords();
                else
                    pageModel.total = model.getData().getTotalRecords();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only taps on a record's goods row are handled; any other child view falls through
            // with no action.
            case R.id.ll_share_record_goods:

                if (UtilTools.isFastClick())
                    return;

                // Reads from the field and not from the parameter; after a search refresh the
                // field holds the search-results adapter.
                ShareRecordsModel.ShareRecordsInfo.ShareRecordItem item = (ShareRecordsModel.ShareRecordsInfo.ShareRecordItem) this.adapter.getData().get(position);
                // A preview URL is requested only when the presenter accepts the record's share
                // type and the record has a listing id.
                if (getPresenter().canJumpShareType(item.getShareType()) && !TextUtils.isEmpty(item.getListingId()))
                    getPresenter().getGoodsPreviewUrl("3", item.getListingId());
                break;
            default:
                break;
        }
    }

    @Override
    public String logCti() {
        return "访客量";
    }

    @Override
    public String logCur() {
        return "MyShareRecords";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

}
