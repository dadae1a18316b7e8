/*
 * Stand-in for the bank-card payment SDK's UPPayAssistEx (not served under this package). There is
 * no payment control here: a payment answers the activity, through onActivityResult with request
 * code 10, that it was not paid (pay_result "fail"), and the secure-element wallet query answers
 * that no wallet is available.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class UPPayAssistEx {

    /** Request code of the payment's answer to the activity. */
    private static final int REQUEST_PAY = 10;
    private static final String UNAVAILABLE = "payment is not available on this device";

    private UPPayAssistEx() {
    }

    /** Answers activity that trade tn was not paid. */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        answerUnpaid(activity);
    }

    /** Answers activity that trade tn was not paid. */
    public static void startSEPay(Activity activity, String spId, String sysProvider, String tn, String mode, String seType) {
        answerUnpaid(activity);
    }

    /** Answers that the phone has no secure-element wallet to pay with. */
    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        callback.onError("", "", "unavailable", UNAVAILABLE);
    }

    /**
     * Calls the activity's onActivityResult once the main thread is free, as a finished payment
     * screen would.
     */
    private static void answerUnpaid(final Activity activity) {
        final Intent result = new Intent().putExtra("pay_result", "fail");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                        int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_PAY, Activity.RESULT_CANCELED, result);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
