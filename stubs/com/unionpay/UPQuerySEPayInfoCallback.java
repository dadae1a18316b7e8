/*
 * Stand-in for the bank-card payment SDK's UPQuerySEPayInfoCallback (not served under this
 * package): the answer to UPPayAssistEx.getSEPayInfo.
 */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {

    /** The phone's secure-element wallet and how many cards it holds. */
    void onResult(String seName, String seType, int cardNumbers, Bundle additionalData);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
