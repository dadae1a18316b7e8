/*
 * Shows one paged, pull-to-refresh list of orders filtered by the belong, status and listing
 * values from the fragment arguments, and turns row and button taps into presenter requests,
 * dialogs and screen launches. The POrderImpl presenter loads pages and reports back through the
 * public methods here, such as setOrderInfo, setCancelReason, deleteOrder and the refresh and
 * dialog methods, which update the adapter. A button tap stores the order and its position in
 * mHandleOrder and mHandlePosition, and dialogs, cancelOrder, refreshOrderAfterCancellation and
 * onActivityResult later act on that pair. initData must run before any paging or presenter
 * result, because it creates mPageModel, the adapter and the listeners.
 */
package com.selrevio.poststorebase.ui.fragment.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.ConnectSellerModel;
import com.selrevio.poststorebase.model.MultiStoreOrderInfo;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.POrderImpl;
import com.selrevio.poststorebase.ui.CommentActivity;
import com.selrevio.poststorebase.ui.ExpressActivity;
import com.selrevio.poststorebase.ui.ExpressMoreActivity;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.OrderDetailActivity;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.ui.adapter.UleOrderAdapter;
import com.selrevio.poststorebase.utils.OrderStatus;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.CancelOrderDownDialog;
import com.selrevio.poststorebase.widget.dialog.MultiStoreOrderDialog;
import com.selrevio.poststorebase.widget.dialog.UnPaymentDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单列表
 */

public class OrderFragment extends BaseFragment<POrderImpl> implements CancelOrderDownDialog.CancelOrderConfirmListener {

    @BindView(R.id.rv_common_recyclerView)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Paging cursor sent with every list request; its total is set from order_count in
     * setOrderInfo and compared with the loaded row count to decide whether load-more fetches
     * another page.
     */
    private PageModel mPageModel;
    /**
     * Backing list given to the adapter; rows are then read and changed through
     * mUleOrderAdapter.getData().
     */
    private List<OrderModel.OrderInfo.OrderDetailInfo> mOrderList = new ArrayList<>();
    private UleOrderAdapter mUleOrderAdapter;

    /**
     * The value "2" turns on the cancel-reason fetch in updateViews, the adapter's constructor
     * flag and the row update in refreshOrderAfterCancellation.
     */
    private String orderBelong = "";
    private String orderStatus = "";
    private String showMyListing = "";
    private UserInfo mUserInfo;
    /**
     * Order last tapped; dialogs, cancelOrder, the comment result and
     * refreshOrderAfterCancellation all act on it, so it must be set by a tap before those run.
     */
    private OrderModel.OrderInfo.OrderDetailInfo mHandleOrder;
    /**
     * Adapter position of the last button tap; only the child-click listener sets it, so a plain
     * row tap leaves the earlier value.
     */
    private int mHandlePosition;
    private CancelOrderDownDialog mCancelOrderDownDialog;
    private List<String> mCancelReason;
    /**
     * Copied from the latest page response in setOrderInfo and forwarded to the detail screen on
     * row tap.
     */
    private String myListingDeliverFlag;
    /**
     * Set once the footer has switched to its no-more-data state, so a later load-more that finds
     * more rows knows to restore the progress drawable.
     */
    private boolean hasNoMoreData;

