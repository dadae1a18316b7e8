/*
 * Shows one order passed in by the launching intent: a status header, the recipient, one row per
 * product grouped by package, the amounts, a logistics summary, and whichever action buttons the
 * order's flags allow. initView renders the order, and network work goes to POrderDetailImpl,
 * whose results come back through the public setters and refresh methods here. Both sides work on
 * mHandleOrder, which is edited in place and returned to the caller on back press, together with
 * the extras collected in the intent field. The "order_belong" extra splits the behaviour: "3"
 * shows a contact-buyer layout, while "2" also drives presenter lifecycle calls and extra lookups.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.CarOrderDetailQrModel;
import com.selrevio.poststorebase.model.ConnectSellerModel;
import com.selrevio.poststorebase.model.ExpressDetailModel;
import com.selrevio.poststorebase.model.FourSAddressModel;
import com.selrevio.poststorebase.model.LiveChatStatusModel;
import com.selrevio.poststorebase.model.MultiStoreOrderInfo;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.POrderDetailImpl;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.OrderStatus;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.CancelOrderDownDialog;
import com.selrevio.poststorebase.widget.dialog.MultiStoreOrderDialog;
import com.selrevio.poststorebase.widget.dialog.UnPaymentDialog;
import com.selrevio.zxing.utils.EncodingHandler;

import java.util.Arrays;
import java.util.List;

/**
 * Screen controller for a single order; as the cancel dialog's listener it receives the chosen
 * reason in cancelOrder and forwards it to the presenter.
 */
public class OrderDetailActivity extends BaseSwipeBackActivity<POrderDetailImpl> implements CancelOrderDownDialog.CancelOrderConfirmListener {

