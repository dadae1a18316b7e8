/*
 * Connects the views of OrderDetailActivity's layout to the activity's fields and routes the
 * clickable ones to its single click handler. The constructor looks up each id under a root view,
 * checks its type, assigns it to the matching field on the target and, for clickable ids, installs
 * a listener that forwards to target.onViewClicked. Clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners. unbind clears both the target's fields and
 * the listeners, and it can run only once per binding.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private OrderDetailActivity target;

  /**
   * The fourteen fields below hold the views that got a click listener, so unbind can still reach
   * them after the activity's own fields have been cleared.
   */
  private View tvOrderGroupView;
  private View tvOrderCancelProgressView;
  private View tvOrderExpressView;
  private View tvOrderCancelView;
  private View tvOrderDeleteView;
  private View tvGoPayView;
  private View tvConfirmReceiptView;
  private View tvGoCommentView;
  private View llOrderTransportationView;
  private View tvOrderConnectBuyerView;
  private View tvOrderConnectSellerView;
  private View tvCopyOrderNoView;
  private View tvOrderNoticeView;
  private View tvGotoPublicView;

  /**
   * Uses the window's decor view as the search root, so every id below must already be inflated
   * into the activity's window when this runs, or the first missing lookup fails.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // The target is stored before any lookup so that unbind has a reference to clear later.
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is absent; the description
    // string names the field and method only so that the failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_order_group, "field 'tvOrderGroup' and method 'onViewClicked'");
    // castView checks that the found view is a TextView; if the layout declared tv_order_group as
    // some other widget type, binding stops here with a message naming tvOrderGroup.
    target.tvOrderGroup = Utils.castView(view, R.id.tv_order_group, "field 'tvOrderGroup'", TextView.class);
    tvOrderGroupView = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread has run
    // again. Every clickable view forwards to the same target.onViewClicked, so that method has to
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_cancel_progress, "field 'tvOrderCancelProgress' and method 'onViewClicked'");
    target.tvOrderCancelProgress = Utils.castView(view, R.id.tv_order_cancel_progress, "field 'tvOrderCancelProgress'", TextView.class);
    tvOrderCancelProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_express, "field 'tvOrderExpress' and method 'onViewClicked'");
    target.tvOrderExpress = Utils.castView(view, R.id.tv_order_express, "field 'tvOrderExpress'", TextView.class);
    tvOrderExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tvOrderCancel' and method 'onViewClicked'");
    target.tvOrderCancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tvOrderCancel'", TextView.class);
    tvOrderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_delete, "field 'tvOrderDelete' and method 'onViewClicked'");
    target.tvOrderDelete = Utils.castView(view, R.id.tv_order_delete, "field 'tvOrderDelete'", TextView.class);
    tvOrderDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onViewClicked'");
    target.tvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    tvGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_receipt, "field 'tvConfirmReceipt' and method 'onViewClicked'");
    target.tvConfirmReceipt = Utils.castView(view, R.id.tv_confirm_receipt, "field 'tvConfirmReceipt'", TextView.class);
    tvConfirmReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_comment, "field 'tvGoComment' and method 'onViewClicked'");
    target.tvGoComment = Utils.castView(view, R.id.tv_go_comment, "field 'tvGoComment'", TextView.class);
    tvGoCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call, and they are not stored here because unbind has no listener to remove
    // from them.
    target.llHandleOrder = Utils.findRequiredViewAsType(source, R.id.ll_handle_order, "field 'llHandleOrder'", LinearLayout.class);
    target.llWaybillDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_waybill_detail_bottom, "field 'llWaybillDetailBottom'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_status_title, "field 'tvOrderStatusTitle'", TextView.class);
    target.tvOrderStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_order_status_content, "field 'tvOrderStatusContent'", TextView.class);
    target.tvTransportationCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tv_transportation_current_address, "field 'tvTransportationCurrentAddress'", TextView.class);
    target.tvTransportationTime = Utils.findRequiredViewAsType(source, R.id.tv_transportation_time, "field 'tvTransportationTime'", TextView.class);
    target.llConsumerMessage = Utils.findRequiredViewAsType(source, R.id.ll_consumer_message, "field 'llConsumerMessage'", LinearLayout.class);
    // A LinearLayout can be clickable too; it follows the same find, cast, remember and listen
    // path as the clickable TextViews.
    view = Utils.findRequiredView(source, R.id.ll_order_transportation, "field 'llOrderTransportation' and method 'onViewClicked'");
    target.llOrderTransportation = Utils.castView(view, R.id.ll_order_transportation, "field 'llOrderTransportation'", LinearLayout.class);
    llOrderTransportationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups are interleaved in this order, but order does not matter, because each one is
    // independent and any single missing id stops the constructor.
    target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_order_user, "field 'tvOrderUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_connect_buyer, "field 'tvOrderConnectBuyer' and method 'onViewClicked'");
    target.tvOrderConnectBuyer = Utils.castView(view, R.id.tv_order_connect_buyer, "field 'tvOrderConnectBuyer'", TextView.class);
    tvOrderConnectBuyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_user_address, "field 'tvOrderUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_connect_seller, "field 'tvOrderConnectSeller' and method 'onViewClicked'");
    target.tvOrderConnectSeller = Utils.castView(view, R.id.tv_order_connect_seller, "field 'tvOrderConnectSeller'", TextView.class);
    tvOrderConnectSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOrderList = Utils.findRequiredViewAsType(source, R.id.ll_order_list, "field 'llOrderList'", LinearLayout.class);
    target.tvOrderDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_num, "field 'tvOrderDetailNum'", TextView.class);
    target.tvOrderDetailTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_total_price, "field 'tvOrderDetailTotalPrice'", TextView.class);
    target.tvOrderDetailExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_express_fee, "field 'tvOrderDetailExpressFee'", TextView.class);
    target.tvOrderDetailPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_amount, "field 'tvOrderDetailPayAmount'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_order_no, "field 'tvCopyOrderNo' and method 'onViewClicked'");
    target.tvCopyOrderNo = Utils.castView(view, R.id.tv_copy_order_no, "field 'tvCopyOrderNo'", TextView.class);
    tvCopyOrderNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_notice, "field 'tvOrderNotice' and method 'onViewClicked'");
    target.tvOrderNotice = Utils.castView(view, R.id.tv_order_notice, "field 'tvOrderNotice'", TextView.class);
    tvOrderNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_public, "field 'tvGotoPublic' and method 'onViewClicked'");
    target.tvGotoPublic = Utils.castView(view, R.id.tv_goto_public, "field 'tvGotoPublic'", TextView.class);
    tvGotoPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_title, "field 'tvPayAmountTitle'", TextView.class);
    // The layout must declare this id as UleImageView or a subclass, or the type check fails; a
    // plain ImageView would not pass.
    target.ivOrderDetailQrCode = Utils.findRequiredViewAsType(source, R.id.iv_order_detail_qr_code, "field 'ivOrderDetailQrCode'", UleImageView.class);
    target.llOrderDetailQrCode = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_qr_code, "field 'llOrderDetailQrCode'", LinearLayout.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvCarShopName = Utils.findRequiredViewAsType(source, R.id.tv_car_shop_name, "field 'tvCarShopName'", TextView.class);
    target.tvCarShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_shop_address, "field 'tvCarShopAddress'", TextView.class);
    target.ivCarLogo = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'ivCarLogo'", UleImageView.class);
    // rlFours must be a RelativeLayout in the layout; this is the only binding of that type.
    target.rlFours = Utils.findRequiredViewAsType(source, R.id.rl_fours, "field 'rlFours'", RelativeLayout.class);
    target.tvCarInsurance = Utils.findRequiredViewAsType(source, R.id.tv_car_insurance, "field 'tvCarInsurance'", TextView.class);
    target.llCarInsurance = Utils.findRequiredViewAsType(source, R.id.ll_car_insurance, "field 'llCarInsurance'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    // When the constructor finishes, every field on the target is non-null, so activity code that
    // runs afterwards can use them without null checks.
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
  }

  /**
   * Must be called at most once; it needs the state left by a constructor that completed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled before anything else, so a
    // repeated call sees null and throws instead of nulling the fields a second time.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Every field the constructor assigned is set back to null, so the activity stops referencing
    // the views; any field added to the constructor needs a matching line here.
    target.tvOrderGroup = null;
    target.tvOrderCancelProgress = null;
    target.tvOrderExpress = null;
    target.tvOrderCancel = null;
    target.tvOrderDelete = null;
    target.tvGoPay = null;
    target.tvConfirmReceipt = null;
    target.tvGoComment = null;
    target.llHandleOrder = null;
    target.llWaybillDetailBottom = null;
    target.tvOrderStatus = null;
    target.tvOrderStatusTitle = null;
    target.tvOrderStatusContent = null;
    target.tvTransportationCurrentAddress = null;
    target.tvTransportationTime = null;
    target.llConsumerMessage = null;
    target.llOrderTransportation = null;
    target.tvOrderUser = null;
    target.tvOrderConnectBuyer = null;
    target.tvOrderUserAddress = null;
    target.tvOrderConnectSeller = null;
    target.llOrderList = null;
    target.tvOrderDetailNum = null;
    target.tvOrderDetailTotalPrice = null;
    target.tvOrderDetailExpressFee = null;
    target.tvOrderDetailPayAmount = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvOrderPayTime = null;
    target.tvCopyOrderNo = null;
    target.tvOrderNotice = null;
    target.tvGotoPublic = null;
    target.tvPayAmountTitle = null;
    target.ivOrderDetailQrCode = null;
    target.llOrderDetailQrCode = null;
    target.tvCar = null;
    target.tvCarShopName = null;
    target.tvCarShopAddress = null;
    target.ivCarLogo = null;
    target.rlFours = null;
    target.tvCarInsurance = null;
    target.llCarInsurance = null;
    target.tvRemark = null;
    target.llRemark = null;
    target.llDiscount = null;

    // Listeners are removed through the stored views, not through the target's fields, which were
    // just nulled. Removing them drops the anonymous listeners, and with them the references those
    // listeners hold to the activity.
    tvOrderGroupView.setOnClickListener(null);
    tvOrderGroupView = null;
    tvOrderCancelProgressView.setOnClickListener(null);
    tvOrderCancelProgressView = null;
    tvOrderExpressView.setOnClickListener(null);
    tvOrderExpressView = null;
    tvOrderCancelView.setOnClickListener(null);
    tvOrderCancelView = null;
    tvOrderDeleteView.setOnClickListener(null);
    tvOrderDeleteView = null;
    tvGoPayView.setOnClickListener(null);
    tvGoPayView = null;
    tvConfirmReceiptView.setOnClickListener(null);
    tvConfirmReceiptView = null;
    tvGoCommentView.setOnClickListener(null);
    tvGoCommentView = null;
    llOrderTransportationView.setOnClickListener(null);
    llOrderTransportationView = null;
    tvOrderConnectBuyerView.setOnClickListener(null);
    tvOrderConnectBuyerView = null;
    tvOrderConnectSellerView.setOnClickListener(null);
    tvOrderConnectSellerView = null;
    tvCopyOrderNoView.setOnClickListener(null);
    tvCopyOrderNoView = null;
    tvOrderNoticeView.setOnClickListener(null);
    tvOrderNoticeView = null;
    tvGotoPublicView.setOnClickListener(null);
    // After this point the binding holds no views and no target, and this object cannot be used to
    // bind again.
    tvGotoPublicView = null;
  }
}