    /**
     * The three argument keys written here are read back under the same names in initData; empty
     * or missing values leave the fields at what the Bundle returns.
     */
    public static OrderFragment newInstance(String orderBelong, String status, String showMyListing) {
        Bundle bundle = new Bundle();
        bundle.putString("order_belong", orderBelong);
        bundle.putString("order_status", status);
        bundle.putString("showMyListing", showMyListing);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentLayoutById(LinearLayout parentLayout) {
        // Because attachToRoot is true, inflate returns parentLayout itself with the refresh
        // layout added inside it, not the inflated child.
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, parentLayout, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter lifecycle is paired with the fragment's: onCreate here and onDestroy in
        // onDestroy below.
        getPresenter().onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Loads with the current mPageModel; the cancel reasons are fetched only for orderBelong
        // "2", the only case where the cancel dialog's list is filled from the presenter.
        getPresenter().getOrderList(mPageModel, mUserInfo, orderBelong, orderStatus, showMyListing);
        if ("2".equals(orderBelong))
            getPresenter().getCancelReason();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments are copied into fields before the adapter is built, because the adapter's flag
        // depends on orderBelong.
        if (ValueUtils.isNotEmpty(getArguments())) {
            orderBelong = getArguments().getString("order_belong");
            orderStatus = getArguments().getString("order_status");
            showMyListing = getArguments().getString("showMyListing");
        }
        initEmptyView();
        mPageModel = new PageModel();
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mUleOrderAdapter = new UleOrderAdapter(mContext, mOrderList, "2".equals(orderBelong));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adding the divider only when none exists keeps repeated initData calls on the same
        // RecyclerView from stacking dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(mContext, 0,
                    ViewUtils.dp2px(mContext, 5), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(mUleOrderAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Stops paging when loaded rows reach the reported total; for example total 20
                // with 20 rows shows no more data, while total 25 with 20 rows moves to the next
                // page and requests it.
                if (mPageModel.total <= mUleOrderAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshlayout.finishLoadMore();
                } else {
                    // After a no-more-data state the footer had its drawable removed, so a fresh
                    // grey progress drawable is put back and the flag on the footer cleared before
                    // loading again.
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    mPageModel.increase();
                    getPresenter().getOrderList(mPageModel, mUserInfo, orderBelong, orderStatus, showMyListing);
                    // The load-more spinner is closed right after the request is issued, not when
                    // the page arrives; setOrderInfo appends the rows later.
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting the cursor makes setOrderInfo treat the reply as a first page and
                // clear the old rows.
                mPageModel.reset();
                getPresenter().getOrderList(mPageModel, mUserInfo, orderBelong, orderStatus, showMyListing);
                refreshlayout.finishRefresh();
            }
        });

        mUleOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            mHandleOrder = mUleOrderAdapter.getData().get(position);
            // Order type "3108" opens its web page in MyBusinessWebView with request code 4099
            // when a URL exists, and otherwise only shows a toast; onActivityResult has no case
            // for 4099.
            if ("3108".equals(mHandleOrder.getOrderType())) {
                if (ValueUtils.isStrNotEmpty(mHandleOrder.getCommUrl())) {
                    Router.newIntent(this)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", mHandleOrder.getCommUrl())
                            .putString("needTitle", "false")
                            .putInt("order_detail_position", position)
                            .requestCode(4099)
                            .launch();
                } else {
                    ToastUtil.showShort("当前为邮政积分订单，系统正在升级，暂不支持查看详情");
                }
            } else {
                // onActivityResult handles OrderList2OrderDetail, and the position passed here lets
                // the detail screen return order_position.
                Router.newIntent(this)
                        .to(OrderDetailActivity.class)
                        .putInt("order_detail_position", position)
                        .putSerializable("orderDetailInfo", mHandleOrder)
                        .putString("order_belong", orderBelong)
                        .putString("order_status", orderStatus)
                        .putString("showMyListing", showMyListing)
                        .putString("myListingDeliverFlag", myListingDeliverFlag)
                        .requestCode(Constant.JumpRequestCode.OrderList2OrderDetail)
                        .launch();
            }
        });
        mUleOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Each button first records the tapped order and position, since the dialogs and
            // presenter callbacks reached from here read those fields later.
            mHandleOrder = mUleOrderAdapter.getData().get(position);
            mHandlePosition = position;
            String event = "";
            String escOrderId = mHandleOrder.getEsc_orderid();
            int viewId = view.getId();
            if (viewId == R.id.tv_go_pay) {//去支付
                // Each branch returns early on a fast repeat tap, which also skips the click log
                // at the end of this listener.
                if (UtilTools.isFastClick())
                    return;

                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("ToBuy", mHandleOrder.getEsc_orderid());
                }
                event = "去支付";
                // Orders whose tag contains "100020" go through getMultiStoreOrder, whose result
                // reaches showMultiStoreOrderDialog; others request a pay URL directly.
                if (ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag())
                        && mHandleOrder.getOrderTag().contains("100020")) {
                    getPresenter().getMultiStoreOrder(mHandleOrder, mHandlePosition);
                } else {
                    getPresenter().getPayUrl(mHandleOrder, mHandlePosition);
                }
            } else if (viewId == R.id.tv_go_comment) {//去评论
                if (UtilTools.isFastClick())
                    return;

                event = "去评论";
                Router.newIntent(this)
                        .to(CommentActivity.class)
                        .putSerializable("orderDetailInfo", mHandleOrder)
                        .requestCode(Constant.JumpRequestCode.OrderList2OrderComment)
                        .launch();
            } else if (viewId == R.id.tv_order_group) { //订单拼团
                if (UtilTools.isFastClick())
                    return;

                event = "拼团详情";
                Router.newIntent(mContext)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", mHandleOrder.getGroupBuyingUrl())
                        .putString("needTitle", "true")
                        .putString("title", "拼团详情")
                        .launch();
            } else if (viewId == R.id.tv_confirm_receipt) { //确认签收
                if (UtilTools.isFastClick())
                    return;
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("ConfirmOrder", mHandleOrder.getEsc_orderid());
                }
                event = "确认签收";
                showConfirmOrderDialog();
            } else if (viewId == R.id.tv_order_express) { //查看运单
                if (UtilTools.isFastClick())
                    return;
                event = "查看运单详情";
                // Exactly one package opens its tracking directly; zero or several packages open
                // the multi-package screen with the whole order.
                if (ValueUtils.isListNotEmpty(mHandleOrder.getDelevery())
                        && mHandleOrder.getDelevery().size() == 1) {
                    Router.newIntent(this)
                            .to(ExpressActivity.class)
                            .putSerializable("orderPackageInfo", mHandleOrder.getDelevery().get(0))
                            .launch();
                } else {
                    Router.newIntent(this)
                            .to(ExpressMoreActivity.class)
                            .putSerializable("orderDetailInfo", mHandleOrder)
                            .launch();
                }
            } else if (viewId == R.id.tv_order_cancel) { //取消订单
                if (UtilTools.isFastClick())
                    return;
                event = "取消订单";
                // Only an order in the TO_PACK state with tag "100019", and only when
                // Config.isYlxdyx() is false, asks the presenter for seller contact data, which
                // comes back through showSellerDialog; every other case opens the cancel-reason
                // dialog.
                if (OrderStatus.value(mHandleOrder.getOrder_status()) == OrderStatus.TO_PACK
                        && ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag())
                        && mHandleOrder.getOrderTag().contains("100019")
                        && !Config.isYlxdyx()) {
                    getPresenter().getConnectSellerInfo(mHandleOrder);
                } else {
                    showCancelOrderDialog();
                }
            } else if (viewId == R.id.tv_order_cancel_progress) { //取消进度
                if (UtilTools.isFastClick())
                    return;
                event = "取消进度";
                Router.newIntent(mContext)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", mHandleOrder.getToHtml5URL() + "?escOrderId=" + mHandleOrder.getEsc_orderid())
                        .putString("needTitle", "false")
                        .launch();
            } else if (viewId == R.id.tv_order_delete) { //删除订单
                if (UtilTools.isFastClick())
                    return;
                event = "订单删除";
                showDeleteDialog();
            } else if (viewId == R.id.tv_order_notice) { //发货提醒
                if (UtilTools.isFastClick())
                    return;
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("RemindShip", mHandleOrder.getEsc_orderid());
                }
                event = "发货提醒";
                // The success toast is shown when the request is sent; orderNoticeOk updates the
                // row when the presenter reports back.
                ToastUtil.showShort("提醒卖家发货发送消息成功！");
                getPresenter().orderNotice(mHandleOrder, mHandlePosition);
            } else if (viewId == R.id.tv_goto_public) { //订单发货
                if (UtilTools.isFastClick())
                    return;
                event = "订单发货";

                Intent gotoIntent = UtilTools.getSellerOrderDetailIntent(mHandleOrder.getEsc_orderid());
                // If no installed activity can handle the seller order-detail intent, a download
                // web page is opened with ACTION_VIEW instead.
                if (ValueUtils.isNotEmpty(mContext.getPackageManager().resolveActivity(gotoIntent, 0))) {
                    startActivity(gotoIntent);
                } else {
                    String value = "https://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.ule.seller";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(value));
                    startActivity(intent);
                }
            }
            // Logged for every tap that passes the fast-click checks; a view id matched by no
            // branch is logged with an empty event.
            UleMobileLog.onClick(mContext, "", event, escOrderId, mUserInfo.getUsrOnlyid());
        });
    }

    private void initEmptyView() {
        // The empty-state button leaves this screen for SlideActivity with its tab switched to
        // index 0.
        mEmptyLayout.setEmptyIcon(R.drawable.tips_order, ViewUtils.dp2px(mContext, 180), ViewUtils.dp2px(mContext, 99))
                .setEmptyMsg(getString(R.string.tip_order))
                .setEmptyBtn("去赚钱", view -> {
                    if (mContext == null)
                        return;
                    Router.newIntent(mContext)
                            .to(SlideActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .launch();
                    RxBusManager.postSlideTabSwitch(0);
                    // Finishes the host activity after the jump, so back does not return to this
                    // order list.
                    mContext.finish();
                });
    }

    @Override
    public POrderImpl newPresent() {
        return new POrderImpl();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    public void refreshOrderAfterCancellation() {
        // Only the visible fragment for orderBelong "2" acts, so when several order tabs exist,
        // only the one the user is on updates its row.
        if ("2".equals(orderBelong) && getUserVisibleHint() && isVisible() && !isHidden()) {
            if (mHandleOrder == null)
                return;
            // Updates the tapped order in place to status "4" with its cancel, delete and audit
            // flags, and gives each package the same status and its OrderStatus text, then redraws
            // just that row instead of reloading the page.
            mHandleOrder.setOrder_status("4");
            mHandleOrder.setIsCanCancel("1");
            mHandleOrder.setIsCanDelete("0");
            mHandleOrder.setQueryAuditDetailFlag("0");
            if (ValueUtils.isListNotEmpty(mHandleOrder.getDelevery())) {
                for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : mHandleOrder.getDelevery()) {
                    packageInfo.setOrder_status("4");
                    packageInfo.setOrder_status_text(OrderStatus.toString(OrderStatus.value("4")));
                }
            }
            mUleOrderAdapter.notifyItemChanged(mHandlePosition);
        }
    }

    public void setOrderInfo(OrderModel orderModel) {
        // A missing or empty first page clears the loaded rows and shows the empty state. On a
        // later page it returns and keeps the rows already shown.
        if (ValueUtils.isEmpty(orderModel) || ValueUtils.isEmpty(orderModel.getOrderInfo()) || ValueUtils.isListEmpty(orderModel.getOrderInfo().getOrder())) {
            if (mPageModel.startIndex == 0) {
                mUleOrderAdapter.getData().clear();
                mUleOrderAdapter.notifyDataSetChanged();
            }
            if (mUleOrderAdapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }
        // Rows exist, so showEmpty is called with 1001 before they are added.
        showEmpty(1001);
        if (mPageModel.startIndex == 0) {
            mUleOrderAdapter.getData().clear();
            mUleOrderAdapter.notifyDataSetChanged();
            if (ValueUtils.isListEmpty(orderModel.getOrderInfo().getOrder())) {
                showEmpty(3);
                mPageModel.reset();
                return;
            }
        }
        // Rows are appended, so a first page relies on the clear above and later pages extend the
        // list that onLoadMore compares with the total.
        mUleOrderAdapter.addData(orderModel.getOrderInfo().getOrder());
        mUleOrderAdapter.setMyListingDeliverFlag(orderModel.getMyListingDeliverFlag());
        // order_count must be a decimal integer string; anything else makes Integer.valueOf throw
        // NumberFormatException.
        mPageModel.total = Integer.valueOf(orderModel.getOrderInfo().getOrder_count());
        myListingDeliverFlag = orderModel.getMyListingDeliverFlag();
    }

    public void setCancelReason(List<String> cancelReason) {
        // An empty reason list from the presenter falls back to the order_cancel_reason string
        // array, so the cancel dialog has choices either way.
        if (ValueUtils.isListEmpty(cancelReason))
            mCancelReason = Arrays.asList(getResources().getStringArray(R.array.order_cancel_reason));
        else
            mCancelReason = cancelReason;
    }

    private void showConfirmOrderDialog() {
        UnPaymentDialog unPaymentDialog = new UnPaymentDialog(mContext, "温馨提示",
                "请确认实物商品是否已收到，如未收到及时联系商家了解商品情况哦。", "确认签收", "取消");
        if (!unPaymentDialog.isShowing()) {
            // Confirming calls the presenter with the stored order and position;
            // refreshAfterConfirmOrder later redraws that row.
            unPaymentDialog.setUnPaymentClickListener(v -> getPresenter().confirmOrder(mHandleOrder, mHandlePosition));
            unPaymentDialog.show();
        }
    }

    private void showDeleteDialog() {
        UnPaymentDialog deleteDialog = new UnPaymentDialog(mContext, "您确认删除该条订单吗", "确认删除", "暂不删除");
        if (!deleteDialog.isShowing()) {
            // The delete request uses the stored order and position; the presenter's result
            // removes the row through deleteOrder.
            deleteDialog.setUnPaymentClickListener(view -> getPresenter().deleteOrder(mUserInfo, mHandleOrder, mHandlePosition));
            deleteDialog.show();
        }
    }

    private void showCancelOrderDialog() {
        mCancelOrderDownDialog = new CancelOrderDownDialog(mContext, mCancelReason);
        // This fragment is the dialog's listener, so the chosen reason arrives in cancelOrder
        // below.
        mCancelOrderDownDialog.setCancelOrderConfirmLisenter(this);
        mCancelOrderDownDialog.show();
    }

    public void showSellerDialog(ConnectSellerModel.DataBean dataBean) {
        new AlertDialog.Builder(mContext)
                .setPositiveButton("拨打电话", (dialog, which) -> UtilTools.callSomeOne(mContext, dataBean.getRegistPhone()))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setTitle("联系商家")
                .setMessage(dataBean.getRefundTip())
                .create().show();
    }


    public void showMultiStoreOrderDialog(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, int position, MultiStoreOrderInfo multiStoreOrderInfo) {
        MultiStoreOrderDialog multiStoreOrderDialog = new MultiStoreOrderDialog(mContext, multiStoreOrderInfo);
        multiStoreOrderDialog.setOnGotoPaylistener(() -> {
            String busiType = orderDetailInfo.getBusinessType();
            // Needs the order's first package to hold at least one product; its listing id, the
            // business type and the store order ids are sent together for one pay URL.
            OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo expressSingleInfo = orderDetailInfo.getDelevery().get(0).getPrd().get(0);
            getPresenter().getPayUrl(multiStoreOrderInfo.getEscOrderIds(), busiType, expressSingleInfo.getListing_id(), position);
        });
        multiStoreOrderDialog.show();
    }

    public void refreshAfterConfirmOrder(int position) {
        mUleOrderAdapter.notifyItemChanged(position);
    }

    /**
     * The presenter changes the order object in place before this call, so only the row redraw is
     * needed here.
     */
    public void refreshAfterCancelOrder(int position) {
        mUleOrderAdapter.notifyItemChanged(position);
    }

    public void deleteOrder(int position) {
        // The adapter removal shifts later rows up, so positions stored before this call may point
        // to another order afterwards.
        mUleOrderAdapter.remove(position);
    }

    @Override
    public void cancelOrder(String cancelReason) {
        // Sends the request for the stored order with the chosen reason, then closes the dialog if
        // it is still open.
        getPresenter().cancelOrder(mHandleOrder, cancelReason, mHandlePosition);
        if (ValueUtils.isNotEmpty(mCancelOrderDownDialog) && mCancelOrderDownDialog.isShowing())
            mCancelOrderDownDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode=" + requestCode + "   resultCode=" + resultCode);
        // A result that arrives before initData has built the cursor and adapter is ignored.
        if (null == mPageModel || mUleOrderAdapter == null)
            return;
        switch (requestCode) {
            case Constant.JumpRequestCode.OrderList2OrderDetail:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Delete removes the row at the returned order_position, for example position
                    // 3 drops the fourth row, and -1 means no position was sent.
                    if (data.getBooleanExtra("order_detail_delete", false)) {//订单删除，处理订单列表
                        int position = data.getIntExtra("order_position", -1);
                        if (position == -1)
                            return;
                        mUleOrderAdapter.remove(position);
                    } else if (data.getBooleanExtra("order_detail_pay", false)) {//订单支付，刷新当前订单列表
                        // After payment the whole list is reloaded from the first page, since the
                        // order's state on the server has changed.
                        mPageModel.reset();
                        getPresenter().getOrderList(mPageModel, mUserInfo, orderBelong, orderStatus, showMyListing);
                    } else {
                        int position = data.getIntExtra("order_position", -1);
                        Serializable serializable = data.getSerializableExtra("orderDetailInfo");
                        // Otherwise the returned order replaces the row at order_position,
                        // provided the position is present and the extra is an OrderDetailInfo.
                        if (position == -1 || !(serializable instanceof OrderModel.OrderInfo.OrderDetailInfo))
                            return;
                        mUleOrderAdapter.setData(position, (OrderModel.OrderInfo.OrderDetailInfo) serializable);
                    }
                }
                break;
            case Constant.JumpRequestCode.OrderList2OrderComment:
                if (resultCode == Activity.RESULT_OK) {
                    // Relies on mHandleOrder and mHandlePosition set by the comment button click
                    // that started request OrderList2OrderComment.
                    mHandleOrder.setIsOrderComment("false");
                    mUleOrderAdapter.notifyItemChanged(mHandlePosition);
                }
                break;
            default:
                break;
        }
    }

    public void orderNoticeOk(int position) {
        // Sets showDeliveryBtn to "2" on the row at the given position and redraws that row.
        mUleOrderAdapter.getData().get(position).setShowDeliveryBtn("2");
        mUleOrderAdapter.notifyItemChanged(position);
    }
}
