/*
 * Presenter for the order detail screen: each public method sends one request through Api and
 * hands the result to the attached OrderDetailActivity, reached through getV(). Most requests are
 * signed the same way: a millisecond timestamp and the user's token derive a key, a sorted map of
 * timestamp, token and user id is signed with it, and token, signature and timestamp go out as
 * headers. Responses pass through RxApiUtil transformers built from the view. Most success
 * callbacks check currentPageFinished() first, then either change the order model in place and ask
 * the view to refresh a row, or toast the server message. onCreate and onDestroy must bracket the
 * screen so its RxBus subscription is added and removed, and the phone field is the only state
 * kept between calls.
 */
package com.selrevio.poststorebase.presents;

import androidx.annotation.NonNull;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CarOrderDetailQrModel;
import com.selrevio.poststorebase.model.ConnectSellerModel;
import com.selrevio.poststorebase.model.ExpressDetailModel;
import com.selrevio.poststorebase.model.FourSAddressModel;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.LiveChatModel;
import com.selrevio.poststorebase.model.LiveChatStatusModel;
import com.selrevio.poststorebase.model.MultiStoreOrderInfo;
import com.selrevio.poststorebase.model.OrderCancelModel;
import com.selrevio.poststorebase.model.OrderMerchantInfo;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.PayUrlModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.SingleOrderDetailInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.OrderDetailActivity;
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
 * 订单详情接口实现
 */

public class POrderDetailImpl extends BasePresent<OrderDetailActivity> {

    /**
     * Holds the merchant's registered phone once getMerchantInfo has fetched it, so later calls on
     * the same presenter show the dialog without a request. Only getMerchantInfo writes it, and
     * nothing in this class clears it, so it lasts as long as this presenter instance.
     */
    private String phone;//记录商家电话，因为查询相关电话需网络请求


