/*
 * Presenter for the order search screen: it sends signed order requests and pushes the results
 * back into the attached view. Every request method builds the same signed header map from the
 * logged-in user's token, user id and a fresh timestamp, then adds a method-specific body. Each
 * call goes through the shared default and progress-dialog transformers. On success (code "0000")
 * the presenter either hands the model to a view callback or edits the passed order object in
 * place and asks the view to refresh one row by position. attachV and detachV pair an RxBus
 * subscription with the view's lifetime.
 */
package com.selrevio.poststorebase.presents;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.ConnectSellerModel;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.MultiStoreOrderInfo;
import com.selrevio.poststorebase.model.OrderCancelModel;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.PayUrlModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.OrderSearchActivity;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Bound to OrderSearchActivity, so getV() returns that activity, which also serves as the Context
 * for routing and resources.
 */
public class POrderSearchImpl extends BaseMvpPresent<OrderSearchActivity> {
    @Override
    public void attachV(OrderSearchActivity orderSearchActivity) {
        super.attachV(orderSearchActivity);
        // The activity is registered with RxBusManager's withdraw-claim subscription as soon as it
        // is attached; detachV removes it again.
        RxBusManager.subscribeWithdrawClaim(orderSearchActivity);
    }

    @Override
    public void detachV() {
        // Unsubscribes before super.detachV() runs, so getV() still yields the same activity that
        // attachV registered.
        RxBusManager.unsubscribeWithdrawClaim(getV());
        super.detachV();
    }

