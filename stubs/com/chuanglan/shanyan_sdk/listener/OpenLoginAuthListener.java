/*
 * Stand-in for the carrier one-key sign-in SDK's OpenLoginAuthListener (not served under this
 * package): whether the sign-in page opened.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    /** code 1000 means the page opened. */
    void onOpenResult(int code, String result);
}
