/*
 * Stand-in for the bank-card payment SDK's UPPayAssistEx (not served under this package). There is
 * no payment control here: a payment answers the activity, through onActivityResult with request
 * code 10, that it was not paid (pay_result "fail"), and the secure-element wallet query answers
 * that no wallet is available.
 */
package com.unionpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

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

    private static void answerUnpaid(Activity activity) {
        Intent result = new Intent().putExtra("pay_result", "fail");
        PendingIntent answer = activity.createPendingResult(REQUEST_PAY, result,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        try {
            answer.send();
        } catch (PendingIntent.CanceledException e) {
            // A one-shot intent made just now is not cancelled.
        }
    }
}