    /**
     * Loads one page of orders matching strKeyWord and passes the OrderModel to setSearchOrders;
     * pageModel supplies the page size and start index, and linkManInfo supplies the user id sent
     * in the body.
     */
    public void getSearchOrderList(PageModel pageModel,
                             UserInfo linkManInfo, String pageFrom, String strKeyWord) {

        // Holds the signed request headers; a TreeMap keeps them ordered by key. It stays empty or
        // partial if signing throws below.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            // A single timestamp string is read once and reused for the key, the signed fields and
            // the header, so all three carry the same value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The signing key is derived from the current user's token and this timestamp, so it
            // changes with every call.
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The signed fields sit in a TreeMap, so getFeedbackSign receives them in key order:
            // X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U.
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signature covers timestamp, token and user id, but only token, signature and
            // timestamp are sent as headers; the user id is signed without being sent here.
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            // The sent header names use mixed case (X-Emp-...), while the signed field names are
            // upper case (X-EMP-...).
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // Any exception during signing is printed and swallowed, and the request below still
            // goes out with whatever headers were put before the failure.
            e.printStackTrace();
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        // Paging values are sent as strings; PageIndex is sent under startIndex as it stands, with
        // no conversion to an offset.
        hashMap.put("pageSize", String.valueOf(pageModel.PageSize));
        hashMap.put("startIndex", String.valueOf(pageModel.PageIndex));
        hashMap.put("userID", linkManInfo.getUsrOnlyid());
        // pageFrom is passed through unchanged as yxdOrderFlag, and isYxdOrderStatus is always
        // sent as an empty string.
        hashMap.put("yxdOrderFlag", pageFrom);
        hashMap.put("isYxdOrderStatus", "");
        hashMap.put("keywords", strKeyWord);
        // Request pipeline: service server getOrder, then the default transformer bound to the
        // view, then the progress-dialog transformer, then the subscriber below.
        Api.getYlxdServiceServer()
                .getOrder(sortedMap, hashMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // On a network or parse error the view gets null, so it can clear or stop
                        // its loading state, and a generic retry toast is shown.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        getV().setSearchOrders(null);
                    }


                    @Override
                    public void onNext(OrderModel orderModel) {
                        // If currentPageFinished() reports true, the response is dropped without
                        // touching the view.
                        if (currentPageFinished()) {
                            return;
                        }

                        // "0000" is the only code treated as success; any other code shows the
                        // server message instead of updating the list.
                        if ("0000".equals(orderModel.getCode())) {
                            getV().setSearchOrders(orderModel);
                            return;
                        }

                        ToastUtil.showShort(orderModel.getMessage());
                    }
                });

    }

    /**
     * 查找取消原因
     * */
    public void getCancelReason() {
        // Cancel reasons come from the static server, at a URL supplied by the component listener
        // manager rather than a fixed path; no progress dialog is attached to this call.
        Api.getYlxdStaticServer()
                .getCancelReason(AppManager.getAppManager().getComponentListenerManager()
                        .getStaticServerUrlListener().getCancelReasonUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // A failed request falls back to the bundled reason list, but only while
                        // the page is still active.
                        if (!currentPageFinished()) {
                            getLocalCancelReason();
                        }
                    }

                    @Override
                    public void onNext(IndexFeatureModel cancelReasonModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(cancelReasonModel.getCode())) {
                            // Server reasons are used only when the code is "0000" and the index
                            // list is non-empty; every other case ends at the local fallback
                            // below.
                            if (ValueUtils.isListNotEmpty(cancelReasonModel.getIndexInfo())) {
                                List<String> gooidsList = new ArrayList<>();
                                //有数据则使用服务端的原因，没有数据则使用本地
                                for (IndexFeatureModel.IndexItemInfo indexItemInfo : cancelReasonModel.getIndexInfo()) {
                                    // Items with an empty attribute1 are skipped. If every item is
                                    // blank, the view receives an empty list rather than the local
                                    // fallback, because the non-empty check was already made on
                                    // the raw list.
                                    if (ValueUtils.isStrNotEmpty(indexItemInfo.getAttribute1())) {
                                        gooidsList.add(indexItemInfo.getAttribute1());
                                    }
                                }
                                getV().setCancelReason(gooidsList);
                                return;
                            }
                        }
                        // Reached when the code is not "0000" or the index list is empty.
                        getLocalCancelReason();
                    }
                });
    }

    /**
     * Reads the order_cancel_reason string array from the view's resources and hands it over as a
     * fixed-size list from Arrays.asList.
     */
    private void getLocalCancelReason() {
        //没有数据则保留本地
        String[] cancelReasons = getV().getResources().getStringArray(R.array.order_cancel_reason);
        getV().setCancelReason(Arrays.asList(cancelReasons));
    }

    /**
     * 确认收货
     * */
    public void confirmOrder(OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int position) {
        // Confirms receipt of one order. On success it rewrites the order's flags locally and
        // refreshes the row at position, with no reload.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the order's esc order id is sent, alongside the signed headers.
        Api.getYlxdServiceServer()
                .confirmOrder(sortedMap, orderInfo.getEsc_orderid())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // An error leaves orderInfo untouched and only shows the retry toast, so
                        // the row keeps its old state.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(baseModel.getCode())) {
                            // The passed orderInfo is mutated in place, so the list's own item
                            // object changes and refreshAfterConfirmOrder only needs to redraw it:
                            // status "7", no cancel, no audit detail, deletable, not confirmable,
                            // commentable.
                            orderInfo.setOrder_status("7");
                            orderInfo.setIsCanCancel("0");
                            orderInfo.setQueryAuditDetailFlag("0");
                            orderInfo.setIsCanDelete("1");
                            orderInfo.setIsConfirmOrder("false");
                            orderInfo.setIsOrderComment("true");
                            // Each delivery package gets status "7" and the status text 已签收, and
                            // each of its products is updated below; null or empty package and
                            // product lists are skipped.
                            if (ValueUtils.isListNotEmpty(orderInfo.getDelevery())) {
                                for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : orderInfo.getDelevery()) {
                                    packageInfo.setOrder_status("7");
                                    packageInfo.setOrder_status_text("已签收");
                                    if (ValueUtils.isListNotEmpty(packageInfo.getPrd())) {
                                        for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo expressSingleInfo : packageInfo.getPrd()) {
                                            //订单标签不含100011时显示换货按钮
                                            if (!orderInfo.getOrderTag().contains("100011")) {
                                                expressSingleInfo.setIsCanReplace("1");
                                            }
                                            // Every product is marked not yet commented, whatever
                                            // the tag says.
                                            expressSingleInfo.setIs_comment("false");
                                        }
                                    }
                                }
                            }
                            // The view refreshes the single row at position, which must still
                            // point at orderInfo in the view's list.
                            getV().refreshAfterConfirmOrder(position);
                            return;
                        }

                        ToastUtil.showShort(baseModel.getMessage());
                    }
                });
    }

    /**
     * 取消订单
     * */
    public void cancelOrder(OrderModel.OrderInfo.OrderDetailInfo orderInfo,
                             String cancelReason, final int position) {
        // Cancels one order with the chosen reason text. On success it updates the row in place,
        // and the result differs depending on whether the server returns data.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body holds the order's esc order id and the reason string as given, which may be
        // null or empty.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderInfo.getEsc_orderid());
        hashMap.put("cancelReason", cancelReason);
        Api.getYlxdServiceServer()
                .cancelOrder(sortedMap, hashMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderCancelModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(OrderCancelModel cancelOrderModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(cancelOrderModel.getCode())) {
                            // Default success state: cannot cancel again and can delete.
                            orderInfo.setIsCanCancel("0");
                            orderInfo.setIsCanDelete("1");
                            // A non-empty data string switches to the pending-audit state. For
                            // example, data "x" ends with isCanDelete "0", queryAuditDetailFlag
                            // "1" and the description 等待商家审核; null or empty data keeps isCanDelete
                            // "1".
                            if (ValueUtils.isStrNotEmpty(cancelOrderModel.getData())) {
                                //等待商家审核显示的数据
                                orderInfo.setIsCanDelete("0");
                                orderInfo.setQueryAuditDetailFlag("1");
                                orderInfo.setMerchantAuditStatusDes("等待商家审核");
                            }
                            // Status "1" is set in both branches, after the flags, and then the
                            // row at position is refreshed.
                            orderInfo.setOrder_status("1");
                            getV().refreshAfterCancelOrder(position);
                            return;
                        }

                        ToastUtil.showShort(cancelOrderModel.getMessage());
                    }
                });
    }

    /**
     * 删除订单
     * */
    public void deleteOrder(UserInfo linkManInfo,
                            final OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int position) {
        // Deletes one order and, on success, asks the view to remove the row at position.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        HashMap<String, Object> hashMap = new HashMap<>();
        // userID comes from the linkManInfo argument, not from the logged-in user whose token
        // signs the headers.
        hashMap.put("userID", linkManInfo.getUsrOnlyid());
        hashMap.put("escOrderId", orderInfo.getEsc_orderid());
        Api.getYlxdServiceServer()
                .deleteOrder(sortedMap, hashMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(baseModel.getCode())) {
                            // Only a "0000" code removes the row; any other code shows the server
                            // message and keeps the row.
                            getV().deleteOrder(position);
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 去支付
     * */
    public void getPayUrl(final OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int position) {
        // Requests a payment URL for one order and opens it in MyBusinessWebView. The row position
        // is carried along for the result.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("escOrderIds", orderInfo.getEsc_orderid());
        hashMap.put("businessType", orderInfo.getBusinessType());
        // Precondition: orderInfo must have at least one delivery package with at least one
        // product; only the first product's listing id is sent, even when there are several.
        hashMap.put("listingId", orderInfo.getDelevery().get(0).getPrd().get(0).getListing_id());

        // Uses the API server, not the service server used by the search, confirm, cancel and
        // delete calls.
        Api.getYlxdApiServer()
                .getPayUrl(sortedMap, hashMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PayUrlModel payUrlModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(payUrlModel.getCode())) {
                            // getData() is dereferenced directly on success, so a "0000" response
                            // is expected to carry a data object.
                            String strPayUrl = payUrlModel.getData().getPayUrl();
                            // An empty or null payment URL on a success code does nothing: no
                            // toast and no navigation.
                            if (ValueUtils.isStrNotEmpty(strPayUrl)) {
                                // The web view is opened for a result with request code 4108, and
                                // the row index goes in as handle_order_position so the caller's
                                // result handling can match it to a row.
                                Router.newIntent((Context) getV())
                                        .to(MyBusinessWebView.class)
                                        .putString("load_url", strPayUrl)
                                        .putString("needTitle", "true")
                                        .putString("title", "支付")
                                        .putInt("handle_order_position", position)
                                        .requestCode(4108)
                                        .launch();
                            }
                        } else {
                            ToastUtil.showShort(payUrlModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 按订单号、业务类型和商品去支付
     * */
    public void getPayUrl(final String orderIds, String businessType, final String listingId,
                          final int position) {
        // Same payment flow as the overload above, but the order ids, business type and listing id
        // are passed in directly, so nothing is read from an order object and no list indexing
        // happens.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        // orderIds goes into escOrderIds unchanged, and null values are put into the body as they
        // are.
        hashMap.put("escOrderIds", orderIds);
        hashMap.put("businessType", businessType);
        hashMap.put("listingId", listingId);

        Api.getYlxdApiServer()
                .getPayUrl(sortedMap, hashMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Same handling as the first overload: a retry toast on error, and on
                        // "0000" with a non-empty URL a 4108 launch carrying position.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PayUrlModel payUrlModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(payUrlModel.getCode())) {
                            String strPayUrl = payUrlModel.getData().getPayUrl();
                            if (ValueUtils.isStrNotEmpty(strPayUrl)) {
                                Router.newIntent((Context) getV())
                                        .to(MyBusinessWebView.class)
                                        .putString("load_url", strPayUrl)
                                        .putString("needTitle", "true")
                                        .putString("title", "支付")
                                        .putInt("handle_order_position", position)
                                        .requestCode(4108)
                                        .launch();
                            }
                        } else {
                            ToastUtil.showShort(payUrlModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 催发货
     * */
    public void orderNotice(final OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int mHandlePosition) {
        // Sends a shipping reminder for one order and reports success to the view by row position.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        HashMap<String, Object> hashMap = new HashMap<>();
        // Only the esc order id is sent; the row position is used only in the callback.
        hashMap.put("escOrderId", orderInfo.getEsc_orderid());
        Api.getYlxdApiServer()
                .orderNotice(sortedMap, hashMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(baseModel.getCode())) {
                            // orderNoticeOk runs only on "0000", but the toast below runs for
                            // success and failure alike whenever a message is present.
                            getV().orderNoticeOk(mHandlePosition);
                        }
                        if (ValueUtils.isStrNotEmpty(baseModel.getMessage())) {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     *  联系商家
     */
    public void getConnectSellerInfo(OrderModel.OrderInfo.OrderDetailInfo orderInfo) {
        // Fetches seller contact details for an order and shows them in a dialog.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The merchant id sent is the order's seller id, and the order tag goes along with it.
        String strMerchantId = orderInfo.getSellerOnlyid();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("merchantId", strMerchantId);
        hashMap.put("orderTag", orderInfo.getOrderTag());
        Api.getYlxdServiceServer()
                .getConnectSellerInfo(sortedMap, hashMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ConnectSellerModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                    }

                    @Override
                    public void onNext(ConnectSellerModel baseModel) {
                        // A dialog needs both a "0000" code and non-empty data. Otherwise the
                        // server message is toasted if present, and nothing happens if it is
                        // empty.
                        if ("0000".equals(baseModel.getCode()) && ValueUtils.isNotEmpty(baseModel.getData())) {
                            getV().showSellerDialog(baseModel.getData());
                        } else if (ValueUtils.isStrNotEmpty(baseModel.getMessage())) {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取合单信息
     */
    public void getMultiStoreOrder(@NonNull final OrderModel.OrderInfo.OrderDetailInfo orderInfo,
                                   final int handlePosition) {
        // Fetches the merged store-order information for one order and shows it in a dialog
        // together with the original order and its row position.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] codeBySecurity = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> objectSortedMap = new TreeMap<>();
            objectSortedMap.put("X-EMP-TIMESTAMP", timestamp);
            objectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            objectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(codeBySecurity, objectSortedMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", feedbackSign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        // userID here is the logged-in user's id from AppManager, the same user whose token signs
        // the headers.
        hashMap.put("userID", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        hashMap.put("escOrderId", orderInfo.getEsc_orderid());

        Api.getYlxdApiServer().getMultiStoreOrder(sortedMap, hashMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<MultiStoreOrderInfo>() {
                    @Override
                    public void onError(ResponseThrowable ex) {

                    }

                    @Override
                    public void onNext(MultiStoreOrderInfo multiStoreOrderInfo) {
                        if (currentPageFinished()) {
                            return;
                        }

                        //获取成功后展示合单订单
                        if (multiStoreOrderInfo != null) {
                            // Only "0000" opens the dialog; other codes are dropped without a
                            // message.
                            if ("0000".equals(multiStoreOrderInfo.getCode())) {
                                getV().showMultiStoreOrderDialog(orderInfo, handlePosition, multiStoreOrderInfo);
                            }
                        }
                    }
                });
    }
}
