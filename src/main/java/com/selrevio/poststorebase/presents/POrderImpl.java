/*
 * Presenter for an order-list fragment. Each request method builds signed headers from the current
 * user's token and a fresh millisecond timestamp, sends one call through Api, and passes the reply
 * back to the OrderFragment view. Replies go through the default transformer bound to the view,
 * and most also through a progress-dialog transformer tied to the view's activity. The code treats
 * the response code "0000" as success. On success, most handlers change the passed order object in
 * place or call a view callback with the row position; otherwise they show the server message as a
 * toast. onCreate and onDestroy subscribe and unsubscribe the view from the withdraw-claim bus
 * event, so they are meant to be called as a pair.
 */
package com.selrevio.poststorebase.presents;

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
import com.selrevio.poststorebase.ui.fragment.order.OrderFragment;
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
 * @desc 订单Present
 */
public class POrderImpl extends BaseMvpPresent<OrderFragment> {

    /**
     * 订单列表
     */
    public void getOrderList(PageModel pageModel, UserInfo userInfo,String yxdOrderFlag,String isYxdOrderStatus,String showMyListing) {
        //计算Sign
        SortedMap<String, String> headMaps = new TreeMap<>();
        // Signing block, repeated in every request method. One timestamp string feeds the key, the
        // signed map and the Timestamp header, so all three carry the same value.
        try {
            // The current time in milliseconds as a decimal string, taken once and reused, so the
            // key and the headers cannot differ by even one millisecond.
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            // The signing key comes from the token together with the timestamp, so each call gets
            // a different key even for the same user.
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            // A TreeMap keeps the signed entries in ascending key order whatever order they are
            // put in: X-EMP-TIMESTAMP, then X-EMP-TOKEN, then X-EMP-U.
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signature covers the user id as well as the token and timestamp, but the user id
            // is not sent as a header, so it only reaches the request through the signature.
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            // The header names use mixed case, while the signed map uses upper-case names; the two
            // maps are built separately and their names must not be mixed up.
            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            // If any step above throws, the trace is printed and the request still goes out with
            // whatever headers had been put by then, which may be none.
            e.printStackTrace();
        }
        // Request body. Page numbers are turned into strings here, so PageSize 10 and PageIndex 2
        // are sent as "10" and "2".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageSize", String.valueOf(pageModel.PageSize));
        // PageIndex is sent as startIndex exactly as given; no page-to-offset conversion happens
        // here, so the caller decides what the index means.
        hashMap.put("startIndex", String.valueOf(pageModel.PageIndex));
        // The body user id comes from the userInfo argument, while the signature uses the user
        // held by AppManager.
        hashMap.put("userID", userInfo.getUsrOnlyid());
        // Both flags are forwarded unchanged, including null.
        hashMap.put("yxdOrderFlag",yxdOrderFlag);
        hashMap.put("isYxdOrderStatus",isYxdOrderStatus);
        // showMyListing is only added when it is non-empty, so null or "" leaves the key out of
        // the body entirely instead of sending an empty value.
        if (ValueUtils.isStrNotEmpty(showMyListing)){
            hashMap.put("showMyListing",showMyListing);
        }
        Api.getYlxdServiceServer()
                .getOrder(headMaps, hashMap)
                .compose(RxApiUtil.<OrderModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<OrderModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<OrderModel>() {
                    // On failure the view still gets setOrderInfo(null), so the list screen
                    // receives a callback for every request that fails at the network level.
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // The currentPageFinished check keeps the callback from reaching a view
                        // whose page has already closed.
                        if (!currentPageFinished()){
                            getV().setOrderInfo(null);
                        }
                    }

                    @Override
                    public void onNext(OrderModel orderModel) {
                        if (!currentPageFinished()){
                            // A reply with a code other than "0000" shows only a toast.
                            // setOrderInfo is not called in that case, so the view gets no data
                            // callback.
                            if ("0000".equals(orderModel.getCode())) {
                                getV().setOrderInfo(orderModel);
                            } else {
                                ToastUtil.showShort(orderModel.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 获取取消订单原因列表
     */
    public void getCancelReason(){
        // The reason list is read from a URL given by the static-server listener. This call has no
        // progress dialog, so it can run in the background.
        Api.getYlxdStaticServer()
                .getCancelReason(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getCancelReasonUrl())
                .compose(RxApiUtil.<IndexFeatureModel>defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    // A network failure falls back to the reason list bundled in the app
                    // resources.
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (!currentPageFinished()){
                            //使用本地数据
                            getLocalCancelReason();
                        }
                    }

                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        if (!currentPageFinished()) {
                            // The server list is used only if the code is success and the list is
                            // non-empty; every other reply falls back to the local list.
                            if ("0000".equals(indexFeatureModel.getCode())
                                    && ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
                                // Only non-empty attribute1 values are collected. For example,
                                // items with "A", "" and "B" give ["A", "B"]. If every value is
                                // empty, the view gets an empty list and the local fallback is not
                                // used.
                                List<String> data = new ArrayList<>();
                                for (IndexFeatureModel.IndexItemInfo indexItemInfo : indexFeatureModel.getIndexInfo()) {
                                    if (ValueUtils.isStrNotEmpty(indexItemInfo.getAttribute1())) {
                                        data.add(indexItemInfo.getAttribute1());
                                    }
                                }
                                getV().setCancelReason(data);
                            } else {
                                //使用本地数据
                                getLocalCancelReason();
                            }
                        }
                    }
                });
    }

    /**
     * 获取本地取消原因数据
     */
    private void getLocalCancelReason(){
        // Fallback reasons come from the order_cancel_reason string array, shared by the error
        // path and the non-success path.
        String[] items = getV().getResources().getStringArray(R.array.order_cancel_reason);
        // Arrays.asList returns a fixed-size list backed by the array, so the view cannot add to
        // it or remove from it.
        getV().setCancelReason(Arrays.asList(items));
    }

    /**
     * 立即签收订单
     */
    public void confirmOrder(final OrderModel.OrderInfo.OrderDetailInfo orderInfo, int position) {

        // Same signing steps as getOrderList, with a new timestamp and key for this call.
        SortedMap<String, String> headMaps = new TreeMap<>();
        try {
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //调用接口
        Api.getYlxdServiceServer()
                .confirmOrder(headMaps, orderInfo.getEsc_orderid())
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // On failure there is only a toast; the order object and the view are left
                    // unchanged.
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (!currentPageFinished()){
                            // On success the passed order object is changed in place rather than
                            // reloaded, so these fields must match what a fresh server load would
                            // return for a signed order.
                            if ("0000".equals(baseModel.getCode())) {
                                //修改成功后刷新该Item
                                //修改数据源
                                orderInfo.setOrder_status("7");
                                // The flags are stored as strings: "0" and "1" for cancel, audit
                                // and delete, and "false" and "true" for confirm and comment.
                                // Readers of these fields compare against these exact strings.
                                orderInfo.setIsCanCancel("0");
                                orderInfo.setQueryAuditDetailFlag("0");
                                orderInfo.setIsCanDelete("1");
                                orderInfo.setIsConfirmOrder("false");
                                orderInfo.setIsOrderComment("true");
                                // Every package gets status "7" and the text 已签收, the same status
                                // string set on the order above. An order with no packages only
                                // gets its order-level fields updated.
                                if (ValueUtils.isListNotEmpty(orderInfo.getDelevery())) {
                                    for (OrderModel.OrderInfo.OrderPackageInfo orderPackageInfo : orderInfo.getDelevery()) {
                                        orderPackageInfo.setOrder_status("7");
                                        orderPackageInfo.setOrder_status_text("已签收");
                                        if (ValueUtils.isListNotEmpty(orderPackageInfo.getPrd())) {
                                            for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo expressSingleInfo : orderPackageInfo.getPrd()) {
                                                // getOrderTag is called for each product, so
                                                // orderTag must be non-null whenever a package has
                                                // products. Products in orders whose tag contains
                                                // "100011" keep their existing replace flag.
                                                if (!orderInfo.getOrderTag().contains("100011")) {//订单标签含100011时不设置可替换
                                                    expressSingleInfo.setIsCanReplace("1");
                                                }
                                                // Every product is marked as not yet commented, in
                                                // line with the order-level isOrderComment flag set
                                                // to "true".
                                                expressSingleInfo.setIs_comment("false");
                                            }
                                        }
                                    }
                                }
                                //刷新数据
                                getV().refreshAfterConfirmOrder(position);
                            } else {
                                // A non-success reply only shows the server message. Nothing in
                                // the order object changes, and refreshAfterConfirmOrder is not
                                // called.
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, String cancelReason, final int position) {
        // Signed headers for the cancel call, built the same way as in the other methods.
        SortedMap<String, String> headMaps = new TreeMap<>();
        try {
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body sends the order id under orderId and the reason text as chosen, including null
        // or "".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderDetailInfo.getEsc_orderid());
        hashMap.put("cancelReason", cancelReason);

        Api.getYlxdServiceServer()
                .cancelOrder(headMaps, hashMap)
                .compose(RxApiUtil.<OrderCancelModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<OrderCancelModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<OrderCancelModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(OrderCancelModel orderCancelModel) {
                        if (!currentPageFinished()){
                            // On success the order is first marked as not cancellable and
                            // deletable; the branch below may then override the delete flag.
                            if ("0000".equals(orderCancelModel.getCode())) {
                                //刷新数据源-Model
                                orderDetailInfo.setIsCanCancel("0");
                                orderDetailInfo.setIsCanDelete("1");
                                // A non-empty data string sends the order down the work-order
                                // path: delete is turned back to "0", the audit flag is set to "1"
                                // and the waiting-for-merchant-review text is shown, while
                                // order_status is not changed. With empty data, order_status
                                // becomes "1" and the order stays deletable.
                                if (ValueUtils.isStrNotEmpty(orderCancelModel.getData())) {
                                    //走工单流程
                                    orderDetailInfo.setIsCanDelete("0");
                                    orderDetailInfo.setQueryAuditDetailFlag("1");
                                    orderDetailInfo.setMerchantAuditStatusDes("等待商家审核");

                                } else {
                                    //无工单流程
                                    orderDetailInfo.setOrder_status("1");
                                }
                                // The row is refreshed only after the object has been updated, so
                                // the adapter rebinds with the new flags.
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
     */
    public void deleteOrder(UserInfo userInfo, final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, final int position) {
        // Signed headers for the delete call, built the same way as in the other methods.
        SortedMap<String, String> headMaps = new TreeMap<>();
        try {
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user id again comes from the argument, and the order id is sent under escOrderId (a
        // different key than cancelOrder's orderId).
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userID", userInfo.getUsrOnlyid());
        hashMap.put("escOrderId", orderDetailInfo.getEsc_orderid());

        Api.getYlxdServiceServer()
                .deleteOrder(headMaps, hashMap)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (!currentPageFinished()){
                            // On success the view removes the row at position. The order object
                            // itself is not changed, so position must still point at the same row
                            // when the reply arrives.
                            if ("0000".equals(baseModel.getCode())) {
                                //刷新数据源-Model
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
     */
    public void getPayUrl(final OrderModel.OrderInfo.OrderDetailInfo orderInfo,final int position) {
        // Signed headers for the pay-link call, built the same way as in the other methods.
        SortedMap<String, String> headMaps = new TreeMap<>();
        try {
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // escOrderIds takes a single order id here, even though the key name is plural.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("escOrderIds", orderInfo.getEsc_orderid());
        hashMap.put("businessType", orderInfo.getBusinessType());
        // The listing id is taken from the first product of the first package. The order therefore
        // needs at least one package with at least one product; otherwise the lookup throws before
        // any request is sent.
        hashMap.put("listingId", orderInfo.getDelevery().get(0).getPrd().get(0).getListing_id());

        // Pay links use the ApiServer endpoint set, unlike list, confirm, cancel and delete, which
        // use the ServiceServer.
        Api.getYlxdApiServer()
                .getPayUrl(headMaps, hashMap)
                .compose(RxApiUtil.<PayUrlModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PayUrlModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PayUrlModel payUrlModel) {
                        if (!currentPageFinished()) {
                            // On success the reply's data is read without a null check, so a
                            // success reply is expected to carry a data object.
                            if ("0000".equals(payUrlModel.getCode())) {
                                //获取支付链接成功
                                String url = payUrlModel.getData().getPayUrl();
                                // An empty pay URL ends the flow silently, with no toast and no
                                // navigation.
                                if (ValueUtils.isStrNotEmpty(url)) {
                                    //打开支付页面
                                    Router.newIntent(getV().getActivity())
                                            .to(MyBusinessWebView.class)
                                            .putString("load_url", url)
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
                    }
                });

    }

    /**
     * 获取支付链接
     */
    public void getPayUrl(String orderId,String businessType,String listId,final int position) {
        // Signed headers for the pay-link call, built the same way as in the other methods.
        SortedMap<String, String> headMaps = new TreeMap<>();
        try {
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same body keys as the other getPayUrl overload, but the caller passes the listing id
        // directly, so no package or product lists are accessed.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("escOrderIds", orderId);
        hashMap.put("businessType", businessType);
        hashMap.put("listingId", listId);

        // From here on the handling matches the other overload: the same toast on failure, the
        // same web-view launch with request code 4108 and the row position, and no action on an
        // empty URL.
        Api.getYlxdApiServer()
                .getPayUrl(headMaps, hashMap)
                .compose(RxApiUtil.<PayUrlModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PayUrlModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PayUrlModel payUrlModel) {
                        if (!currentPageFinished()) {
                            // A non-success reply shows the server message and opens nothing.
                            if ("0000".equals(payUrlModel.getCode())) {
                                //获取支付链接成功
                                String url = payUrlModel.getData().getPayUrl();
                                if (ValueUtils.isStrNotEmpty(url)) {
                                    //打开支付页面
                                    Router.newIntent(getV().getActivity())
                                            .to(MyBusinessWebView.class)
                                            .putString("load_url", url)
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
                    }
                });

    }

    /**
     * onCreate
     */
    public void onCreate(){
        // The view subscribes only while its page is still active. onDestroy unsubscribes without
        // this check, so calling it is expected even when no subscription was made.
        if (!currentPageFinished()){
            //订阅事件
            RxBusManager.subscribeWithdrawClaim(getV());
        }
    }

    /**
     * onDestroy
     */
    public void onDestroy(){
        //取消订阅
        RxBusManager.unsubscribeWithdrawClaim(getV());
    }

    /**
     * 通知商家发货
     */
    public void orderNotice(final OrderModel.OrderInfo.OrderDetailInfo orderInfo,final int handlePosition) {
        // Signed headers for the notice call, built the same way as in the other methods.
        SortedMap<String, String> headMaps = new TreeMap<>();
        try {
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the order id is sent; the body has no user id.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("escOrderId", orderInfo.getEsc_orderid());

        Api.getYlxdApiServer()
                .orderNotice(headMaps, hashMap)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // Errors show a toast; the view is not changed.
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (!currentPageFinished()) {
                            // orderNoticeOk is called only for success, but the message below is
                            // shown for any reply.
                            if ("0000".equals(baseModel.getCode())) {
                                //刷新数据源-Model
                                getV().orderNoticeOk(handlePosition);
                            }
                            // Any non-empty server message is shown, so a success reply that has a
                            // message gives both the view callback and a toast.
                            if (ValueUtils.isStrNotEmpty(baseModel.getMessage())){
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 询问商家
     */
    public void getConnectSellerInfo(OrderModel.OrderInfo.OrderDetailInfo orderInfo) {
        SortedMap<String, String> headMaps = new TreeMap<>();
        try {
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The seller's id is sent as merchantId together with the order's tag string.
        String strSellerId = orderInfo.getSellerOnlyid();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("merchantId", strSellerId);
        hashMap.put("orderTag", orderInfo.getOrderTag());

        Api.getYlxdServiceServer()
                .getConnectSellerInfo(headMaps,hashMap)
                .compose(RxApiUtil.<ConnectSellerModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ConnectSellerModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ConnectSellerModel>() {
                    // A failed request shows nothing and leaves the view unchanged.
                    @Override
                    public void onError(ResponseThrowable ex) {

                    }

                    @Override
                    public void onNext(ConnectSellerModel connectSellerModel) {
                        // The seller dialog opens only when the code is success and data is
                        // non-empty. Otherwise the message is shown if there is one, and if there
                        // is none, nothing happens.
                        if ("0000".equals(connectSellerModel.getCode()) && ValueUtils.isNotEmpty(connectSellerModel.getData())) {
                            getV().showSellerDialog(connectSellerModel.getData());
                        } else if (ValueUtils.isStrNotEmpty(connectSellerModel.getMessage())){
                            ToastUtil.showShort(connectSellerModel.getMessage());
                        }
                    }
                });
    }


    /**
     * 获取多门店订单
     */
    public void getMultiStoreOrder(@NonNull final OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int handlePosition) {
        // Signed headers for the multi-store call, built the same way as in the other methods.
        SortedMap<String, String> headMaps = new TreeMap<>();
        try {
            String strTimestamp = String.valueOf(System.currentTimeMillis());
            String strToken = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(strToken, strTimestamp);
            SortedMap<String, Object> maps = new TreeMap<>();
            maps.put("X-EMP-TIMESTAMP", strTimestamp);
            maps.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String strSign = EncryptUtils.getFeedbackSign(key, maps);

            headMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMaps.put("X-Emp-Signature", strSign);
            headMaps.put("X-Emp-Timestamp", strTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user id comes from AppManager rather than a parameter, the same source used for the
        // signature.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userID", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        hashMap.put("escOrderId", orderInfo.getEsc_orderid());

        Api.getYlxdApiServer()
                .getMultiStoreOrder(headMaps,hashMap)
                .compose(RxApiUtil.<MultiStoreOrderInfo>defaultTransformer(getV()))
                .compose(RxApiUtil.<MultiStoreOrderInfo>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<MultiStoreOrderInfo>() {
                    // A failed request shows nothing; the view gets no dialog and no toast.
                    @Override
                    public void onError(ResponseThrowable ex) {

                    }

                    @Override
                    public void onNext(MultiStoreOrderInfo multiStoreOrderInfo) {
                        if (!currentPageFinished()) {
                            // A null or non-success reply is ignored without a message. On success
                            // the original order and its row position are passed along with the
                            // reply, so the dialog can act on that row.
                            if (multiStoreOrderInfo != null && "0000".equals(multiStoreOrderInfo.getCode())) {
                                getV().showMultiStoreOrderDialog(orderInfo,handlePosition, multiStoreOrderInfo);
                            }
                        }
                    }
                });

    }
}
