/*
 * Outcome of a payment as passed to H5PayUtil.onPayResult.
 */
package com.selrevio.poststorebase.utils.pay;

/**
 * 支付结果
 */
public enum PayResultStatus {
    Success,
    Cancel,
    Failure
}
