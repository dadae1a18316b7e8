/*
 * Stand-in for the push SDK's vendor channel for one phone maker (not served under this package):
 * there is no vendor push service here, so messages reach the app through PushAgent only.
 */
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    /** Nothing to register with: the device has no such vendor push service. */
    public static void register(Application application) {
    }
}
