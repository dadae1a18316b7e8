/*
 * Stand-in for the push SDK's vendor channel for one phone maker (not served under this package):
 * there is no vendor push service here, so messages reach the app through PushAgent only.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {

    private MiPushRegistar() {
    }

    /** Nothing to register with: the device has no such vendor push service. */
    public static void register(Context context, String appId, String appKey) {
    }
}