    /**
     * 获取取消原因
     */
    public void getCancelReason() {
        // The request is unsigned and goes to the static server at a URL supplied by the app's
        // listener. Every path that does not yield a usable remote list, whether error, non-"0000"
        // code or empty list, falls back to getLocalCancelReason, so the view always gets some
        // reasons while the page is alive.
        Api.getYlxdStaticServer().getCancelReason(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getCancelReasonUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {

                    // A network or parse failure is not shown to the user; it silently switches to
                    // the bundled reasons.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // The fallback reads resources from the view, so it must not run once the
                        // page is finishing.
                        if (!currentPageFinished()) {
                            getLocalCancelReason();
                        }
                    }

                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        if (!currentPageFinished()) {
                            // Both conditions are needed: a "0000" code with an empty or null item
                            // list still goes to the local reasons.
                            if ("0000".equals(indexFeatureModel.getCode()) && ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
                                // Reasons are collected in server order, and items with an empty
                                // attribute1 are skipped. For example, three items with attribute1
                                // "A", "" and "C" give the list [A, C]. If every item is empty,
                                // the view gets an empty list rather than the local fallback.
                                List<String> reason = new ArrayList<>();
                                for (IndexFeatureModel.IndexItemInfo item :
                                        indexFeatureModel.getIndexInfo()) {
                                    if (ValueUtils.isStrNotEmpty(item.getAttribute1())) {
                                        reason.add(item.getAttribute1());
                                    }
                                }
                                getV().setCancelReason(reason);
                            } else {
                                // Covers a non-"0000" code and an empty item list alike.
                                getLocalCancelReason();
                            }
                        }
                    }
                });
    }

    /**
     * 本地获取取消原因
     */
    public void getLocalCancelReason() {
        // Reads the bundled string array; Arrays.asList wraps it in a fixed-size list, so the view
        // cannot add to or remove from what it receives.
        String[] reasons = getV().getResources().getStringArray(R.array.order_cancel_reason);
        getV().setCancelReason(Arrays.asList(reasons));
    }

    /**
     * 确认收货
     *
     * @param orderDetailInfo
     * @param position
     */
    public void confirmOrder(final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, final int position) {
        // A TreeMap keeps the header keys sorted. If building the signature throws, the exception
        // is only printed, and since every put follows the signing steps, the map goes out empty.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            // The current time in milliseconds is used both for key derivation and as the
            // X-Emp-Timestamp header, so the server can derive the same key from the token and the
            // timestamp it receives.
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            // The inner TreeMap fixes the order of the signed fields alphabetically by key, so the
            // signature input does not depend on insertion order.
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Identifies the order only by its esc order id. A progress dialog covers the request.
        Api.getYlxdServiceServer().confirmOrder(headMap, orderDetailInfo.getEsc_orderid())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // The error toast is shown even if the page has already finished.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(baseModel.getCode())) {
                                // On success the order model is updated locally to match the
                                // confirmed state instead of reloading: status "7", cancel off,
                                // audit detail off, delete on, confirm off and comment on. The
                                // view then redraws from this changed model.
                                orderDetailInfo.setOrder_status("7");
                                orderDetailInfo.setIsCanCancel("0");
                                orderDetailInfo.setQueryAuditDetailFlag("0");
                                orderDetailInfo.setIsCanDelete("1");
                                orderDetailInfo.setIsConfirmOrder("false");
                                orderDetailInfo.setIsOrderComment("true");
                                // Every package is marked with status "7" and the text 已签收, and
                                // every product in it is opened for commenting.
                                if (ValueUtils.isListNotEmpty(orderDetailInfo.getDelevery())) {
                                    for (OrderModel.OrderInfo.OrderPackageInfo singlePackageInfo :
                                            orderDetailInfo.getDelevery()) {
                                        singlePackageInfo.setOrder_status("7");
                                        singlePackageInfo.setOrder_status_text("已签收");
                                        if (ValueUtils.isListNotEmpty(singlePackageInfo.getPrd())) {
                                            for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo expressSingleInfo :
                                                    singlePackageInfo.getPrd()) {
                                                // contains is a substring test on the order tag
                                                // string. A tag such as "100011,200" matches and
                                                // leaves isCanReplace unchanged, while a tag without
                                                // that sequence sets it to "1" for every product.
                                                if (!orderDetailInfo.getOrderTag().contains("100011")) {
                                                    expressSingleInfo.setIsCanReplace("1");
                                                }
                                                expressSingleInfo.setIs_comment("false");
                                            }
                                        }
                                    }
                                }
                                // Called only after all the fields above are set, so the refreshed
                                // row at this position shows the new state.
                                getV().refreshAfterConfirmOrder(position);
                            } else {
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                });


    }

    /**
     * 获取详情页用的在线客服
     *
     * @param orderDetailInfo
     */
    public void getLiveChatStatus(final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo) {
        // Signed exactly as in confirmOrder. The body names the order's seller as the merchant and
        // its store, with the fixed values "APP" and "item" for platform and source.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LiveChatModel liveChatModel = new LiveChatModel();
        liveChatModel.setMerchantId(orderDetailInfo.getSellerOnlyid());
        liveChatModel.setPlatform("APP");
        liveChatModel.setSource("item");
        liveChatModel.setStoreId(orderDetailInfo.getStoreId());

        Api.getLiveChatServer().getLiveChatStatus(headMap, liveChatModel)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<LiveChatStatusModel>() {
                    // Failures are dropped without feedback, and the view keeps whatever chat
                    // state it had.
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(LiveChatStatusModel liveChatStatusModel) {
                        if (!currentPageFinished()) {
                            // A non-"0000" code is also ignored silently; only a successful status
                            // reaches the view.
                            if ("0000".equals(liveChatStatusModel.getCode())) {
                                getV().setLiveChatStatus(liveChatStatusModel);
                            }
                        }
                    }
                });


    }

    /**
     * 取消订单
     *
     * @param orderDetailInfo 订单详情信息
     * @param cancelReason    取消原因
     * @param position
     */
    public void cancelOrder(final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, String cancelReason, final int position) {
        // Signed as in confirmOrder. The body carries the esc order id and the reason text the
        // user picked.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cancel reason is passed through unchanged; a null reason is put into the map as
        // null.
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("orderId", orderDetailInfo.getEsc_orderid());
        headBodyMap.put("cancelReason", cancelReason);
        Api.getYlxdServiceServer().cancelOrder(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderCancelModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(OrderCancelModel orderCancelModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(orderCancelModel.getCode())) {
                                // The order can no longer be cancelled, and by default becomes
                                // deletable.
                                orderDetailInfo.setIsCanCancel("0");
                                orderDetailInfo.setIsCanDelete("1");

                                // A non-empty data string means the cancellation awaits merchant
                                // review. Deletion is switched back off, the audit detail flag is
                                // set and the status text says the merchant must review. For
                                // example, data "x" ends with isCanDelete "0", while empty data
                                // keeps isCanDelete "1" and sets order status "1" instead. The
                                // order of these setters matters, because 261 overrides 258.
                                if (ValueUtils.isStrNotEmpty(orderCancelModel.getData())) {
                                    orderDetailInfo.setIsCanDelete("0");
                                    orderDetailInfo.setQueryAuditDetailFlag("1");
                                    orderDetailInfo.setMerchantAuditStatusDes("等待商家审核");
                                } else {
                                    orderDetailInfo.setOrder_status("1");
                                }
                                // Refreshes the row only after the model reflects one of the two
                                // outcomes above.
                                getV().refreshAfterCancelOrder(position);
                            } else {
                                ToastUtil.showShort(orderCancelModel.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 删除订单
     *
     * @param userInfo
     * @param position
     */
    public void deleteOrder(UserInfo userInfo, OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, final int position) {

        // Signed with the logged-in user from AppManager, while the body's userID comes from the
        // userInfo argument, so the caller decides which user id is sent.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("userID", userInfo.getUsrOnlyid());
        headBodyMap.put("escOrderId", orderDetailInfo.getEsc_orderid());
        Api.getYlxdServiceServer().deleteOrder(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(baseModel.getCode())) {
                                // On success the view removes the order at this position; the
                                // order model itself is not changed here.
                                getV().deleteOrder(position);
                            } else {
                                ToastUtil.showShort(baseModel.getMessage());
                            }

                        }
                    }
                });

    }

    /**
     * 获取支付链接
     *
     * @param infoDetail
     * @param position
     */
    public void getPayUrl(OrderModel.OrderInfo.OrderDetailInfo infoDetail, final int position) {
        // Signed as in confirmOrder. The listing id is read from the first product of the first
        // package, so the order must have at least one package with at least one product.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("escOrderIds", infoDetail.getEsc_orderid());
        headBodyMap.put("businessType", infoDetail.getBusinessType());
        // Only the first listing is sent, even when the order has several packages or products.
        headBodyMap.put("listingId", infoDetail.getDelevery().get(0).getPrd().get(0).getListing_id());
        Api.getYlxdApiServer().getPayUrl(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))

                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PayUrlModel payUrlModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(payUrlModel.getCode())) {
                                // A "0000" response with an empty pay URL does nothing visible: no
                                // page opens and no toast appears.
                                String payUrl = payUrlModel.getData().getPayUrl();
                                if (ValueUtils.isStrNotEmpty(payUrl)) {
                                    // Opens the pay URL in the business web view with a title,
                                    // passing the order position under order_detail_position and
                                    // launching with request code 4108.
                                    Router.newIntent(getV())
                                            .to(MyBusinessWebView.class)
                                            .putString("load_url", payUrl)
                                            .putString("needTitle", "true")
                                            .putString("title", "支付")
                                            .putInt("order_detail_position", position)
                                            .requestCode(4108)
                                            .launch();
                                }
                            } else {
                                ToastUtil.showShort(payUrlModel.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 获取支付链接
     */
    public void getPayUrl(String orderId, String businessType, String listId, final int position) {
        // Same request and result handling as the other getPayUrl overload, but the order id,
        // business type and listing id come in as arguments, so no order model is needed.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("escOrderIds", orderId);
        headBodyMap.put("businessType", businessType);
        headBodyMap.put("listingId", listId);
        // Sends the order id under the plural key escOrderIds, as the other overload does.
        Api.getYlxdApiServer().getPayUrl(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))

                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PayUrlModel payUrlModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(payUrlModel.getCode())) {
                                String payUrl = payUrlModel.getData().getPayUrl();
                                if (ValueUtils.isStrNotEmpty(payUrl)) {
                                    Router.newIntent(getV())
                                            .to(MyBusinessWebView.class)
                                            .putString("load_url", payUrl)
                                            .putString("needTitle", "true")
                                            .putString("title", "支付")
                                            .putInt("order_detail_position", position)
                                            .requestCode(4108)
                                            .launch();
                                }
                            } else {
                                ToastUtil.showShort(payUrlModel.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 获取物流信息
     *
     * @param singlePackageInfo
     */
    public void getExpressData(OrderModel.OrderInfo.OrderPackageInfo singlePackageInfo) {
        // Signed as in confirmOrder. The body identifies the shipment by the package's logistics
        // id and code and its package id, with orderBy fixed to "0".
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("expressId", singlePackageInfo.getLogisticsId());
        headBodyMap.put("expressCode", singlePackageInfo.getLogisticsCode());
        headBodyMap.put("packageNum", singlePackageInfo.getPackage_id());
        headBodyMap.put("orderBy", "0");
        Api.getYlxdServiceServer().getExpressData(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))

                .subscribe(new ApiSubscriber<ExpressDetailModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(ExpressDetailModel expressDetailModel) {
                        if (!currentPageFinished()) {
                            // On success the whole express model goes to the view; otherwise the
                            // server message is toasted.
                            if ("0000".equals(expressDetailModel.getCode())) {
                                getV().setExpressData(expressDetailModel);
                            } else {
                                ToastUtil.showShort(expressDetailModel.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Hook from BasePresent; the preview URL reaches the view only while the page is alive.
     */
    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }

    }

    /**
     * Left empty, so share info delivered to this presenter has no effect on this screen.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    /**
     * 获取车品订单信息
     *
     * @param escOrderId
     */
    public void getCarOrderDetailQr(String escOrderId) {
        // Signed as in confirmOrder. The body sends the order id with the fixed scene code "0002".
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("orderId", escOrderId);
        headBodyMap.put("sceneCode", "0002");
        Api.getYlxdApiServer().getCarOrderDetailQr(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CarOrderDetailQrModel>() {
                    // Failures are ignored; only a non-"0000" response produces a toast.
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(CarOrderDetailQrModel carOrderModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(carOrderModel.getCode())) {
                                getV().setCarOrderQr(carOrderModel);
                            } else {
                                ToastUtil.showShort(carOrderModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * onCreate方法回调
     */
    public void onCreate() {
        // Subscribes the view to withdraw-claim events on the RxBus, skipping this if the page is
        // already finishing.
        if (!currentPageFinished()) {
            RxBusManager.subscribeDetailWithdrawClaim(getV());
        }
    }

    /**
     * onDestroy方法回调
     */
    public void onDestroy() {
        // Unsubscribes without checking page state, so it should always be called from the view's
        // onDestroy to pair with onCreate.
        RxBusManager.unsubscribeDetailWithdrawClaim(getV());
    }

    /**
     * Signed as in confirmOrder; the body holds only the order's esc order id.
     */
    public void orderNotice(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo) {
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("escOrderId", orderDetailInfo.getEsc_orderid());
        // A progress dialog is shown while the request runs. Errors show a toast.
        Api.getYlxdApiServer().orderNotice(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Success and message are handled independently: a "0000" reply calls
                        // orderNoticeOk, and any non-empty message is toasted whatever the code. A
                        // success with a message therefore produces both.
                        if (!currentPageFinished()) {
                            if ("0000".equals(baseModel.getCode())) {
                                getV().orderNoticeOk();
                            }
                            if (ValueUtils.isStrNotEmpty(baseModel.getMessage())) {
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Unsigned request keyed only by the project code. It uses the transformer without lifecycle
     * binding, so the currentPageFinished check in onNext is what keeps a finished page from being
     * updated.
     */
    public void getFourSAddressInfo(String projectCode) {
        Api.getYlxdStaticServer()
                .getFourSAddressInfo(projectCode)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<FourSAddressModel>() {
                    @Override
                    public void onNext(FourSAddressModel fourSAddressModel) {
                        // The model is passed to the view whatever its code, so the view must cope
                        // with a failed or empty result. Errors are ignored.
                        if (!currentPageFinished()) {
                            getV().setFourSAddress(fourSAddressModel);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    /**
     * 获取商家电话
     * 防止短时间内频繁发出查询商家的网络请求，所以将查询到的商家电话暂时记录下来
     *
     * @param orderDetailInfo
     */
    public void getMerchantInfo(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo) {
        // A cached phone skips the request entirely. An empty cached value does not count, so a
        // merchant whose registered phone came back empty is queried again on each call.
        if (ValueUtils.isStrNotEmpty(phone)) {
            getV().showPhoneCallDialog(phone);
            return;
        }
        // The seller id is sent as a separate argument to the API rather than in a body map.
        String sellerId = orderDetailInfo.getSellerOnlyid();
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signed as in confirmOrder.
        Api.getYlxdApiServer().getMerchantInfo(headMap, sellerId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderMerchantInfo>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(OrderMerchantInfo orderMerchantInfo) {
                        // Needs both a "0000" code and non-null data. The phone is cached before
                        // the dialog is shown, so a second tap reuses it. Unlike most callbacks
                        // here, this one does not check currentPageFinished.
                        if ("0000".equals(orderMerchantInfo.getCode()) && orderMerchantInfo.getData() != null) {
                            phone = orderMerchantInfo.getData().getRegistPhone();
                            getV().showPhoneCallDialog(orderMerchantInfo.getData().getRegistPhone());
                        } else if (ValueUtils.isStrNotEmpty(orderMerchantInfo.getMessage())) {
                            ToastUtil.showShort(orderMerchantInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取在线客服 店铺信息
     */
    public void getConnectSellerInfo(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo) {
        // Signed as in confirmOrder. The body sends the seller id as merchantId together with the
        // order's tag string.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sellerId = orderDetailInfo.getSellerOnlyid();
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("merchantId", sellerId);
        headBodyMap.put("orderTag", orderDetailInfo.getOrderTag());
        Api.getYlxdServiceServer()
                .getConnectSellerInfo(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ConnectSellerModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(ConnectSellerModel connectSellerModel) {
                        // A seller dialog appears only for a "0000" reply with non-empty data.
                        // Otherwise the message is toasted if present, and errors are ignored.
                        if ("0000".equals(connectSellerModel.getCode()) && ValueUtils.isNotEmpty(connectSellerModel.getData())) {
                            getV().showSellerDialog(connectSellerModel.getData());
                        } else if (ValueUtils.isStrNotEmpty(connectSellerModel.getMessage())) {
                            ToastUtil.showShort(connectSellerModel.getMessage());
                        }

                    }
                });
    }

    /**
     * 获取多门店订单信息
     *
     * @param orderInfo
     * @param handlePosition
     */
    public void getMultiStoreOrder(@NonNull final OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int handlePosition) {
        // Signed as in confirmOrder. The body's user id comes from the logged-in user, unlike
        // deleteOrder, which takes it from an argument.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headBodyMap = new HashMap<>();
        headBodyMap.put("userID", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        headBodyMap.put("escOrderId", orderInfo.getEsc_orderid());
        Api.getYlxdApiServer().
                getMultiStoreOrder(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<MultiStoreOrderInfo>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(MultiStoreOrderInfo multiStoreOrderInfo) {
                        // Each early return leaves the screen unchanged: a finished page, a null
                        // response or a non-"0000" code shows nothing.
                        if (currentPageFinished()) {
                            return;
                        }
                        if (multiStoreOrderInfo == null || !"0000".equals(multiStoreOrderInfo.getCode())) {
                            return;
                        }
                        // The original order and the row position are passed back with the
                        // response, so the dialog can act on the row that started the request.
                        getV().showMultiStoreOrderDialog(orderInfo, handlePosition, multiStoreOrderInfo);
                    }
                });
    }
    /**
     * 优惠券获取详细信息
     */
    public void getCouponDetailInfo(String orderId, String codeNumber) {
        // Signed as in confirmOrder. Unlike most requests here, no progress dialog is attached, so
        // the lookup runs without blocking the screen.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String token = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), token);
            SortedMap<String, Object> insideSortedMap = new TreeMap<>();
            insideSortedMap.put("X-EMP-TIMESTAMP", token);
            insideSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            insideSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String nowSign = EncryptUtils.getFeedbackSign(key, insideSortedMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", nowSign);
            headMap.put("X-Emp-Timestamp", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> headBodyMap = new HashMap<>();
        // The codeNumber argument is sent as buyerId next to the order id.
        headBodyMap.put("buyerId", codeNumber);
        headBodyMap.put("escOrderId", orderId);
        Api.getYlxdApiServer()
                .getCouponDetailInfo(headMap, headBodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<SingleOrderDetailInfo>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(SingleOrderDetailInfo orderDetailInfo) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Only a "0000" reply with non-null data updates the view's order; any
                        // other reply and any error are ignored silently.
                        if ("0000".equals(orderDetailInfo.getCode())
                                && orderDetailInfo.getData() != null) {
                            getV().updateOrderInfo(orderDetailInfo.getData());
                        }
                    }
                });
    }
}
