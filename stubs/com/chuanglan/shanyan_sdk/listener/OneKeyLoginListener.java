/*
 * Stand-in for the carrier one-key sign-in SDK's OneKeyLoginListener (not served under this
 * package): the outcome of the sign-in page.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    /** code 1000 with a JSON result holding "token", or 1011 when the user left the page. */
    void onLoginResult(int code, String result);
}
