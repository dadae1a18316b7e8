/*
 * Stand-in for the carrier one-key sign-in SDK's InitListener (not served under this package):
 * the answer to OneKeyLoginManager.init.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    /** code 1000 means ready. */
    void onInitResult(int code, String result);
}
