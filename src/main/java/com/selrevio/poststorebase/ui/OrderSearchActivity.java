/*
 * Runs the order search screen. The user types a keyword or picks one from the history, the
 * presenter fetches matching orders page by page, and the results fill a RecyclerView inside a
 * pull-to-refresh layout that takes turns with the history panel. The history is a
 * most-recent-first list kept per user as JSON in the app's user settings under "orderKey" plus
 * the user id. updateKeywordView redraws that list as tags. Buttons on a row store the tapped
 * order and its position in mHandleOrder and mHandlePosition, and the dialogs, onActivityResult
 * and the public refresh methods then act on those fields. Deleting, confirming or cancelling an
 * order sets a flag, and finish uses that flag to return a result code.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.ConnectSellerModel;
import com.selrevio.poststorebase.model.MultiStoreOrderInfo;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.POrderSearchImpl;
import com.selrevio.poststorebase.ui.adapter.UleOrderAdapter;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.OrderStatus;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.TagsView;
import com.selrevio.poststorebase.widget.dialog.CancelOrderDownDialog;
import com.selrevio.poststorebase.widget.dialog.MultiStoreOrderDialog;
import com.selrevio.poststorebase.widget.dialog.UnPaymentDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @des 订单搜索
 */
public class OrderSearchActivity extends BaseSwipeBackActivity<POrderSearchImpl> implements CancelOrderDownDialog.CancelOrderConfirmListener {
    /**
     * Views from activity_order_search. smartRefreshLayout (the results) and llHistoryKeywords
     * (the history) swap visibility: results appear after a search, and the history comes back on
     * touch, on clear or when the history is removed.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.load_more)
    ClassicsFooter loadMore;
    @BindView(R.id.tv_no_search_records)
    TextView tvNoSearchRecords;//无搜索记录
    @BindView(R.id.tagView)
    TagsView tvSearchRecords;//搜索记录
    @BindView(R.id.ll_history_keywords)
    LinearLayout llHistoryKeywords;//搜索历史容器
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;//搜索提示
    @BindView(R.id.iv_remove_record)
    ImageView ivRemoveRecord;

    /**
     * The search box comes from view_common_search_view, which is inflated apart from the activity
     * layout and put in the toolbar, so it needs its own ButterKnife binding.
     */
    static class OrderSearchViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        OrderSearchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the right-hand text of a separately inflated header view, which works as the search
     * button.
     */
    static class SearchTextHolder {
        @BindView(R.id.tv_header_right)
        TextView tvHeaderRight;

        SearchTextHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private OrderSearchViewHolder searchViewHolder;
    private SearchTextHolder searchTextHolder;
    /**
     * Each search moves its keyword to index 0 and removes an earlier copy, so index 0 is always
     * the latest keyword.
     */
    private ArrayList<String> mSearchKeywords; //搜索框下的搜索记录
    private String mSearchContent; //当前搜索的内容
    private UleOrderAdapter mUleOrderAdapter;
    private List<OrderModel.OrderInfo.OrderDetailInfo> mOrderList = new ArrayList<>();
    /**
     * Keyword of the last request sent by a search action. It starts empty, so the first non-empty
     * search always sends a request.
     */
    private String mLastSearchContent = "";
    private UserInfo mUserInfo;//用户信息
    /**
     * Paging state shared by every search call: reset() before a new search, increase() before a
     * further page, and total taken from the server's order count so that onLoadMore knows when to
     * stop.
     */
    private PageModel mPageModel;
    private String orderBelong;
    /**
     * Set when the footer switches to no-more-data, so that a later load-more knows it must
     * restore the progress drawable.
     */
    private boolean hasNoMoreData;
    private CancelOrderDownDialog mCancelOrderDownDialog;
    private List<String> mCancelReason;//取消理由
    /**
     * Order and adapter position of the last row whose button was tapped. Dialog confirmations,
     * onActivityResult and refreshOrderAfterCancellation act on these values, so they must still
     * point at that row.
     */
    private int mHandlePosition;
    private OrderModel.OrderInfo.OrderDetailInfo mHandleOrder;
    private boolean mHasHandleCurrentData = false;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_order_search, linearLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // orderBelong is passed unchanged to every search request. When it equals "2" it also
        // changes the adapter's mode and turns on refreshOrderAfterCancellation.
        orderBelong = getIntent().getStringExtra("order_belong");
        mPageModel = new PageModel();
        mUserInfo = AppManager.getAppManager().getUserInfo();
        // Reads the history from the per-user key, with an empty string as the default. An absent
        // or empty value gives an empty list instead of a parse.
        String keywords = (String) AppManager.mAppSpUserUtils.get("orderKey" + mUserInfo.getUsrOnlyid(), "");
        if (ValueUtils.isStrEmpty(keywords)) {
            mSearchKeywords = new ArrayList<>();
        } else {
            // Parses the JSON array written by saveKeyWordList back into a list of strings.
            mSearchKeywords = new Gson().fromJson(keywords, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        // The search box goes in the toolbar's center and the text button on its right. Both are
        // inflated without a parent because the toolbar attaches them.
        View searchView = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null);
        searchViewHolder = new OrderSearchViewHolder(searchView);
        View headerRawView = View.inflate(this, R.layout.view_common_header_view_right_text, null);
        searchTextHolder = new SearchTextHolder(headerRawView);
        searchTextHolder.tvHeaderRight.setText(R.string.search);
        mToolBar.addCenterView(searchView).addRightView(headerRawView).setNavigationWithClick(v -> onBackPressed());

        //列表初始化
        mUleOrderAdapter = new UleOrderAdapter(context, mOrderList, "2".equals(orderBelong));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The count check stops a second 10dp divider from stacking if this setup runs again on
        // the same RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDivider = new LinearItemDivider(context,
                    0, ViewUtils.dp2px(context, 10), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(itemDivider);
        }
        rvCommonRecyclerView.setAdapter(mUleOrderAdapter);
        // The screen opens on the history panel, with the result list hidden until a search shows
        // it.
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
        llHistoryKeywords.setVisibility(View.VISIBLE);

        //搜索历史
        updateKeywordView();
        initListener();
        initEmptyView();
    }

    /**
     * Sets up the inherited empty layout with a 180 by 139 dp search image and a not-found
     * message.
     */
    private void initEmptyView() {
        mEmptyLayout.setEmptyIcon(R.drawable.tips_search, ViewUtils.dp2px(context, 180), ViewUtils.dp2px(context, 139)).
                setEmptyMsg("未能搜索到您查找的信息");
    }

