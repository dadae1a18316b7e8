/*
 * No-op RouterCallback. onBefore always returns false, so no route is intercepted, and onNext and
 * onError do nothing, so a subclass can override only the callbacks it needs.
 */
package com.norvavel.ule.baseframe.router;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

public class SimpleRouterCallback implements RouterCallback {

    @Override
    public boolean onBefore(Context context, Intent[] intents, int i, ActivityOptionsCompat activityOptionsCompat) {
        return false;
    }

    @Override
    public void onError(Context context, Intent[] intents, int i, ActivityOptionsCompat activityOptionsCompat, Throwable throwable) {

    }

    @Override
    public void onNext(Context context, Intent[] intents, int i, ActivityOptionsCompat activityOptionsCompat) {

    }
}
