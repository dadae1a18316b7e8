/*
 * Stand-in for the push SDK's IUmengCallback (not served under this package): the answer to
 * PushAgent.enable and disable.
 */
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