    /**
     * Rebuilds the history tags from mSearchKeywords. It shows the no-records text or the tags,
     * removes the old tag views, inflates one item_search_order per keyword and registers the tag
     * click listener again.
     */
    private void updateKeywordView() {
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
        tvSearchRecords.removeAllViews();
        for (String keyword : mSearchKeywords) {
            View wordView = getLayoutInflater().inflate(R.layout.item_search_order, null);
            TextView tvWord = wordView.findViewById(R.id.tv_search_words);
            tvWord.setText(keyword);
            // Caps each tag at the screen width minus 13dp so a long keyword cannot overflow the
            // row. For example, a 1080px wide screen at 3x density gives 1080 - 39 = 1041px.
            tvWord.setMaxWidth(dm.widthPixels - ViewUtils.dp2px(context, 13));
            tvSearchRecords.addView(wordView);
        }

        // Tapping a tag puts its keyword in the box with the caret at the end and moves it to the
        // front, for example [a, b, c] with c tapped becomes [c, a, b]. It then searches from the
        // first page every time, even when the keyword equals the last search.
        tvSearchRecords.setOnItemClickListener((v, position) -> {
            String keyword = mSearchKeywords.get(position);
            searchViewHolder.etSearch.setText(mSearchKeywords.get(position));
            searchViewHolder.etSearch.setSelection(keyword.length());
            if (position != 0) {
                mSearchKeywords.remove(position);
                mSearchKeywords.add(0, keyword);
                saveKeyWordList();
                // Redrawing replaces all tag views, so tag positions match the reordered list
                // again.
                updateKeywordView();
            }
            tvNoSearchRecords.setVisibility(View.GONE);
            tvSearchRecords.setVisibility(View.VISIBLE);
            hideSoftKeyBoard();
            mPageModel.reset();
            // Storing the keyword here means that pressing search next with the same text sends no
            // second request.
            mLastSearchContent = keyword;
            getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, keyword);
        });
    }

    /**
     * Writes the history as JSON under the same per-user key that initData reads. Only a non-empty
     * list is written; onViewClicked clears the history by storing an empty string.
     */
    private void saveKeyWordList() {
        if (ValueUtils.isListNotEmpty(mSearchKeywords)) {
            AppManager.mAppSpUserUtils.put("orderKey" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(),
                    JSONUtil.createJsonString(mSearchKeywords));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        //搜索
        searchTextHolder.tvHeaderRight.setOnClickListener(v -> {
            // The header button runs a search: it takes the box text, moves it to the front of the
            // history and saves it. It then requests page one unless the text equals the last
            // searched keyword.
            if (UtilTools.isFastClick()) return;
            hideSoftKeyBoard();
            if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText())) {
                mSearchContent = searchViewHolder.etSearch.getText().toString();
            }
            // With no keyword to search, the history, the list and the request are all left as
            // they are.
            if (ValueUtils.isStrEmpty(mSearchContent)) return;
            // Shows the result area right away. The history panel is hidden only when
            // setSearchOrders receives orders.
            smartRefreshLayout.setVisibility(View.VISIBLE);
            // Removing and then inserting at index 0 moves an existing keyword to the front
            // without a duplicate, for example [b, a] with a searched becomes [a, b].
            mSearchKeywords.remove(mSearchContent);
            mSearchKeywords.add(0, mSearchContent);
            saveKeyWordList();
            updateKeywordView();
            // Searching the same term twice in a row sends no new request and keeps the pages
            // loaded so far. The history is still reordered.
            if (!mSearchContent.equals(mLastSearchContent)) {
                mPageModel.reset();
                getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, mSearchContent);
            }
            mLastSearchContent = mSearchContent;
        });

        //搜索：软键盘监听
        searchViewHolder.etSearch.setOnKeyListener((view, i, keyEvent) -> {
            // Enter on key-down runs the same steps as the header button and consumes the event.
            // Every other event returns false, so normal typing still reaches the box.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_ENTER) {
                    hideSoftKeyBoard();
                    if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText())) {
                        mSearchContent = searchViewHolder.etSearch.getText().toString();
                    }
                    if (ValueUtils.isStrEmpty(mSearchContent)) return true;
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    mSearchKeywords.remove(mSearchContent);
                    mSearchKeywords.add(0, mSearchContent);
                    saveKeyWordList();
                    updateKeywordView();
                    if (!mSearchContent.equals(mLastSearchContent)) {
                        mPageModel.reset();
                        getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, mSearchContent);
                    }
                    mLastSearchContent = mSearchContent;
                    return true;
                }
            }
            return false;
        });

        // Touching the box returns to the history panel and hides the results. Returning false
        // lets the box still take focus and place the caret.
        searchViewHolder.etSearch.setOnTouchListener((v, event) -> {
            if (ValueUtils.isListNotEmpty(mSearchKeywords)) {
                tvSearchRecords.setVisibility(View.VISIBLE);
                tvNoSearchRecords.setVisibility(View.GONE);
            } else {
                tvNoSearchRecords.setVisibility(View.VISIBLE);
                tvSearchRecords.setVisibility(View.GONE);
            }
            showEmpty(1001);
            smartRefreshLayout.setVisibility(View.GONE);
            llHistoryKeywords.setVisibility(View.VISIBLE);
            return false;
        });

        // Clearing the text hides the result area and shows the history, but the orders already
        // loaded stay in the adapter.
        searchViewHolder.etSearch.setOnClearTextListener(() -> {
            if (UtilTools.isFastClick()) return;
            smartRefreshLayout.setVisibility(View.GONE);
            llHistoryKeywords.setVisibility(View.VISIBLE);
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once the adapter holds total or more rows, the footer shows no-more-data and no
                // request is sent. For example, with total 25 and 25 rows loaded, it stops here.
                if (mPageModel.total <= mUleOrderAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null)
                            .setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // After an earlier no-more-data state, a further page needs the grey progress
                // drawable back and the no-more-data flag cleared.
                if (hasNoMoreData) {
                    ProgressDrawable drawable = new ProgressDrawable();
                    drawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(drawable)
                            .setNoMoreData(false);
                }
                // setSearchOrders clears the list only when mPageModel.startIndex is 0, so
                // increase must move past the first page for the new rows to be appended.
                mPageModel.increase();
                if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchViewHolder.etSearch.getText().toString())) {
                    getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, searchViewHolder.etSearch.getText().toString());
                }
                // The footer is finished at once and does not wait for the request to return.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads from the first page using the text now in the box, not
                // mLastSearchContent.
                mPageModel.reset();
                if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchViewHolder.etSearch.getText().toString()))
                    getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, searchViewHolder.etSearch.getText().toString());
                refreshLayout.finishRefresh();
            }
        });

        mUleOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the order detail screen with the row's position as order_detail_position.
            // onActivityResult expects order_position back for deletes and updates.
            mHandleOrder = mUleOrderAdapter.getData().get(position);
            Router.newIntent(OrderSearchActivity.this)
                    .to(OrderDetailActivity.class)
                    .putInt("order_detail_position", position)
                    .putSerializable("orderDetailInfo", mHandleOrder)
                    .putString("order_belong", orderBelong)
                    .requestCode(Constant.JumpRequestCode.OrderSearch2OrderDetail)
                    .launch();
        });

        mUleOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // logKeyword is logged after the switch even when the view id matches no case. A tap
            // dropped by isFastClick returns first and is not logged.
            String logKeyword = "";
            mHandleOrder = mUleOrderAdapter.getData().get(position);
            mHandlePosition = position;
            String orderId = mHandleOrder.getEsc_orderid();
            switch (view.getId()) {
                case R.id.tv_goto_public: //订单发货
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "订单发货";
                    // If an installed activity can handle the intent from
                    // getSellerOrderDetailIntent, it is started; otherwise a VIEW intent opens a
                    // fixed web page.
                    Intent intent1 = UtilTools.getSellerOrderDetailIntent(mHandleOrder.getEsc_orderid());
                    if (ValueUtils.isNotEmpty(context.getPackageManager().resolveActivity(intent1, 0))) {
                        startActivity(intent1);
                    } else {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.ule.seller"));
                        startActivity(in);
                    }
                    break;
                case R.id.tv_order_notice://发货提醒
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "发货提醒";
                    ToastUtil.showShort("提醒卖家发货发送消息成功！");
                    getPresenter().orderNotice(mHandleOrder, mHandlePosition);
                    break;
                case R.id.tv_order_delete: //订单详情-删除订单
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "订单删除";
                    showDeleteDialog();
                    break;
                case R.id.tv_order_cancel_progress://取消进度
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "取消进度";
                    // The progress page URL is the order's H5 URL with escOrderId appended as a
                    // query parameter.
                    Router.newIntent(context)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", mHandleOrder.getToHtml5URL() + "?escOrderId=" + mHandleOrder.getEsc_orderid())
                            .putString("needTitle", "false")
                            .launch();
                    break;
                case R.id.tv_order_cancel://取消订单
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "取消订单";
                    OrderStatus status = OrderStatus.value(mHandleOrder.getOrder_status());
                    // Only an order in TO_PACK status whose tag contains 100019, with
                    // Config.isYlxdyx() false, asks for seller contact info; every other order
                    // opens the cancel dialog.
                    if (status == OrderStatus.TO_PACK && ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag())
                            && mHandleOrder.getOrderTag().contains("100019")
                            && !Config.isYlxdyx()) {
                        getPresenter().getConnectSellerInfo(mHandleOrder);
                    } else {
                        showCancelOrderDialog();
                    }
                    break;
                case R.id.tv_order_express: //查看运单详情
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "查看运单详情";
                    // Exactly one package opens ExpressActivity with that package. No packages or
                    // several packages open ExpressMoreActivity with the whole order.
                    if (ValueUtils.isListNotEmpty(mHandleOrder.getDelevery()) && mHandleOrder.getDelevery().size() == 1) {
                        Router.newIntent(OrderSearchActivity.this)
                                .to(ExpressActivity.class)
                                .putSerializable("orderPackageInfo", mHandleOrder.getDelevery().get(0))
                                .launch();
                    } else {
                        Router.newIntent(OrderSearchActivity.this)
                                .to(ExpressMoreActivity.class)
                                .putSerializable("orderDetailInfo", mHandleOrder)
                                .launch();
                    }
                    break;
                case R.id.tv_confirm_receipt://确认签收订单
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "确认签收";
                    showConfirmOrderDialog();
                    break;
                case R.id.tv_order_group: //拼团详情
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "拼团详情";
                    Router.newIntent(OrderSearchActivity.this)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", mHandleOrder.getGroupBuyingUrl())
                            .putString("needTitle", "true")
                            .putString("title", "拼团详情").launch();
                    break;
                case R.id.tv_go_pay: //去支付
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "去支付";
                    // An order whose tag contains 100020 first asks the presenter for the
                    // multi-store order; any other order asks for a pay URL directly.
                    if (ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag())
                            && mHandleOrder.getOrderTag().contains("100020")) {
                        getPresenter().getMultiStoreOrder(mHandleOrder, mHandlePosition);
                    } else {
                        getPresenter().getPayUrl(mHandleOrder, mHandlePosition);
                    }
                    break;
                case R.id.tv_go_comment://去评论
                    if (UtilTools.isFastClick()) return;
                    logKeyword = "去评论";
                    Router.newIntent(OrderSearchActivity.this)
                            .to(CommentActivity.class)
                            .putSerializable("orderDetailInfo", mHandleOrder)
                            .requestCode(Constant.JumpRequestCode.OrderSearch2OrderComment)
                            .launch();
                    break;
            }
            UleMobileLog.onClick(context, "", logKeyword, orderId, mUserInfo.getUsrOnlyid());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both are created in initData. The guard ignores results that arrive before that has run.
        if (mPageModel == null || mUleOrderAdapter == null) {
            return;
        }
        switch (requestCode) {
            case Constant.JumpRequestCode.OrderSearch2OrderComment: //评论
                if (resultCode == RESULT_OK) {
                    // A successful comment sets the stored order's isOrderComment to "false" and
                    // redraws only its row, using the order and position saved when the comment
                    // button was tapped.
                    mHandleOrder.setIsOrderComment("false");
                    mUleOrderAdapter.notifyItemChanged(mHandlePosition);
                }
                break;
            case Constant.JumpRequestCode.OrderSearch2OrderDetail: //订单详情
                // The detail screen reports one of three outcomes. A delete removes the row at
                // order_position, a payment reloads the search from page one, and anything else
                // replaces the row with the returned order.
                if (resultCode == RESULT_OK && data != null) {
                    boolean isDelete = data.getBooleanExtra("order_detail_delete", false);//删除订单
                    boolean isPay = data.getBooleanExtra("order_detail_pay", false);//支付
                    if (isDelete) {
                        int position = data.getIntExtra("order_position", -1);
                        if (position == -1) return; //如果未找到则不处理
                        mUleOrderAdapter.remove(position);
                    } else if (isPay) {
                        mPageModel.reset();
                        if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText())
                                && ValueUtils.isStrNotEmpty(searchViewHolder.etSearch.getText().toString()))
                            getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, searchViewHolder.etSearch.getText().toString());
                    } else {
                        int position = data.getIntExtra("order_position", -1);
                        Object orderObj = data.getSerializableExtra("orderDetailInfo");
                        // A missing position (the -1 default) or a returned object of another type
                        // leaves the list unchanged.
                        if (position == -1 || !(orderObj instanceof OrderModel.OrderInfo.OrderDetailInfo))
                            return;
                        mUleOrderAdapter.setData(position, (OrderModel.OrderInfo.OrderDetailInfo) orderObj);
                    }
                }
                break;
        }
    }

    /**
     * Runs the search again for the box's current text with the current paging, and asks for the
     * cancel reasons that the cancel dialog reads from mCancelReason.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchViewHolder.etSearch.getText().toString())) {
            getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, searchViewHolder.etSearch.getText().toString());
        }
        getPresenter().getCancelReason();
    }

    @Override
    public POrderSearchImpl newPresent() {
        return new POrderSearchImpl();
    }

    /**
     * Takes one page of results. A null model shows the empty state only if no rows are loaded. On
     * the first page (startIndex 0) the old rows are cleared before the new ones are added. A
     * non-empty page hides the history panel, adds the rows and sets total.
     */
    public void setSearchOrders(OrderModel orderModel) {
        if (ValueUtils.isEmpty(orderModel)) {
            if (mUleOrderAdapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }
        showEmpty(1001);
        if (mPageModel.startIndex == 0) {
            mUleOrderAdapter.getData().clear();
            mUleOrderAdapter.notifyDataSetChanged();
        }
        if (ValueUtils.isNotEmpty(orderModel.getOrderInfo()) && ValueUtils.isListNotEmpty(orderModel.getOrderInfo().getOrder())) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            llHistoryKeywords.setVisibility(View.GONE);
            mUleOrderAdapter.addData(orderModel.getOrderInfo().getOrder());
            mUleOrderAdapter.setMyListingDeliverFlag(orderModel.getMyListingDeliverFlag());
            // order_count arrives as a string. For example, "25" sets total to 25, and onLoadMore
            // stops once 25 rows are loaded.
            mPageModel.total = Integer.valueOf(orderModel.getOrderInfo().getOrder_count());
        } else if (ValueUtils.isEmpty(orderModel.getOrderInfo())
                || ValueUtils.isListEmpty(orderModel.getOrderInfo().getOrder())) {
            showEmpty(3);
        }
    }

    @OnClick(R.id.iv_remove_record)
    public void onViewClicked() {
        // Clears the history both in storage, as an empty string that initData reads as an empty
        // list, and in memory. It then shows the empty-history text and hides the results.
        AppManager.mAppSpUserUtils.put(("orderKey" + mUserInfo.getUsrOnlyid()), "");
        mSearchKeywords.clear();
        tvSearchRecords.removeAllViews();
        smartRefreshLayout.setVisibility(View.GONE);
        llHistoryKeywords.setVisibility(View.VISIBLE);
        tvSearchRecords.setVisibility(View.GONE);
        tvNoSearchRecords.setVisibility(View.VISIBLE);
    }

    /**
     * 显示取消订单弹框
     */
    private void showCancelOrderDialog() {
        // A new dialog is built on each call with whatever mCancelReason holds at that moment, as
        // filled by setCancelReason.
        mCancelOrderDownDialog = new CancelOrderDownDialog(context, mCancelReason);
        mCancelOrderDownDialog.setCancelOrderConfirmLisenter(this);
        mCancelOrderDownDialog.show();
    }

    //接口异常也给一个默认取消理由
    public void setCancelReason(List<String> data) {
        // A null or empty list from the request falls back to the order_cancel_reason string
        // array.
        if (ValueUtils.isListEmpty(data)) {
            mCancelReason = Arrays.asList(getResources().getStringArray(R.array.order_cancel_reason));
        } else {
            mCancelReason = data;
        }
    }

    @Override
    public void cancelOrder(String cancelReason) {
        // The dialog calls this with the chosen reason. It cancels the order saved by the last
        // row-button tap, then closes the dialog if it is still open.
        getPresenter().cancelOrder(mHandleOrder, cancelReason, mHandlePosition);
        if (ValueUtils.isNotEmpty(mCancelOrderDownDialog) && mCancelOrderDownDialog.isShowing())
            mCancelOrderDownDialog.dismiss();
    }

    /**
     * 删除订单弹框
     */
    private void showDeleteDialog() {
        // Confirming deletes the stored order at its stored position through the presenter.
        UnPaymentDialog unPaymentDialog = new UnPaymentDialog(context, "您确认删除该条订单吗", "确认删除", "暂不删除");
        if (!unPaymentDialog.isShowing()) {
            unPaymentDialog.setUnPaymentClickListener(v -> {
                getPresenter().deleteOrder(mUserInfo, mHandleOrder, mHandlePosition);
            });
            unPaymentDialog.show();
        }
    }

    /**
     * 提醒发货成功
     */
    public void orderNoticeOk(int position) {
        // Sets the row's delivery-button flag to "2" and redraws only that row. The position must
        // still be inside the adapter's data.
        mUleOrderAdapter.getData().get(position).setShowDeliveryBtn("2");
        mUleOrderAdapter.notifyItemChanged(position);
    }

    /**
     * 确认签收
     */
    private void showConfirmOrderDialog() {
        UnPaymentDialog dialog = new UnPaymentDialog(context, "温馨提示", "请确认实物商品是否已收到，如未收到及时联系商家了解商品情况哦。", "确认签收", "取消");
        if (!dialog.isShowing()) {
            dialog.setUnPaymentClickListener(v -> {
                getPresenter().confirmOrder(mHandleOrder, mHandlePosition);
            });
            dialog.show();
        }
    }

    @Override
    public String logCti() {
        return "订单搜索";
    }

    public void showSellerDialog(ConnectSellerModel.DataBean data) {
        // Offers to call the registered phone number and shows refundTip as the message.
        new AlertDialog.Builder(context).setPositiveButton("拨打电话", (dialogInterface, i) -> {
            UtilTools.callSomeOne(context, data.getRegistPhone());
        }).setNegativeButton("取消", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).setTitle("联系商家").setMessage(data.getRefundTip()).create().show();
    }

    /**
     * 确认签收成功之后
     */
    public void refreshAfterConfirmOrder(int position) {
        // Redraws the row in place. The order object was already changed before this call.
        mUleOrderAdapter.notifyItemChanged(position);
        // Makes finish() return OrderSearchCode, so the caller can reload its own list.
        mHasHandleCurrentData = true;
    }

    /**
     * 取消订单成功之后
     */
    public void refreshAfterCancelOrder(int position) {
        mUleOrderAdapter.notifyItemChanged(position);
        mHasHandleCurrentData = true;
    }

    /**
     * 删除订单之后
     */
    public void deleteOrder(int position) {
        // Removes the row by position, so the position must still match the adapter after any
        // earlier removals.
        mUleOrderAdapter.remove(position);
        mHasHandleCurrentData = true;
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        return "OrderSearch";
    }

    @Override
    public void finish() {
        if (mHasHandleCurrentData) {
            setResult(Constant.JumpResultCode.OrderSearchCode);
        }
        super.finish();
    }

    public void showMultiStoreOrderDialog(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, int itemPosition, MultiStoreOrderInfo multiStoreOrderInfo) {
        // Paying from the multi-store dialog asks for one pay URL for all escOrderIds. It uses the
        // tapped order's business type and the listing id of the first product in its first
        // package.
        new MultiStoreOrderDialog(context, multiStoreOrderInfo).setOnGotoPaylistener(() ->
                getPresenter().getPayUrl(multiStoreOrderInfo.getEscOrderIds(), orderDetailInfo.getBusinessType(), orderDetailInfo.getDelevery().get(0).getPrd().get(0).getListing_id(), itemPosition)).show();
    }

    public void refreshOrderAfterCancellation() {
        // Only when orderBelong is "2": sets the stored order and each of its packages to status
        // "4", sets the cancel, delete and audit flags, and redraws the row. It changes
        // mHandleOrder in place, so that field must still hold the cancelled order.
        if("2".equals(orderBelong)){
            if (this.mHandleOrder == null) return;
            this.mHandleOrder.setOrder_status("4");
            this.mHandleOrder.setIsCanCancel("1");
            this.mHandleOrder.setIsCanDelete("0");
            this.mHandleOrder.setQueryAuditDetailFlag("0");
            if (ValueUtils.isListNotEmpty(this.mHandleOrder.getDelevery())) {
                // Each package's status text is derived from the new status through OrderStatus,
                // so the text and the status agree.
                for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : this.mHandleOrder.getDelevery()) {
                    packageInfo.setOrder_status("4");
                    packageInfo.setOrder_status_text(OrderStatus.toString(OrderStatus.value("4")));
                }
            }
            mUleOrderAdapter.notifyItemChanged(mHandlePosition);
        }
    }
}
