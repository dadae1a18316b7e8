/*
 * Searches the signed-in user's collected goods by keyword and shows the results as pages with
 * multi-select, from which the user can share, preview, delete or pin goods to the top. A query
 * can start from the Enter key, from the toolbar search text or from a tapped history tag. Each
 * goes through the presenter's getAllSearchCollectionGoods, and the results come back in
 * setSearchCollectionGoods. All these paths share mPageModel: a new query resets it, load-more
 * advances it, and the callback checks its startIndex to decide between replacing and appending.
 * The selection is held both in mSelectList and in the adapter's selected status, and the handlers
 * update the two together, while keyword history is kept per user in shared preferences as a JSON
 * string list, newest first.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PSearchImpl;
import com.selrevio.poststorebase.ui.adapter.CollectionGoodsAdapter;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.TagsView;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseSwipeBackActivity<PSearchImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.load_more)
    ClassicsFooter loadMore;

    @BindView(R.id.tv_select_all)
    DrawableTextView tvSelectAll;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_up)
    LinearLayout llUp;
    @BindView(R.id.edit_menu)
    LinearLayout editMenu;
    @BindView(R.id.tv_search_records)
    TagsView tvSearchRecords;

    @BindView(R.id.tv_no_search_records)
    TextView tvNoSearchRecords;
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;

    @BindView(R.id.iv_remove_record)
    ImageView ivRemoveRecord;

    /**
     * Handed to the adapter when it is built; later code reads and edits the list through
     * adapter.getData().
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mList = new ArrayList<>();
    /**
     * Goods the user has ticked, in tick order. The delete and pin actions send this list to the
     * presenter, and setSelectedGoodsToTopOk moves these goods to the front in this order.
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mSelectList = new ArrayList<>();
    private CollectionGoodsAdapter adapter;


    private PageModel mPageModel;
    /**
     * Set once load-more finds every record already loaded, so that a later load-more which does
     * find more records can put the progress drawable back.
     */
    private boolean hasNoMoreData;

    /**
     * Search history, newest first; it holds no duplicates as long as every insert first removes
     * the keyword.
     */
    private ArrayList<String> mSearchKeywords;
    private UserInfo mUserInfo;
    /**
     * Keyword of the current query. Refresh and load-more reuse it, so it must be set before any
     * page after the first is requested.
     */
    private String mSearchContent;
    /**
     * Keyword of the previous query, compared with the new one to decide whether a repeated search
     * can keep the current list.
     */
    private String mLastSearchContent;
    private ShareDialog shareDialog;

    @BindView(R.id.ll_goods_view)
    LinearLayout llGoodsView;
    @BindView(R.id.ll_history_keywords)
    LinearLayout llHistoryKeywords;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Reloads only while the search box holds text. It queries with mSearchContent, the last
        // submitted keyword, which may differ from text typed since then.
        if (ValueUtils.isNotEmpty(searchEditViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchEditViewHolder.etSearch.getText().toString()))
            getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_collect_search, llContent, true);
    }

    private SearchTextHolder searchTextHolder;
    private GoodsSearchEditViewHolder searchEditViewHolder;

    @Override
    public void initData(Bundle savedInstanceState) {
        mSelectList = new ArrayList<>();
        mUserInfo = AppManager.getAppManager().getUserInfo();

        // History is stored under GoodsKey plus the user id, so each user has their own list; an
        // empty value, as written by the clear-history button, gives an empty list.
        String searchString = (String) AppManager.mAppSpUserUtils.get("GoodsKey" + mUserInfo.getUsrOnlyid(), "");
        if (ValueUtils.isStrEmpty(searchString)) {
            mSearchKeywords = new ArrayList<>();
        } else
            mSearchKeywords = new Gson().fromJson(searchString, new TypeToken<ArrayList<String>>() {
            }.getType());

        View searchEditView = View.inflate(this, R.layout.view_common_search_view, null);
        searchEditViewHolder = new GoodsSearchEditViewHolder(searchEditView);
        View searchTextView = View.inflate(this, R.layout.view_common_header_view_right_text, null);
        searchTextHolder = new SearchTextHolder(searchTextView);
        searchTextHolder.tvHeaderRight.setText(R.string.search);
        mToolBar.addCenterView(searchEditView).addRightView(searchTextView).setNavigationWithClick(view -> onBackPressed());
        mPageModel = new PageModel();

        adapter = new CollectionGoodsAdapter(mList, false);
        adapter.setFromSearch(true);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Adds the 10dp divider only when none is attached, so running this setup again does not
        // stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            // 10dp 间隔
            LinearItemDivider lid = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 10), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(lid);
        }
        rvCommonRecyclerView.setAdapter(adapter);
        loadMore.setVisibility(View.VISIBLE);
        // The history tags and the listeners are set up before any query; the screen opens on the
        // history panel with the results hidden.
        updateKeywordView();
        initListener();

        initEmptyView();
        showEmpty(1001);
        llGoodsView.setVisibility(View.GONE);
        llHistoryKeywords.setVisibility(View.VISIBLE);
    }

    private void initEmptyView() {
        mEmptyLayout.setEmptyIcon(R.drawable.tips_search, ViewUtils.dp2px(context, 180), ViewUtils.dp2px(context, 139))
                .setEmptyMsg("未能搜索到您查找的信息");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Stops once the loaded count reaches the server total. For example, with a total
                // of 25 and 25 items loaded, the footer switches to no-more-data and no request is
                // sent.
                if (mPageModel.total <= adapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);// 关闭上拉加载
                    refreshlayout.finishLoadMore();
                    return;
                }
                // Restores the spinner that the no-more branch removed, for example after a new
                // search brings a larger total.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);// 打开上拉加载
                }
                // The footer is finished at once, not when the page arrives. The new page is
                // appended later in setSearchCollectionGoods, which sees a nonzero startIndex.
                mPageModel.increase();
                getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarts paging from the first page with the same keyword; the callback replaces
                // the list when startIndex is 0.
                mPageModel.reset();
                getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
                refreshlayout.finishRefresh();
            }
        });

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {

            CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item = SearchActivity.this.adapter.getData().get(position);

            switch (view.getId()) {
                case R.id.tv_share_goods:
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("收藏商品搜索")
                            .configByCollectionGoods(mUserInfo, item);
                    String params = ShareRequestDataInitUtil.initCollectGoodsJsonData(item, shareInfo.getShareTitle(), "0");
                    getPresenter().getShareGoodsUrl(shareInfo, params);
                    break;
                case R.id.ll_goods_item:
                    // Asks the presenter for a preview URL for the tapped goods, using its listId.
                    getPresenter().getGoodsPreviewUrl("1", item.getListId());
                    break;
                case R.id.ll_choose:
                    // Toggles the item's checked flag and its place in mSelectList together, so
                    // the two stay in step.
                    if (mSelectList.contains(item)) {
                        item.setItemChecked(false);
                        mSelectList.remove(item);
                    } else {
                        item.setItemChecked(true);
                        mSelectList.add(item);
                    }
                    // The select-all icon follows the count. Status is 1 only when every loaded
                    // item is ticked, for example 5 of 5; unticking one drops it to 0, which the
                    // select-all button treats the same as -1.
                    if (adapter.getData().size() == mSelectList.size()) {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                        adapter.setSelectedStatus(1);
                    } else {
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
                        adapter.setSelectedStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        });
        // Touching the box returns to the history panel and hides the results. Returning false
        // lets the edit text still get the touch for focus and cursor.
        searchEditViewHolder.etSearch.setOnTouchListener((view, motionEvent) -> {
            if (ValueUtils.isListNotEmpty(mSearchKeywords)) {
                tvSearchRecords.setVisibility(View.VISIBLE);
                tvNoSearchRecords.setVisibility(View.GONE);
            } else {
                tvNoSearchRecords.setVisibility(View.VISIBLE);
                tvSearchRecords.setVisibility(View.GONE);
            }
            showEmpty(1001);
            llGoodsView.setVisibility(View.GONE);
            llHistoryKeywords.setVisibility(View.VISIBLE);
            return false;
        });
        searchEditViewHolder.etSearch.setOnKeyListener((view, i, keyEvent) -> {
            // Only the key-down of Enter starts a search, so the matching key-up does not run it a
            // second time.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyBoard();
                if (ValueUtils.isNotEmpty(searchEditViewHolder.etSearch.getText()))
                    mSearchContent = searchEditViewHolder.etSearch.getText().toString();
                // With no keyword the search stops here, leaving the results and the history
                // untouched.
                if (ValueUtils.isStrEmpty(mSearchContent))
                    return true;
                smartRefreshLayout.setVisibility(View.VISIBLE);
                // Removing before inserting at 0 moves a repeated keyword to the top instead of
                // adding a copy: [a, b] searched with b becomes [b, a].
                mSearchKeywords.remove(mSearchContent);
                mSearchKeywords.add(0, mSearchContent);
                saveKeyWordList();
                updateKeywordView();
                // A repeated identical query keeps the current list and selection while the results
                // are shown. A new query restarts at page one and clears select-all.
                if (!mSearchContent.equals(mLastSearchContent) || llGoodsView.getVisibility() != View.VISIBLE) {
                    mPageModel.reset();
                    adapter.setSelectedStatus(0);
                    getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
                }
                // Recorded even when the query was skipped, so the next comparison is made against
                // this keyword.
                mLastSearchContent = mSearchContent;
                return true;
            }
            return false;
        });
        // Same flow as the Enter key, with a fast-click guard against double taps.
        searchTextHolder.tvHeaderRight.setOnClickListener(view -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            hideSoftKeyBoard();
            if (ValueUtils.isNotEmpty(searchEditViewHolder.etSearch.getText()))
                mSearchContent = searchEditViewHolder.etSearch.getText().toString();
            if (ValueUtils.isStrEmpty(mSearchContent))
                return;
            smartRefreshLayout.setVisibility(View.VISIBLE);
            mSearchKeywords.remove(mSearchContent);
            mSearchKeywords.add(0, mSearchContent);
            saveKeyWordList();
            updateKeywordView();
            if (!mSearchContent.equals(mLastSearchContent) || llGoodsView.getVisibility() != View.VISIBLE) {
                mPageModel.reset();
                adapter.setSelectedStatus(0);
                getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
            }
            mLastSearchContent = mSearchContent;
        });
    }

    private void updateKeywordView() {
        // The screen width caps each tag at that width minus 13dp, so a long keyword cannot be
        // wider than the screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Logger.d("历史搜索==" + mSearchKeywords.toString());
        if (ValueUtils.isListEmpty(mSearchKeywords)) {
            tvNoSearchRecords.setVisibility(View.VISIBLE);
            tvSearchRecords.setVisibility(View.GONE);
        } else {
            tvNoSearchRecords.setVisibility(View.GONE);
            tvSearchRecords.setVisibility(View.VISIBLE);
        }
        // The tags are rebuilt from scratch on each call, so a tag's position matches its index in
        // mSearchKeywords.
        tvSearchRecords.removeAllViews();
        View searchRecordsView;
        TextView tvSearchRecord;
        for (String keywords : mSearchKeywords) {
            searchRecordsView = getLayoutInflater().inflate(R.layout.item_search_order, null);
            tvSearchRecord = searchRecordsView.findViewById(R.id.tv_search_words);
            tvSearchRecord.setText(keywords);
            tvSearchRecord.setMaxWidth(dm.widthPixels - ViewUtils.dp2px(context, 13));
            tvSearchRecords.addView(searchRecordsView);
        }
        // Tapping a tag always searches again from the first page, even when it matches the last
        // keyword, unlike Enter and the search text.
        tvSearchRecords.setOnItemClickListener((View view, int i) -> {
            String searchKeyWords = mSearchKeywords.get(i);
            searchEditViewHolder.etSearch.setText(searchKeyWords);
            searchEditViewHolder.etSearch.setSelection(searchKeyWords.length());
            mSearchContent = mSearchKeywords.get(i);
            // A tag other than the first moves to the top, the list is saved and the tags are
            // rebuilt; the first tag is already in place.
            if (i != 0) {
                mSearchKeywords.remove(i);
                mSearchKeywords.add(0, searchKeyWords);
                saveKeyWordList();
                updateKeywordView();
            }
            tvNoSearchRecords.setVisibility(View.GONE);
            tvSearchRecords.setVisibility(View.VISIBLE);
            hideSoftKeyBoard();
            mPageModel.reset();
            adapter.setSelectedStatus(0);
            getPresenter().getAllSearchCollectionGoods(mPageModel, searchKeyWords);
            mLastSearchContent = mSearchContent;
        });
    }


    @Override
    public PSearchImpl newPresent() {
        return new PSearchImpl();
    }

    @Override
    public String logCur() {
        return "SearchView";
    }

    @Override
    public String logCti() {
        return "搜索";
    }

    /**
     * Presenter callback for every search page. A non-empty page shows the results panel and
     * stores the server total that load-more compares against.
     */
    public void setSearchCollectionGoods(CollectionGoodsListModel model) {
        if (ValueUtils.isNotEmpty(model) && ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getResult())) {
            showEmpty(1001);
            llGoodsView.setVisibility(View.VISIBLE);
            llHistoryKeywords.setVisibility(View.GONE);
            mPageModel.total = model.getData().getTotalRecords();
            // startIndex 0 marks a first page, which replaces the list and drops the old
            // selection; any later page is appended.
            if (mPageModel.startIndex == 0) {
                adapter.replaceData(model.getData().getResult());
                mSelectList.clear();
            } else
                adapter.addData(model.getData().getResult());

            // While select-all is on, the selection is refilled with all loaded items, so goods
            // from a newly appended page join it. For example, 20 selected plus a 10-item page
            // gives 30.
            if (adapter.getSelectedStatus() == 1) {
                mSelectList.clear();
                mSelectList.addAll(adapter.getData());
            }
        } else {
            // An empty later page leaves the list as it is; only an empty first page calls
            // showEmpty(3).
            if (mPageModel.startIndex == 0) {
                showEmpty(3);
            }
        }
    }

    /**
     * Drops the deleted items locally, then reloads from page one. GoodSearch is set for the
     * caller.
     */
    public void refreshAfterDelete() {
        adapter.getData().removeAll(mSelectList);
        mSelectList.clear();
        adapter.notifyDataSetChanged();
        // Scrolls to the top only when items remain after the removal.
        if (adapter.getData().size() != 0) {
            rvCommonRecyclerView.smoothScrollToPosition(0);
        }
        mPageModel.reset();
        getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
        setResult(Constant.JumpResultCode.GoodSearch);
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses any previous dialog first, so at most one share dialog is open.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        shareDialog = new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    private void saveKeyWordList() {
        // An empty list is never written here; clearing the history goes through onViewClicked(),
        // which stores an empty string.
        if (ValueUtils.isListNotEmpty(mSearchKeywords)) {
            AppManager.mAppSpUserUtils.put("GoodsKey" + mUserInfo.getUsrOnlyid(), JSONUtil.createJsonString(mSearchKeywords));
        }
    }

    @OnClick(R.id.iv_remove_record)
    public void onViewClicked() {
        // Clears both the stored and the in-memory history, then shows the no-records hint on the
        // history panel.
        AppManager.mAppSpUserUtils.put("GoodsKey" + mUserInfo.getUsrOnlyid(), "");
        mSearchKeywords.clear();
        tvSearchRecords.removeAllViews();
        llGoodsView.setVisibility(View.GONE);
        llHistoryKeywords.setVisibility(View.VISIBLE);
        tvSearchRecords.setVisibility(View.GONE);
        tvNoSearchRecords.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @OnClick({R.id.tv_select_all, R.id.ll_delete, R.id.ll_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                /** status描述全选状态 1-全选;-1-全不选
                 */
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Statuses 0 and -1 both turn select-all on and copy every loaded item into the
                // selection; status 1 turns it off and empties the selection.
                if (adapter.getSelectedStatus() == -1 || adapter.getSelectedStatus() == 0) {
                    Logger.e("mSelectList.size()  = " + mSelectList.size());
                    adapter.setSelectedStatus(1);
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                    mSelectList.clear();
                    mSelectList.addAll(adapter.getData());
                } else if (adapter.getSelectedStatus() == 1) {
                    Logger.e("mSelectList.size()  = = " + mSelectList.size());
                    adapter.setSelectedStatus(-1);
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
                    mSelectList.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_delete:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Delete needs at least one ticked item before the confirm dialog opens.
                if (mSelectList.size() == 0) {
                    ToastUtil.showShort("请选择要删除的商品");
                    return;
                }
                showDeleteConfirmDialog(false);
                break;
            case R.id.ll_up:
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (mSelectList.size() == 0) {
                    ToastUtil.showShort("请选择要置顶的商品");
                    return;
                }
                // Pinning accepts between 1 and 10 ticked items; 11 or more are refused with a
                // toast before the presenter is called.
                if (mSelectList.size() > 10) {
                    ToastUtil.showShort("一次最多选择10个商品进行置顶");
                    return;
                }

                getPresenter().setSelectedGoodsToTop(mSelectList);
                break;
            case R.id.ll_remove:
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (mSelectList.size() == 0) {
                    ToastUtil.showShort("请选择要删除的商品");
                    return;
                }
                showDeleteConfirmDialog(true);
                break;
        }
    }

    /**
     * Presenter callback after pinning. It moves the ticked goods to the front in tick order,
     * unticks them and sets select-all to -1; for example, [a, b, c, d] with c then a ticked
     * becomes [c, a, b, d].
     */
    public void setSelectedGoodsToTopOk() {
        adapter.getData().removeAll(mSelectList);
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item : mSelectList) {
            item.setItemChecked(false);
        }
        adapter.getData().addAll(0, mSelectList);
        mSelectList.clear();
        adapter.setSelectedStatus(-1);
        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
        adapter.notifyDataSetChanged();
        rvCommonRecyclerView.smoothScrollToPosition(0);
        setResult(Constant.JumpResultCode.GoodSearch);
    }

    private void showDeleteConfirmDialog(boolean isRemove) {
        final Dialog delectDialog = new Dialog(context, R.style.dialog_background_transparent_float_true);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_tips_max, null);

        // isRemove only changes the message text; the confirm button makes the same delete call
        // either way.
        if (isRemove) {
            TextView tvMessage = dialogView.findViewById(R.id.tv_message);
            tvMessage.setText("确定从此分类下移出选中的商品吗");
        }

        delectDialog.setContentView(dialogView);
        delectDialog.show();
        Display d = context.getWindowManager().getDefaultDisplay();
        Window dialogWindow = delectDialog.getWindow();

        // Window attributes are set after show(), making the dialog as wide as the screen and
        // placing it at the bottom.
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            Point size = new Point();
            d.getSize(size);
            p.width = size.x; // 宽度设置为屏幕
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }

        dialogView.findViewById(R.id.tv_confirm_bottom).setOnClickListener(v -> {
            // Sends the server total and the loaded count along with the selection; the dialog
            // closes without waiting for the result.
            getPresenter().deleteCollectGoods("", mPageModel.total, adapter.getData().size(), mSelectList);
            if (delectDialog.isShowing())
                delectDialog.dismiss();
        });
        dialogView.findViewById(R.id.tv_cancel_bottom).setOnClickListener(v -> {
            if (delectDialog.isShowing())
                delectDialog.dismiss();
        });
    }

    /**
     * Holder for the toolbar search box. Binding goes through the generated binding class, which
     * throws if et_search is missing from the inflated layout.
     */
    static class GoodsSearchEditViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        GoodsSearchEditViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the toolbar's right-hand text, bound the same way; the binding throws if
     * tv_header_right is missing.
     */
    static class SearchTextHolder {
        @BindView(R.id.tv_header_right)
        TextView tvHeaderRight;

        SearchTextHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
