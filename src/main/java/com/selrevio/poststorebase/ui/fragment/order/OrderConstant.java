/*
 * String constants for order screens: order type codes, order status codes, an order type value,
 * and key names for passing order data, the chosen type, status and selected position.
 */
package com.selrevio.poststorebase.ui.fragment.order;

public class OrderConstant {

    //订单类型
    public static final String MY_ORDER_ONLY = "2"; //我的订单
    /**
     * CUSTOM_ORDER and WAIT_PAY_ORDER_STATUS share the value "3", so a value alone does not tell a
     * type from a status. The type and status are therefore kept under separate keys, ORDER_BELONG
     * and ORDER_STATUS.
     */
    public static final String CUSTOM_ORDER = "3"; //客户订单

    public static final String ALL_ORDER_STATUS = "";
    public static final String WAIT_PAY_ORDER_STATUS = "3"; //待付款
    public static final String WAIT_DELIVER_ORDER_STATUS = "4";// 待发货
    public static final String WAIT_RECEIPT_ORDER_STATUS = "5";//待收货

    public static final String ORDER_TYPE_3108 = "3108";

    public static final String ORDER_DETAIL_PAY = "order_detail_pay";
    public static final String ORDER_DETAIL_DELETE = "order_detail_delete";
    public static final String ORDER_DETAIL_POSITION = "order_detail_position";


    public static final String ORDER_PACKAGE_INFO = "orderPackageInfo";  //订单下的物流信息
    public static final String ORDER_DETAIL_INFO = "orderDetailInfo";  //订单信息
    public static final String DELIVER_FLAG = "myListingDeliverFlag";
    public static final String SHOW_MY_LISTING = "showMyListing";
    public static final String FRAGMENT_FLAG = "flag";
    public static final String FRAGMENT_POSITION = "fragment";
    public static final String ORDER_BELONG = "order_belong";  //订单所属可以是我的订单 也可以是客户订单
    public static final String ORDER_STATUS = "order_status";  //订单分类  所有订单  待付款  待发货  待收货
    public static final String ORDER_POSITION = "order_position";  //选中的订单下标
}