    @BindView(R.id.l_order_detail_list)
    LinearLayout llOrderList;
    @BindView(R.id.tv_order_detail_total_price)
    TextView tvOrderDetailTotalPrice;
    @BindView(R.id.tv_order_detail_express_fee)
    TextView tvOrderDetailExpressFee;
    @BindView(R.id.tv_pay_amount_title)
    TextView tvPayAmountTitle;
    @BindView(R.id.tv_order_detail_pay_amount)
    TextView tvOrderDetailPayAmount;
    @BindView(R.id.tv_order_detail_num)
    TextView tvOrderDetailNum;
    @BindView(R.id.ll_waybill_detail_bottom)
    LinearLayout llWaybillDetailBottom;
    @BindView(R.id.tv_order_delete)
    TextView tvOrderDelete;
    @BindView(R.id.tv_order_cancel)
    TextView tvOrderCancel;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tv_confirm_receipt)
    TextView tvConfirmReceipt;
    @BindView(R.id.tv_go_comment)
    TextView tvGoComment;
    @BindView(R.id.tv_order_connect_buyer)
    TextView tvOrderConnectBuyer;
    @BindView(R.id.tv_order_connect_seller)
    TextView tvOrderConnectSeller;
    @BindView(R.id.tv_order_status_title)
    TextView tvOrderStatusTitle;
    @BindView(R.id.tv_order_status_content)
    TextView tvOrderStatusContent;
    @BindView(R.id.tv_order_express)
    TextView tvOrderExpress;
    @BindView(R.id.tv_transportation_current_address)
    TextView tvTransportationCurrentAddress;
    @BindView(R.id.tv_transportation_time)
    TextView tvTransportationTime;
    @BindView(R.id.tv_order_user)
    TextView tvOrderUser;
    @BindView(R.id.tv_order_user_address)
    TextView tvOrderUserAddress;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_cancel_progress)
    TextView tvOrderCancelProgress;
    @BindView(R.id.ll_order_transportation)
    LinearLayout llOrderTransportation;
    @BindView(R.id.iv_order_detail_qr_code)
    UleImageView ivOrderDetailQrCode;
    @BindView(R.id.ll_order_detail_qr_code)
    LinearLayout llOrderDetailQrCode;
    @BindView(R.id.rl_fours)
    RelativeLayout rlFours;
    @BindView(R.id.iv_car_logo)
    UleImageView ivCarLogo;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_car_shop_name)
    TextView tvCarShopName;
    @BindView(R.id.tv_car_shop_address)
    TextView tvCarShopAddress;
    @BindView(R.id.ll_car_insurance)
    LinearLayout llCarInsurance;
    @BindView(R.id.tv_car_insurance)
    TextView tvCarInsurance;
    @BindView(R.id.tv_order_notice)
    TextView tvOrderNotice;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_copy_order_no)
    TextView tvCopyOrderNo;
    @BindView(R.id.tv_goto_public)
    TextView tvGotoPublic;
    @BindView(R.id.tv_order_group)
    TextView tvOrderGroup;

    @BindView(R.id.ll_consumer_message)
    LinearLayout llConsumerMessage;
    @BindView(R.id.ll_handle_order)
    LinearLayout llHandleOrder;

    @BindView(R.id.ll_order_detail_discount)
    LinearLayout llDiscount;

    /**
     * Result intent shared by several paths: the refresh methods add "order_position",
     * onActivityResult adds "order_detail_pay", and the back-press callback adds the order and
     * sets it as the result. It is created lazily wherever it is first needed.
     */
    private Intent intent;
    /**
     * Kept so cancelOrder can dismiss the dialog once a reason is chosen; a new instance replaces
     * it on every cancel click.
     */
    private CancelOrderDownDialog mCancelOrderDownDialog;
    /**
     * Filled by setCancelReason from the presenter, or from the bundled resource array when the
     * server list is empty.
     */
    private List<String> mCancelReason;
    /**
     * Both values come from intent extras. mOrderBelong selects which buttons, rows and presenter
     * lookups apply ("2" or "3" are the values the code tests).
     */
    private String mOrderStatus, mOrderBelong;
    /**
     * A "1" here sends the contact-seller button through getMerchantInfo instead of the
     * customer-service web page.
     */
    private String mShowMyListing;
    /**
     * Only a "1" can show the go-to-publish button, and even then the order must also be TO_PACK
     * and carry tag 100013.
     */
    private String myListingDeliverFlag;
    private UserInfo mUserInfo;
    /**
     * The order being shown. Many handlers modify it in place (transport fee, delivery-button
     * flag, status fields), so whoever receives it from the back-press result sees those edits.
     */
    private OrderModel.OrderInfo.OrderDetailInfo mHandleOrder;
    /**
     * Position of the order in the caller's list, or -1 when the extra is missing. It is passed to
     * the presenter and echoed back as "order_position".
     */
    private int mHandlePosition;
    /**
     * Pixel sizes computed once in initData from dp values and then used for every generated
     * product row.
     */
    private int imageWidth; // 图片宽度
    private int imageHeight; // 图片高度
    private int imagePadding; // 图片padding
    private int llPadding;
    /**
     * Created on first use and reused on later calls; see showContactDialog.
     */
    private Dialog contactDialog;
    /**
     * Created once and removed in onDestroy so the dispatcher no longer keeps a reference to this
     * activity.
     */
    private OnBackPressedCallback onBackPressedCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter's own lifecycle hooks are forwarded only for orders whose belong value is
        // "2".
        super.onCreate(savedInstanceState);
        if ("2".equals(mOrderBelong)) {
            getPresenter().onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the onCreate check, so the presenter gets onDestroy only when it also got
        // onCreate for the same belong value.
        if ("2".equals(mOrderBelong)) {
            getPresenter().onDestroy();
        }
        if (onBackPressedCallback != null) {
            onBackPressedCallback.remove();
        }
    }

    /**
     * Starts the asynchronous lookups whose results arrive in setCarOrderQr, setCancelReason,
     * setLiveChatStatus and updateOrderInfo. Nothing is requested when no order was passed in.
     */
    @Override
    protected void updateViews(boolean isSticky) {
        if (mHandleOrder != null && "2".equals(mOrderBelong)) {
            // The QR code is fetched only for orders that are in delivery and tagged 100011; every
            // other order has the QR block hidden right away.
            if (OrderStatus.value(mHandleOrder.getOrder_status()) == OrderStatus.DELIVERY && ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag()) && mHandleOrder.getOrderTag().contains("100011")) {
                getPresenter().getCarOrderDetailQr(mHandleOrder.getEsc_orderid());
            } else {
                llOrderDetailQrCode.setVisibility(View.GONE);
            }

            // Local reasons are requested before the server ones. Because setCancelReason
            // overwrites the list each time, the last non-empty reply is the list the cancel
            // dialog uses.
            getPresenter().getLocalCancelReason();
            getPresenter().getCancelReason();

            getPresenter().getLiveChatStatus(mHandleOrder);

            //优惠
            getPresenter().getCouponDetailInfo(mHandleOrder.getOrder_id(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        } else if (mHandleOrder != null && "3".equals(mOrderBelong)) {
            if (ValueUtils.isStrNotEmpty(mHandleOrder.getBuyerOnlyId())) {
                getPresenter().getCouponDetailInfo(mHandleOrder.getOrder_id(), mHandleOrder.getBuyerOnlyId());
            }
        }
    }

    @Override
    public String logCti() {
        // Page labels returned to the base class for logging: a Chinese display name here and an
        // English key in logCur.
        return "订单详情";
    }

    @Override
    public String logCur() {
        return "OrderDetail";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        // Inflates straight into the base class's content container (attachToRoot is true), so the
        // returned view is that container.
        return LayoutInflater.from(this).inflate(R.layout.activity_order_detail, contentLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar back arrow calls onBackPressed, so it goes through the same dispatcher
        // callback as the system back button and returns the same result.
        mToolBar.setCenterTitle(R.string.order_detail_info)
                .setNavigationWithClick(v -> onBackPressed());

        if (onBackPressedCallback == null) {
            // Every back press, whether from the toolbar or the system, ends here: the possibly
            // edited order is attached to the shared result intent, RESULT_OK is set, and the
            // activity finishes. Any extras added earlier by refresh methods or onActivityResult
            // go back with it.
            onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (intent == null) intent = new Intent();
                    intent.putExtra("orderDetailInfo", mHandleOrder);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            };
        }
        // The callback is created only once, but it is registered on every initData call.
        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);

        imageWidth = ViewUtils.dp2px(context, 82);
        imageHeight = ViewUtils.dp2px(context, 82);
        imagePadding = ViewUtils.dp2px(context, 8);
        llPadding = ViewUtils.dp2px(context, 8);
        mUserInfo = AppManager.getAppManager().getUserInfo();
        // Must run last, because getIntentData ends in initView, which needs the pixel sizes and
        // mUserInfo set above.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The order arrives as a Serializable extra, so this activity gets its own deserialized
        // copy; edits reach the caller only through the result intent.
        mHandleOrder = (OrderModel.OrderInfo.OrderDetailInfo) intent.getSerializableExtra("orderDetailInfo");
        Logger.d(JSONUtil.createJsonString(mHandleOrder));
        // -1 marks a launch without a list position.
        mHandlePosition = intent.getIntExtra("order_detail_position", -1);
        mOrderBelong = intent.getStringExtra("order_belong");
        mOrderStatus = intent.getStringExtra("order_status");
        mShowMyListing = intent.getStringExtra("showMyListing");
        myListingDeliverFlag = intent.getStringExtra("myListingDeliverFlag");
        // Rendering starts here, so the extras are always read before initView uses them.
        initView();
    }

    /**
     * Renders every part that depends only on mHandleOrder and the extras. It is idempotent: it
     * clears and rebuilds the product list and resets visibilities, so the refresh methods call it
     * again after changing the order.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        // With belong "3", contact-buyer is shown and the address line hidden. Otherwise the
        // address is shown, and contact-seller is visible only when a customer-service URL exists;
        // INVISIBLE rather than GONE keeps its space in the bar.
        if ("3".equals(mOrderBelong)) {
            tvOrderConnectBuyer.setVisibility(View.VISIBLE);
            tvOrderUserAddress.setVisibility(View.GONE);
        } else {
            tvOrderConnectBuyer.setVisibility(View.GONE);
            tvOrderUserAddress.setVisibility(View.VISIBLE);

            if (ValueUtils.isNotEmpty(mHandleOrder)) {
                if (ValueUtils.isStrNotEmpty(mHandleOrder.getCustomerService())) {
                    tvOrderConnectSeller.setVisibility(View.VISIBLE);
                } else {
                    tvOrderConnectSeller.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The logistics row and its express button need the first package to have a logistics id,
        // a logistics code and a package id, all three non-empty; if any is missing, both are
        // hidden.
        if (ValueUtils.isNotEmpty(mHandleOrder) && ValueUtils.isListNotEmpty(mHandleOrder.getDelevery()) &&
                ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getLogisticsId()) &&
                ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getLogisticsCode()) &&
                ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getPackage_id())) {
            llOrderTransportation.setVisibility(View.VISIBLE);
            tvOrderExpress.setVisibility(View.VISIBLE);
        } else {
            llOrderTransportation.setVisibility(View.GONE);
            tvOrderExpress.setVisibility(View.GONE);
        }

        // For belong "3", showDeliveryBtn picks the remind-to-ship state: "1" is an enabled
        // button, "2" is a visible but disabled grey one, and anything else hides it. Other
        // belongs never show it.
        if ("3".equals(mOrderBelong)) {
            if ("1".equals(mHandleOrder.getShowDeliveryBtn())) {
                tvOrderNotice.setEnabled(true);
                tvOrderNotice.setBackgroundResource(R.drawable.bg_white_rectangle_2);
                tvOrderNotice.setVisibility(View.VISIBLE);
            } else if ("2".equals(mHandleOrder.getShowDeliveryBtn())) {
                tvOrderNotice.setEnabled(false);
                tvOrderNotice.setBackgroundResource(R.drawable.bg_light_gray_rectangle_2);
                tvOrderNotice.setVisibility(View.VISIBLE);
            } else if ("0".equals(mHandleOrder.getShowDeliveryBtn())) {
                tvOrderNotice.setVisibility(View.GONE);
            } else {
                tvOrderNotice.setVisibility(View.GONE);
            }
        } else {
            tvOrderNotice.setVisibility(View.GONE);
        }

        OrderStatus orderStatus = OrderStatus.value(mHandleOrder.getOrder_status());
        // All three conditions are required: the listing deliver flag "1", status TO_PACK, and tag
        // 100013. For example, the same order in status DELIVERY hides the button.
        if ("1".equals(myListingDeliverFlag) && orderStatus == OrderStatus.TO_PACK && ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag()) && mHandleOrder.getOrderTag().contains("100013")) {
            tvGotoPublic.setVisibility(View.VISIBLE);
        } else {
            tvGotoPublic.setVisibility(View.GONE);
        }

        if (ValueUtils.isNotEmpty(mHandleOrder)) {
            // A full-width ideographic space separates name and phone in these labels, and the
            // date and id prefixes use one after the colon as well.
            tvOrderUser.setText(mHandleOrder.getTransName() + "　　" + mHandleOrder.getTransMobile());
            tvOrderTime.setText("下单时间:　" + mHandleOrder.getCreate_time());
            tvOrderId.setText("订单编号:　" + mHandleOrder.getEsc_orderid());
            if (ValueUtils.isStrNotEmpty(mHandleOrder.getBuyerPayTime())) {
                tvOrderPayTime.setText("支付时间:　" + mHandleOrder.getBuyerPayTime());
            } else {
                tvOrderPayTime.setText("支付时间:　暂无");
            }

            // The address is a plain concatenation of province, city, area, town and street, with
            // no separators.
            tvOrderUserAddress.setText(mHandleOrder.getTransProvince() + mHandleOrder.getTransCity() + mHandleOrder.getTransArea() + mHandleOrder.getTransTown() + mHandleOrder.getTransAddress());
            // removeAllViews stops repeated initView calls from stacking duplicate product lists.
            llOrderList.removeAllViews();
            llOrderList.addView(getOrderListView(mHandleOrder));

            if (ValueUtils.isStrNotEmpty(mHandleOrder.getTransAmount())) {
                // When the formatted fee contains a comma (thousands grouping), the commas are
                // stripped and the digits formatted again, so the fee shows without grouping.
                if (ValueUtils.format2Percentile(mHandleOrder.getTransAmount()).contains(",")) {
                    String transAmount = ValueUtils.format2Percentile(mHandleOrder.getTransAmount()).replace(",", "");
                    tvOrderDetailExpressFee.setText("¥" + ValueUtils.format2Percentile(transAmount));
                } else {
                    tvOrderDetailExpressFee.setText("¥" + ValueUtils.format2Percentile(mHandleOrder.getTransAmount()));
                }
            } else {
                tvOrderDetailExpressFee.setText("¥0.00");
                // An empty fee is written back as "0" on the order itself, so the order returned
                // on back press carries "0" instead of an empty value.
                mHandleOrder.setTransAmount("0");
            }
            tvOrderDetailTotalPrice.setText("¥" + ValueUtils.format2Percentile(mHandleOrder.getProductAmount()));

            if (OrderStatus.TO_PAY == orderStatus) {
                // An unpaid order shows what is still due rather than what was paid. For example,
                // order_amount "100" and pay_amount "30" give 70.0, which is formatted under the
                // "amount to pay" title.
                double actualMoney = ValueUtils.parseDouble(mHandleOrder.getOrder_amount()) - ValueUtils.parseDouble(mHandleOrder.getPay_amount());
                tvPayAmountTitle.setText("待支付金额");
                tvOrderDetailPayAmount.setText("¥" + ValueUtils.format2Percentile(actualMoney));
            } else {
                tvPayAmountTitle.setText("实付金额");
                tvOrderDetailPayAmount.setText("¥" + ValueUtils.format2Percentile(mHandleOrder.getPay_amount()));
            }

            // The item count is the sum of product quantities over all packages; see getOrderNum.
            tvOrderDetailNum.setText(getOrderNum(mHandleOrder));
            if ("3".equals(mOrderBelong)) {
                // For belong "3", the bottom bar appears only when the first package has full
                // logistics ids, and even then cancel, delete and confirm stay hidden. The status
                // title is set directly here because orderHandleShow is not run for this belong.
                if (ValueUtils.isNotEmpty(mHandleOrder) && ValueUtils.isListNotEmpty(mHandleOrder.getDelevery()) &&
                        ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getLogisticsId()) &&
                        ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getLogisticsCode()) &&
                        ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getPackage_id())) {
                    llWaybillDetailBottom.setVisibility(View.VISIBLE);
                    tvOrderCancel.setVisibility(View.GONE);
                    tvOrderDelete.setVisibility(View.GONE);
                    tvConfirmReceipt.setVisibility(View.GONE);
                } else {
                    llWaybillDetailBottom.setVisibility(View.GONE);
                }

                tvOrderStatusTitle.setText(getOrderStatus(mHandleOrder.getOrder_status()));
            } else {
                // For other belongs the bottom bar is always shown, and orderHandleShow decides
                // which buttons it holds and also sets the status title.
                llWaybillDetailBottom.setVisibility(View.VISIBLE);
                orderHandleShow();
            }

            // Three cases for the summary line: no packages shows a placeholder, one complete
            // package starts an express lookup whose result arrives in setExpressData, and several
            // packages show a count. For example, 3 packages give the text "split into 3
            // packages".
            if (ValueUtils.isListEmpty(mHandleOrder.getDelevery())) {
                tvTransportationCurrentAddress.setText("暂无物流信息");
                tvTransportationCurrentAddress.setClickable(false);
            } else if (mHandleOrder.getDelevery().size() == 1) {
                if (ValueUtils.isNotEmpty(mHandleOrder) && ValueUtils.isListNotEmpty(mHandleOrder.getDelevery()) &&
                        ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getLogisticsId()) &&
                        ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getLogisticsCode()) &&
                        ValueUtils.isStrNotEmpty(mHandleOrder.getDelevery().get(0).getPackage_id())) {

                    getPresenter().getExpressData(mHandleOrder.getDelevery().get(0));
                } else {
                    tvTransportationCurrentAddress.setText("暂无物流信息");
                    tvTransportationCurrentAddress.setClickable(false);
                }
            } else if (mHandleOrder.getDelevery().size() > 1) {
                tvTransportationCurrentAddress.setText("该订单已经拆分成" + mHandleOrder.getDelevery().size() + "个包裹，点击“查看物流”可查看详情");
            }

            // The car-shop card is requested only for tag 100011 orders that have a merchant
            // email; setFourSAddress shows it when the reply has data.
            if (ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag()) &&
                    mHandleOrder.getOrderTag().contains("100011") &&
                    ValueUtils.isStrNotEmpty(mHandleOrder.getMerchantUsrEmail())) {
                getPresenter().getFourSAddressInfo(mHandleOrder.getMerchantUsrEmail());
            } else {
                rlFours.setVisibility(View.GONE);
            }

            // Insurance text is shown only for tag 100011 orders that actually carry a car-loan
            // insurance value.
            if (ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag()) &&
                    mHandleOrder.getOrderTag().contains("100011") &&
                    ValueUtils.isStrNotEmpty(mHandleOrder.getCarLoanInsure())) {
                llCarInsurance.setVisibility(View.VISIBLE);
                tvCarInsurance.setText(mHandleOrder.getCarLoanInsure());
            } else {
                llCarInsurance.setVisibility(View.GONE);
            }

            // The buyer's remark row applies only to belong "2".
            if ("2".equals(mOrderBelong) && ValueUtils.isStrNotEmpty(mHandleOrder.getBuyerNote3())) {
                llRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(mHandleOrder.getBuyerNote3());
            } else {
                llRemark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public POrderDetailImpl newPresent() {
        return new POrderDetailImpl();
    }

    /**
     * Presenter callback for the car-shop lookup. With a null model or null data nothing changes;
     * otherwise the card is shown, and each text field is filled only when it is non-empty, so a
     * blank value leaves the previous text.
     */
    public void setFourSAddress(FourSAddressModel model) {
        if (ValueUtils.isNotEmpty(model) && ValueUtils.isNotEmpty(model.getData())) {
            rlFours.setVisibility(View.VISIBLE);
            if (ValueUtils.isStrNotEmpty(model.getData().getStoreAddr())) {
                tvCarShopAddress.setText(model.getData().getStoreAddr());
            }

            if (ValueUtils.isStrNotEmpty(model.getData().getStoreName())) {
                tvCarShopName.setText(model.getData().getStoreName());
            }

            // The logo uses the placeholder drawable, which the image view shows when the URL is
            // empty or fails to load.
            ivCarLogo.load(model.getData().getStoreLogo(), R.drawable.image_place);
        }
    }

    /**
     * One handler for every clickable in the layout. Each branch starts with isFastClick and
     * returns early on a rapid second tap, which also skips the click log at the end.
     */
    @OnClick({R.id.tv_order_group, R.id.tv_order_cancel_progress, R.id.tv_order_express, R.id.tv_order_cancel, R.id.tv_order_delete,
            R.id.tv_go_pay, R.id.tv_confirm_receipt, R.id.tv_go_comment, R.id.tv_order_connect_buyer,
            R.id.tv_order_connect_seller, R.id.tv_copy_order_no, R.id.tv_order_notice, R.id.tv_goto_public, R.id.ll_order_transportation})
    public void onViewClicked(View view) {
        // eventContent stays empty only if an unlisted id reaches here; every listed id sets its
        // own label before the shared log call.
        String eventContent = "";
        // escId is read before branching, so the log call uses the order id as it was when the
        // click began.
        String escId = mHandleOrder.getEsc_orderid();
        int id = view.getId();
        if (id == R.id.tv_order_notice) {
            if (UtilTools.isFastClick()) return;
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("RemindShip", mHandleOrder.getEsc_orderid());
            }

            eventContent = "发货提醒";
            // The success toast is shown as soon as the request is sent, before any reply;
            // orderNoticeOk later marks the flag locally.
            ToastUtil.showShort("提醒卖家发货发送消息成功！");
            getPresenter().orderNotice(mHandleOrder);
        } else if (id == R.id.tv_goto_public) {
            if (UtilTools.isFastClick()) return;
            eventContent = "订单发货";
            Intent intent = UtilTools.getSellerOrderDetailIntent(mHandleOrder.getEsc_orderid());
            // If no installed app can handle the seller order intent, a web page opens through
            // ACTION_VIEW instead.
            if (ValueUtils.isNotEmpty(context.getPackageManager().resolveActivity(intent, 0))) {
                startActivity(intent);
            } else {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.ule.seller"));
                startActivity(viewIntent);
            }
        } else if (id == R.id.tv_order_group) {
            if (UtilTools.isFastClick()) return;
            eventContent = "拼团详情";
            Router.newIntent(context)
                    .to(MyBusinessWebView.class)
                    .putString("load_url", mHandleOrder.getGroupBuyingUrl())
                    .putString("needTitle", "true")
                    .putString("title", "拼团详情")
                    .launch();
        } else if (id == R.id.tv_order_cancel_progress) {
            if (UtilTools.isFastClick()) return;
            eventContent = "取消进度";
            Router.newIntent(context)
                    .to(MyBusinessWebView.class)
                    .putString("load_url", mHandleOrder.getToHtml5URL() + "?escOrderId=" + mHandleOrder.getEsc_orderid())
                    .putString("needTitle", "false")
                    .launch();
        } else if (id == R.id.ll_order_transportation || id == R.id.tv_order_express) {
            if (UtilTools.isFastClick()) return;
            eventContent = "查看运单详情";
            // Exactly one package opens the single-package express screen; zero or several
            // packages open the multi-package screen with the whole order.
            if (ValueUtils.isListNotEmpty(mHandleOrder.getDelevery()) && mHandleOrder.getDelevery().size() == 1) {
                Router.newIntent(context)
                        .to(ExpressActivity.class)
                        .putSerializable("orderPackageInfo", mHandleOrder.getDelevery().get(0))
                        .launch();
            } else {
                Router.newIntent(context)
                        .to(ExpressMoreActivity.class)
                        .putSerializable("orderDetailInfo", mHandleOrder)
                        .launch();
            }
        } else if (id == R.id.tv_order_cancel) {
            if (UtilTools.isFastClick()) return;
            eventContent = "取消订单";
            // Orders that are TO_PACK and tagged 100019 (unless Config.isYlxdyx() is true) cannot
            // be cancelled here. The presenter instead fetches the seller's contact, shown by
            // showSellerDialog. The per-product return button follows the same rule.
            if (OrderStatus.value(mHandleOrder.getOrder_status()) == OrderStatus.TO_PACK
                    && ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag())
                    && mHandleOrder.getOrderTag().contains("100019")
                    && !Config.isYlxdyx()) {
                getPresenter().getConnectSellerInfo(mHandleOrder);
            } else {
                showCancelOrderDialog();
            }
        } else if (id == R.id.tv_order_delete) {
            if (UtilTools.isFastClick()) return;
            eventContent = "订单删除";
            showDeleteDialog();
        } else if (id == R.id.tv_go_pay) {
            if (UtilTools.isFastClick()) return;
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("ToBuy", mHandleOrder.getEsc_orderid());
            }
            eventContent = "去支付";

            // Orders tagged 100020 first fetch the multi-store grouping, which is paid through
            // showMultiStoreOrderDialog. Every other order asks for a pay URL directly.
            if (ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag()) && mHandleOrder.getOrderTag().contains("100020")) {
                getPresenter().getMultiStoreOrder(mHandleOrder, mHandlePosition);
            } else {
                getPresenter().getPayUrl(mHandleOrder, mHandlePosition);
            }
        } else if (id == R.id.tv_confirm_receipt) {
            if (UtilTools.isFastClick()) return;
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("ConfirmOrder", mHandleOrder.getEsc_orderid());
            }
            eventContent = "确认签收";
            showConfirmOrderDialog();
        } else if (id == R.id.tv_go_comment) {
            if (UtilTools.isFastClick()) return;
            eventContent = "去评论";
            Router.newIntent(this)
                    .to(CommentActivity.class)
                    .putSerializable("orderDetailInfo", mHandleOrder)
                    .requestCode(4100)
                    .launch();
        } else if (id == R.id.tv_order_connect_seller) {
            if (UtilTools.isFastClick()) return;
            eventContent = "联系卖家";
            // The merchant-info path is used when the caller set showMyListing to "1" or the order
            // has tag 100013. Otherwise the order's customer-service URL opens in a web view.
            if ("1".equals(mShowMyListing) || (ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag()) && mHandleOrder.getOrderTag().contains("100013"))) {
                getPresenter().getMerchantInfo(mHandleOrder);
            } else {
                Router router = Router.newIntent(this).to(MyBusinessWebView.class)
                        .putString("load_url", mHandleOrder.getCustomerService());
                // isShowBanner "0" hides the web view title, and "1" shows it with the banner
                // name. Any other value adds no title extra and leaves the web view's default.
                if ("0".equals(mHandleOrder.getIsShowBanner())) {
                    router.putString("needTitle", "false");
                } else if ("1".equals(mHandleOrder.getIsShowBanner())) {
                    router.putString("needTitle", "true");
                    router.putString("title", mHandleOrder.getBannerName());
                }
                router.launch();
            }
        } else if (id == R.id.tv_order_connect_buyer) {
            if (UtilTools.isFastClick()) return;
            eventContent = "联系买家";
            // The contact sheet opens only when the recipient mobile is not empty.
            if (ValueUtils.isNotEmpty(mHandleOrder.getTransMobile())) {
                showContactDialog(mHandleOrder.getTransMobile());
            }
        } else if (id == R.id.tv_copy_order_no) {
            if (UtilTools.isFastClick()) return;
            eventContent = "复制订单号";
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service the handler returns here, so the copy click is not
            // logged.
            if (clipboard == null) return;
            ClipData clip = ClipData.newPlainText("", mHandleOrder.getEsc_orderid());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showShort("订单号已复制");
        }
        // Logs the action label, the order id and the current user's id for each click that got
        // this far.
        UleMobileLog.onClick(context, "", eventContent, escId, mUserInfo.getUsrOnlyid());
    }

    /**
     * A new dialog is built on every call with the current reason list, so reasons loaded after an
     * earlier open are picked up.
     */
    private void showCancelOrderDialog() {
        mCancelOrderDownDialog = new CancelOrderDownDialog(context, mCancelReason);
        mCancelOrderDownDialog.setCancelOrderConfirmLisenter(this);
        mCancelOrderDownDialog.show();
    }

    /**
     * Public confirmation before dialing; the positive button hands the number to
     * UtilTools.callSomeOne.
     */
    public void showPhoneCallDialog(final String shopPhone) {
        new AlertDialog
                .Builder(context)
                .setPositiveButton("拨打电话", (dialogInterface, i) -> UtilTools.callSomeOne(context, shopPhone))
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .setTitle("拨打电话")
                .setMessage("请确认是否拨打" + shopPhone)
                .create()
                .show();
    }

    /**
     * A fresh dialog is built each call. Confirming asks the presenter to delete, and on success
     * it is expected to call deleteOrder, which closes this screen.
     */
    private void showDeleteDialog() {
        UnPaymentDialog deleteOrderDialog = new UnPaymentDialog(context, "您确认删除该条订单吗", "确认删除", "暂不删除");
        if (!deleteOrderDialog.isShowing()) {
            deleteOrderDialog.setUnPaymentClickListener(v -> getPresenter().deleteOrder(mUserInfo, mHandleOrder, mHandlePosition));
            deleteOrderDialog.show();
        }
    }

    /**
     * Confirming receipt goes to the presenter with the list position, and its refresh path is
     * refreshAfterConfirmOrder.
     */
    private void showConfirmOrderDialog() {
        UnPaymentDialog confirmOrderDialog = new UnPaymentDialog(context, "温馨提示", "请确认实物商品是否已收到，如未收到及时联系商家了解商品情况哦。", "确认签收", "取消");
        if (!confirmOrderDialog.isShowing()) {
            confirmOrderDialog.setUnPaymentClickListener(v -> getPresenter().confirmOrder(mHandleOrder, mHandlePosition));
            confirmOrderDialog.show();
        }
    }

    /**
     * Presenter callback after a remind-to-ship request. It changes only the model: "2" renders as
     * the disabled button the next time initView runs, and the flag goes back with the order on
     * back press.
     */
    public void orderNoticeOk() {
        mHandleOrder.setShowDeliveryBtn("2");
    }

    /**
     * The sheet offers SMS, call and cancel. It is built once and cached, and its click handlers
     * capture the phone number from that first build. Window size and position are applied again
     * on every show.
     */
    private void showContactDialog(final String shopPhone) {
        if (contactDialog == null) {
            contactDialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
            contactDialog.setContentView(R.layout.dialog_contact_my_customer);
            contactDialog.setCanceledOnTouchOutside(true);
            // 短信联系
            TextView textMessageContact = contactDialog.findViewById(R.id.tv_popularize_qr_code);
            // 电话联系
            TextView textPhoneContact = contactDialog.findViewById(R.id.tv_popularize_link);
            textMessageContact.setText("短信联系");
            textPhoneContact.setText("电话联系");
            // 短信联系
            textMessageContact.setOnClickListener(view -> {
                if (UtilTools.isFastClick()) return;
                UtilTools.sendSMS(context, "", shopPhone);
                contactDialog.dismiss();
            });
            // 电话联系
            textPhoneContact.setOnClickListener(view -> {
                if (UtilTools.isFastClick()) return;
                UtilTools.callSomeOne(context, shopPhone);
                contactDialog.dismiss();
            });
            // 取消
            contactDialog.findViewById(R.id.tv_cancel_popularize)
                    .setOnClickListener(view -> contactDialog.dismiss());

        }
        Window mWindow = contactDialog.getWindow();
        if (ValueUtils.isNotEmpty(mWindow)) {
            mWindow.setGravity(Gravity.BOTTOM);
            Display d = mWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = mWindow.getAttributes(); // 获取对话框当前的参数值
            Point point = new Point();
            d.getSize(point);
            p.width = point.x; // 设置对话框的宽度为屏幕宽度
            // The height is 158dp, plus one pixel, plus the navigation bar height, so the
            // bottom-aligned sheet clears the bar. For example, at density 2 with a 96px bar, 316
            // + 1 + 96 = 413 px.
            p.height = ViewUtils.dp2px(context, 158) + 1 + ImmersionBar.getNavigationBarHeight(context);
            mWindow.setAttributes(p);
            mWindow.setWindowAnimations(R.style.main_menu_animstyle);
        }
        contactDialog.show();

    }


    /**
     * Re-renders from the already updated order and records the position in the shared result
     * intent. The result itself is set only when the user leaves through back press.
     */
    public void refreshAfterConfirmOrder(int orderPosition) {
        initView();

        if (intent == null)
            intent = new Intent();

        intent.putExtra("order_position", orderPosition);
    }

    /**
     * Same as refreshAfterConfirmOrder, but called after a cancellation.
     */
    public void refreshAfterCancelOrder(int orderPosition) {
        initView();

        if (intent == null)
            intent = new Intent();

        intent.putExtra("order_position", orderPosition);
    }

    /**
     * Finishes at once with a new intent rather than the shared field, so only the position and
     * the delete flag return; the back-press callback is bypassed.
     */
    public void deleteOrder(int orderPosition) {
        Intent intent = new Intent();
        intent.putExtra("order_position", orderPosition);
        intent.putExtra("order_detail_delete", true);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called by CancelOrderDownDialog with the chosen reason. The request is sent first, then the
     * dialog is dismissed if it is still showing.
     */
    @Override
    public void cancelOrder(String cancel) {
        getPresenter().cancelOrder(mHandleOrder, cancel, mHandlePosition);
        if (ValueUtils.isNotEmpty(mCancelOrderDownDialog) && mCancelOrderDownDialog.isShowing()) {
            mCancelOrderDownDialog.dismiss();
        }
    }

    /**
     * A null or empty server list falls back to the bundled R.array.order_cancel_reason.
     * Arrays.asList gives a fixed-size list, so callers must not add to or remove from it.
     */
    public void setCancelReason(List<String> cancelReason) {
        if (ValueUtils.isListEmpty(cancelReason)) {
            mCancelReason = Arrays.asList(getResources().getStringArray(R.array.order_cancel_reason));
        } else {
            mCancelReason = cancelReason;
        }
    }

    /**
     * Builds the product list: one vertical row per product, in package order. Each row holds an
     * image with a text column (name, attributes, price and quantity, estimated delivery) and,
     * when allowed, a return button below. 20px white spacers separate products and packages.
     */
    @SuppressLint("SetTextI18n")
    private LinearLayout getOrderListView(OrderModel.OrderInfo.OrderDetailInfo orderInfo) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(params);


        List<OrderModel.OrderInfo.OrderPackageInfo> deliveries = orderInfo.getDelevery();
        // Sizes are read once before each loop, so the loops walk the lists as they are at build
        // time.
        for (int i = 0, deliveriesSize = deliveries.size(); i < deliveriesSize; i++) {
            OrderModel.OrderInfo.OrderPackageInfo delevery = deliveries.get(i);
            List<OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo> products = delevery.getPrd();
            for (int j = 0, productsSize = products.size(); j < productsSize; j++) {
                LinearLayout line = new LinearLayout(context); // 一个商品一行
                // The index is copied into an effectively final local so the click lambda can
                // capture this product's position.
                int position = j;
                line.setOnClickListener(v -> {
                    if (UtilTools.isFastClick()) return;
                    // Tapping a row asks the presenter for a preview URL for that product's
                    // listing id, passing the type argument "2".
                    getPresenter().getGoodsPreviewUrl("2", products.get(position).getListing_id());
                });
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                line.setOrientation(LinearLayout.VERTICAL);
                line.setLayoutParams(lineParams);

                LinearLayout mainView = new LinearLayout(context);
                LinearLayout.LayoutParams mainViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mainView.setOrientation(LinearLayout.HORIZONTAL);
                mainView.setPadding(imagePadding, 0, imagePadding, 0);
                mainView.setLayoutParams(mainViewParams);


                UleImageView image = new UleImageView(context); // 商品图
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                imgParams.setMargins(0, imagePadding, imagePadding, imagePadding); // 四周
                image.setLayoutParams(imgParams);
                mainView.addView(image); // 添加到主view


                LinearLayout mainInfoView = new LinearLayout(context);
                LinearLayout.LayoutParams mainInfoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mainInfoParams.setMargins(0, imagePadding, 0, imagePadding);
                // The column's weight sum is 4, shared by weights of 2 for the name, 1 for the
                // attributes, 1 for price and quantity, and 2 for delivery.
                mainInfoView.setWeightSum(4);
                mainInfoView.setOrientation(LinearLayout.VERTICAL);
                mainInfoView.setLayoutParams(mainInfoParams);

                TextView productName = new TextView(context);
                LinearLayout.LayoutParams productNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                productName.setLayoutParams(productNameParams);
                productName.setTextColor(Color.parseColor("#333333"));
                productName.setTextSize(13);
                productName.setMaxLines(2);
                productName.setEllipsize(TextUtils.TruncateAt.END);
                mainInfoView.addView(productName);

                TextView attrValue = new TextView(context);
                LinearLayout.LayoutParams attrValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                attrValue.setTextColor(Color.parseColor("#999999"));
                attrValue.setTextSize(12);
                attrValue.setMaxLines(1);
                attrValue.setLayoutParams(attrValueParams);
                mainInfoView.addView(attrValue);

                LinearLayout priceAndNum = new LinearLayout(context);
                LinearLayout.LayoutParams priceAndNumParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                priceAndNum.setOrientation(LinearLayout.HORIZONTAL);
                priceAndNum.setLayoutParams(priceAndNumParams);

                TextView productPrice = new TextView(context);
                LinearLayout.LayoutParams productPriceParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 3);
                productPrice.setLayoutParams(productPriceParams);
                productPriceParams.gravity = Gravity.BOTTOM;
                productPrice.setGravity(Gravity.START | Gravity.BOTTOM);
                productPrice.setTextColor(Color.parseColor("#333333"));
                productPrice.setTextSize(13);

                TextView productNum = new TextView(context);
                LinearLayout.LayoutParams productNumParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 2);
                productNum.setGravity(Gravity.END | Gravity.BOTTOM);
                productNumParams.gravity = Gravity.BOTTOM;
                productNum.setLayoutParams(productNumParams);
                productNum.setTextColor(Color.parseColor("#999999"));
                productNum.setTextSize(12);

                TextView estimatedDelivery = new TextView(context);
                LinearLayout.LayoutParams estimatedDeliveryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                estimatedDelivery.setLayoutParams(estimatedDeliveryParams);
                estimatedDelivery.setTextColor(Color.parseColor("#333333"));
                estimatedDelivery.setTextSize(12);
                estimatedDelivery.setMaxLines(1);
                estimatedDelivery.setEllipsize(TextUtils.TruncateAt.END);

                priceAndNum.addView(productPrice);
                priceAndNum.addView(productNum);
                mainInfoView.addView(priceAndNum);
                mainInfoView.addView(estimatedDelivery);

                mainView.addView(mainInfoView);// 添加到主view


                line.addView(mainView);// 添加到线上

                // The return button is added only when belong is not "3" and the product's
                // isCanReplace is exactly "1".
                if (!"3".equals(mOrderBelong) && ValueUtils.isNotEmpty(products.get(j))) {
                    OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo product = products.get(j); // 商品详情
                    String isCanReplace = products.get(j).getIsCanReplace();
                    if (ValueUtils.isStrNotEmpty(isCanReplace) && isCanReplace.equals("1")) { // 是否可退换
                        LinearLayout relation = new LinearLayout(context); // 添加退换货按钮
                        LinearLayout.LayoutParams relationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        relation.setOrientation(LinearLayout.HORIZONTAL);
                        relation.setLayoutParams(relationParams);


                        View back = new View(context);
                        back.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                        TextView returnGoods = new TextView(context);
                        LinearLayout.LayoutParams returnGoodsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        returnGoodsParams.setMargins(0, 0, imagePadding, imagePadding);
                        returnGoods.setLayoutParams(returnGoodsParams);
                        returnGoods.setGravity(Gravity.CENTER);
                        // Padding here is in raw pixels, unlike the dp-based sizes elsewhere in
                        // the row.
                        returnGoods.setPadding(26, 16, 26, 16);
                        returnGoods.setBackgroundResource(R.drawable.bg_white_rectangle_2);
                        returnGoods.setTextSize(12);
                        returnGoods.setText("退换货");
                        returnGoods.setTextColor(Color.parseColor("#333333"));

                        relation.addView(back);
                        relation.addView(returnGoods);
                        returnGoods.setOnClickListener(v -> {
                            if (UtilTools.isFastClick())
                                return;
                            // Same rule as the cancel button: TO_PACK orders tagged 100019 fetch
                            // the seller contact unless Config.isYlxdyx() is true. Otherwise the
                            // refund page opens with the order, package and item ids as query
                            // parameters.
                            if (OrderStatus.value(mHandleOrder.getOrder_status()) == OrderStatus.TO_PACK
                                    && ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag())
                                    && mHandleOrder.getOrderTag().contains("100019")
                                    && !Config.isYlxdyx()) {
                                getPresenter().getConnectSellerInfo(mHandleOrder);
                            } else {
                                Router.newIntent(context)
                                        .to(MyBusinessWebView.class)
                                        .putString("load_url", Config.getRefundUrl() + "?escOrderid=" + orderInfo.getEsc_orderid() + "&deleveryOrderid=" + delevery.getDelevery_order_id() + "&itemid=" + product.getItem_id())
                                        .launch();
                            }
                        });
                        line.addView(relation); // 添加到线上
                    }
                }

                OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo product = products.get(j);
                String product_pic = product.getProduct_pic();
                // When several pictures are joined by "|*|", only the first is loaded. The
                // separator characters are escaped because split takes a regex.
                if (product_pic.contains("|*|")) {// 存在多图时只展示第一张
                    String[] splitPicUri = product_pic.split("\\|\\*\\|");
                    Logger.d("splitPicUri[0] = [" + splitPicUri[0] + "]");
                    image.load(splitPicUri[0]);
                } else {
                    image.load(product_pic);
                }

                // Each text field is filled only when the value passes isStrNotEmptyAndNull;
                // otherwise the view stays blank.
                if (ValueUtils.isStrNotEmptyAndNull(product.getProduct_name())) {
                    productName.setText(product.getProduct_name());
                }

                if (ValueUtils.isStrNotEmptyAndNull(product.getAttributes())) {
                    // Attribute groups separated by "|.|" are shown separated by two spaces.
                    attrValue.setText(product.getAttributes().replace("|.|", "  "));
                }

                if (ValueUtils.isStrNotEmptyAndNull(product.getSal_price())) {
                    productPrice.setText("¥" + ValueUtils.format2Percentile(product.getSal_price()));
                }

                if (ValueUtils.isStrNotEmptyAndNull(product.getProduct_num())) {
                    productNum.setText("x" + product.getProduct_num());
                }

                // Estimated delivery is collapsed when empty, so rows without it take no extra
                // height.
                if (ValueUtils.isStrNotEmpty(product.getEstimatedDeliveryTime())) {
                    estimatedDelivery.setText(product.getEstimatedDeliveryTime());
                    estimatedDelivery.setVisibility(View.VISIBLE);
                } else {
                    estimatedDelivery.setVisibility(View.GONE);
                }

                mainLayout.addView(line);// 添加到总布局上

                // For example, packages with 2 and 1 products give: product, spacer, product,
                // package spacer, product. That is three rows and two spacers, with none after the
                // last.
                if (j < productsSize - 1) { // 每个item添加分隔线（最后一个不加）
                    View divider2 = new View(context);
                    divider2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            20));
                    divider2.setBackgroundColor(Color.parseColor("#ffffff"));
                    mainLayout.addView(divider2);

                }

            }

            if (i < deliveriesSize - 1) { // 每个分组添加分隔线（最后一个不加）
                View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        20));
                divider.setBackgroundColor(Color.parseColor("#ffffff"));
                mainLayout.addView(divider);
            }
        }

        return mainLayout;
    }

    /**
     * Adds up product_num over every product in every package, each value parsed with
     * ValueUtils.parseInt. For example, packages holding quantities 2 and 3 give "5".
     */
    private String getOrderNum(OrderModel.OrderInfo.OrderDetailInfo orderInfo) {
        int num = 0;
        List<OrderModel.OrderInfo.OrderPackageInfo> deliveries = orderInfo.getDelevery();
        for (int j = 0; j < deliveries.size(); j++) {
            for (int i = 0; i < orderInfo.getDelevery().get(j).getPrd().size(); i++) {
                num += ValueUtils.parseInt(orderInfo.getDelevery().get(j).getPrd().get(i).getProduct_num());
            }
        }
        return String.valueOf(num);
    }

    /**
     * Presenter callback for a single-package lookup. The first (newest-listed) trace entry fills
     * the address and time lines. Without trace entries but with a package number, a three-line
     * notice shows company and number and hides the time. Otherwise a waiting message is shown.
     */
    public void setExpressData(ExpressDetailModel expressDetailModel) {
        if (ValueUtils.isNotEmpty(expressDetailModel.getData()) && ValueUtils.isNotEmpty(expressDetailModel.getData().getMap())
                && ValueUtils.isNotEmpty(expressDetailModel.getData().getMap().getExpressData()) && ValueUtils.isListNotEmpty(expressDetailModel.getData().getMap().getExpressData().getMyArrayList())) {
            if (ValueUtils.isNotEmpty(expressDetailModel.getData().getMap().getExpressData().getMyArrayList().get(0))
                    && ValueUtils.isNotEmpty(expressDetailModel.getData().getMap().getExpressData().getMyArrayList().get(0).getMap())) {

                // Content and time are each set only when non-empty, so a missing one keeps the
                // text initView placed there.
                if (ValueUtils.isStrNotEmpty(expressDetailModel.getData().getMap().getExpressData().getMyArrayList().get(0).getMap().getContent())) {
                    tvTransportationCurrentAddress.setText(expressDetailModel.getData().getMap().getExpressData().getMyArrayList().get(0).getMap().getContent());
                }

                if (ValueUtils.isStrNotEmpty(expressDetailModel.getData().getMap().getExpressData().getMyArrayList().get(0).getMap().getDealTime())) {
                    tvTransportationTime.setText(expressDetailModel.getData().getMap().getExpressData().getMyArrayList().get(0).getMap().getDealTime());
                }
            }
        } else if (ValueUtils.isNotEmpty(expressDetailModel.getData()) && ValueUtils.isNotEmpty(expressDetailModel.getData().getMap()) && ValueUtils.isStrNotEmpty(expressDetailModel.getData().getMap().getPackageNo())) {
            // The max-lines limit and the hidden time line are not reset later in this class, so
            // they persist for the rest of the screen's life.
            tvTransportationCurrentAddress.setMaxLines(3);
            String desc = "暂无物流进度" + "\n物流公司：" + expressDetailModel.getData().getMap().getExpressName() + "\n物流单号：" + expressDetailModel.getData().getMap().getPackageNo();
            tvTransportationCurrentAddress.setText(desc);
            tvTransportationTime.setVisibility(View.GONE);
        } else {
            tvTransportationCurrentAddress.setText("暂无物流信息，请耐心等待~");
        }
    }

    /**
     * Maps a numeric status code to a title and also sets the status icon and subtitle as side
     * effects. Codes 1 and 6 both show as cancelled. An empty code becomes "0", matches no case,
     * and returns an empty title with the icon and subtitle unchanged.
     */
    private String getOrderStatus(String os) {
        String orderStatus = "";
        if (ValueUtils.isStrEmpty(os)) {
            os = "0";
        }

        switch (Integer.valueOf(os)) {
            case 3:
                orderStatus = "待付款";
                tvOrderStatus.setBackgroundResource(R.drawable.icon_order_obligation);

                // Only the unpaid subtitle depends on belong: "3" leaves out the prompt to pay.
                if ("3".equals(mOrderBelong)) {
                    tvOrderStatusContent.setText("订单未支付");
                } else {
                    tvOrderStatusContent.setText("订单未支付，请尽快支付");
                }
                break;
            case 4:
                orderStatus = "待发货";
                tvOrderStatus.setBackgroundResource(R.drawable.icon_for_distribution);
                tvOrderStatusContent.setText("商家正在努力发货中");
                break;
            case 5:
                orderStatus = "待签收";
                tvOrderStatus.setBackgroundResource(R.drawable.icon_to_sign_for);
                tvOrderStatusContent.setText("包裹正在赶来的路上");
                break;
            case 1:
                orderStatus = "已取消";
                tvOrderStatus.setBackgroundResource(R.drawable.icon_order_canceled);
                tvOrderStatusContent.setText("您的订单已关闭");
                break;
            case 6:
                orderStatus = "已取消";
                tvOrderStatus.setBackgroundResource(R.drawable.icon_order_canceled);
                tvOrderStatusContent.setText("您的订单已关闭");
                break;
            case 7:
                orderStatus = "已签收";
                tvOrderStatus.setBackgroundResource(R.drawable.icon_order_completed);
                tvOrderStatusContent.setText("您的购物已完成");
                break;
            case 2:
                orderStatus = "已退款";
                tvOrderStatus.setBackgroundResource(R.drawable.icon_order_back);
                tvOrderStatusContent.setText("退货成功，货款将返回原账户");
                break;
        }
        return orderStatus;
    }

    /**
     * Bottom-bar buttons for belongs other than "3". Delete and cancel are hidden only for an
     * explicit "0", so a null flag shows them.
     */
    private void orderHandleShow() {
        if ("0".equals(mHandleOrder.getIsCanDelete()))
            tvOrderDelete.setVisibility(View.GONE);
        else
            tvOrderDelete.setVisibility(View.VISIBLE);

        if ("0".equals(mHandleOrder.getIsCanCancel()))
            tvOrderCancel.setVisibility(View.GONE);
        else
            tvOrderCancel.setVisibility(View.VISIBLE);

        // Boolean.valueOf is true only for "true", ignoring case. "1", null or anything else hides
        // confirm receipt.
        Boolean isConfirmOrder = Boolean.valueOf(mHandleOrder.getIsConfirmOrder());
        if (isConfirmOrder)
            tvConfirmReceipt.setVisibility(View.VISIBLE);
        else
            tvConfirmReceipt.setVisibility(View.GONE);

        // Go-to-pay compares the raw status string with "3", the unpaid code used in
        // getOrderStatus.
        if ("3".equals(mHandleOrder.getOrder_status())) {
            tvGoPay.setVisibility(View.VISIBLE);
        } else {
            tvGoPay.setVisibility(View.GONE);
        }

        //取消进度
        if ("1".equals(mHandleOrder.getQueryAuditDetailFlag())) {
            tvOrderCancelProgress.setVisibility(View.VISIBLE);
        } else {
            tvOrderCancelProgress.setVisibility(View.GONE);
        }

        tvOrderStatusTitle.setText(getOrderStatus(mHandleOrder.getOrder_status()));
    }

    /**
     * The whole data object is serialized to JSON with Gson and encoded as a 112dp QR bitmap. A
     * null model or null data hides the block.
     */
    public void setCarOrderQr(CarOrderDetailQrModel carOrderDetailQrModel) {
        if (ValueUtils.isNotEmpty(carOrderDetailQrModel) && ValueUtils.isNotEmpty(carOrderDetailQrModel.getData())) {
            Bitmap bitmap = EncodingHandler.createQRCode(new Gson().toJson(carOrderDetailQrModel.getData()), ViewUtils.dp2px(this, 112));
            ivOrderDetailQrCode.setImageBitmap(bitmap);
            llOrderDetailQrCode.setVisibility(View.VISIBLE);
        } else {
            llOrderDetailQrCode.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only to belong "2". It writes status "4" into the order and into every package,
     * allows cancel, blocks delete, and hides the cancel-progress link, then re-renders. Status 4
     * shows as awaiting shipment in getOrderStatus.
     */
    public void refreshOrderAfterCancellation() {
        if ("2".equals(mOrderBelong)) {
            if (mHandleOrder == null) {
                return;
            }
            mHandleOrder.setOrder_status("4");
            mHandleOrder.setIsCanCancel("1");
            mHandleOrder.setIsCanDelete("0");
            mHandleOrder.setQueryAuditDetailFlag("0");
            if (ValueUtils.isListNotEmpty(mHandleOrder.getDelevery())) {
                for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : mHandleOrder.getDelevery()) {
                    packageInfo.setOrder_status("4");
                    // The package text comes from OrderStatus, so it matches the enum's wording
                    // for code "4".
                    packageInfo.setOrder_status_text(OrderStatus.toString(OrderStatus.value("4")));
                }
            }
            initView();
        }
    }

    /**
     * Shows the seller's refund tip as the message, with a button that dials the registered phone.
     * The caller must pass non-null data, because both lambdas and the message read from it.
     */
    public void showSellerDialog(ConnectSellerModel.DataBean data) {
        new AlertDialog
                .Builder(context)
                .setPositiveButton("拨打电话", (dialogInterface, i) -> UtilTools.callSomeOne(context, data.getRegistPhone()))
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .setTitle("联系商家")
                .setMessage(data.getRefundTip())
                .create()
                .show();
    }

    /**
     * Switches the contact-seller icon: "online" gets the online drawable and any other status the
     * offline one. A null model or null data leaves the current icon.
     */
    public void setLiveChatStatus(LiveChatStatusModel liveChatStatusModel) {
        if (ValueUtils.isNotEmpty(liveChatStatusModel) && ValueUtils.isNotEmpty(liveChatStatusModel.getData())) {
            if ("online".equals(liveChatStatusModel.getData().getStatus())) {
                tvOrderConnectSeller.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_connect_seller, 0, 0, 0);
            } else {
                tvOrderConnectSeller.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_connect_seller_offline, 0, 0, 0);
            }
        }
    }

    /**
     * Paying the grouped order sends all the group's escOrderIds with the order's business type
     * and the listing id of the first product in the first package.
     */
    public void showMultiStoreOrderDialog(OrderModel.OrderInfo.OrderDetailInfo orderInfo, int position, MultiStoreOrderInfo multiStoreOrderInfo) {
        new MultiStoreOrderDialog(context, multiStoreOrderInfo)
                .setOnGotoPaylistener(() -> getPresenter().getPayUrl(multiStoreOrderInfo.getEscOrderIds(), orderInfo.getBusinessType(), orderInfo.getDelevery().get(0).getPrd().get(0).getListing_id(), position))
                .show();
    }

    /**
     * Clears earlier discount rows so repeated calls don't stack them. The paid amount is replaced
     * by userPayAmount from the server, except on an order awaiting payment, which keeps its
     * outstanding amount.
     */
    public void updateOrderInfo(OrderModel.OrderInfo.OrderDetailInfo data) {
        // The amount is overwritten only for orders not awaiting payment, because initView already
        // put the amount still due there for unpaid ones.
        llDiscount.removeAllViews();
        if (OrderStatus.value(mHandleOrder.getOrder_status()) != OrderStatus.TO_PAY) {
            tvOrderDetailPayAmount.setText("¥" + ValueUtils.format2Percentile(data.getUserPayAmount()));
        }

        // The promotion row is added only when the benefit is non-zero after formatting. A value
        // that formats to "0.00" adds nothing.
        if (!"0.00".equals(ValueUtils.format2Percentile(data.getProBenefits()))) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setPadding(ViewUtils.dp2px(context, 8), ViewUtils.dp2px(context, 5), ViewUtils.dp2px(context, 8), 0);

            ll.addView(getTextViewByName("促销抵扣"));
            ll.addView(getTextViewByAmount(data.getProBenefits()));
            llDiscount.addView(ll);
        }

        // One row per coupon payment, showing its name and its amount as a deduction.
        if (ValueUtils.isListNotEmpty(data.getPayments4Coupon())) {
            for (OrderModel.OrderInfo.OrderPayment item : data.getPayments4Coupon()) {
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ll.setPadding(ViewUtils.dp2px(context, 8), ViewUtils.dp2px(context, 5), ViewUtils.dp2px(context, 8), 0);

                ll.addView(getTextViewByName(item.getName()));
                ll.addView(getTextViewByAmount(item.getAmount()));
                llDiscount.addView(ll);
            }
        }
    }

    /**
     * Right-hand half of a discount row. With weight 1 and zero width it shares the row equally
     * with the name, and it prefixes the formatted amount with a minus and the currency sign.
     */
    private TextView getTextViewByAmount(String value) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tv.setGravity(Gravity.END);
        tv.setTextSize(12);
        tv.setTextColor(getResources().getColor(R.color.ff666666));
        tv.setText("-¥" + ValueUtils.format2Percentile(value));
        return tv;
    }

    /**
     * Left-hand half of a discount row, showing the label text unchanged.
     */
    private TextView getTextViewByName(String value) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tv.setGravity(Gravity.START);
        tv.setTextSize(12);
        tv.setTextColor(getResources().getColor(R.color.ff666666));
        tv.setText(value);
        return tv;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4108 is handled, whatever the resultCode. It marks the shared result
        // intent with a pay flag, which the caller receives on back press.
        if (requestCode == 4108) {
            if (intent == null)
                intent = new Intent();
            intent.putExtra("order_detail_pay", true);
        }
    }

}
