/*
 * Maps the order_status code strings "1" to "7" to enum constants and their Chinese labels.
 * value() does the lookup and the static toString(status) gives the display text.
 */
package com.selrevio.poststorebase.utils;

/**
 * 订单状态，code 即接口返回的 order_status
 */
public enum OrderStatus {
    CANCELED("1", "已取消"),
    REFUNDED("2", "已退款"),
    TO_PAY("3", "待付款"),
    TO_PACK("4", "待发货"),
    DELIVERY("5", "待签收"),
    /**
     * CLOSED has the same label as CANCELED, so the displayed text cannot tell the two apart.
     */
    CLOSED("6", "已取消"),
    SIGNED("7", "已签收");

    private final String code;
    private final String text;

    OrderStatus(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * code 对应的状态；没有对应时返回 null
     */
    public static OrderStatus value(String code) {
        for (OrderStatus status : values()) {
            // Linear scan in declaration order. A null or unknown code matches nothing, because
            // status.code is never null.
            if (status.code.equals(code)) {
                return status;
            }
        }
        return null;
    }

    /**
     * 状态的中文名；null 返回 ""
     */
    public static String toString(OrderStatus status) {
        return status == null ? "" : status.text;
    }
}
