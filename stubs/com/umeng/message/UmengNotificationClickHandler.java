/*
 * Stand-in for the push SDK's UmengNotificationClickHandler (not served under this package): what
 * PushAgent does when the user taps a push notification. The app overrides it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * The tapped notification's message; nothing happens unless the app handles it.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
