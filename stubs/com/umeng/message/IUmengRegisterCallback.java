/*
 * Stand-in for the push SDK's IUmengRegisterCallback (not served under this package): the answer
 * to PushAgent.register.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
