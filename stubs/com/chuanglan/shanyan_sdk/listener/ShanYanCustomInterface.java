/*
 * Stand-in for the carrier one-key sign-in SDK's click callback of a view the app adds to the
 * sign-in page (not served under this package).
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
