/*
 * Stand-in for the push SDK's UTrack (not served under this package): holds the callback type of
 * PushAgent.setAlias.
 */
package com.umeng.message;

public final class UTrack {

    private UTrack() {
    }

    /** The answer to an alias change. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
