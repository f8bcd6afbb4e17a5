/*
 * Contract for a payment channel. Callers set a callback, check isAvailable, then call pay; the
 * outcome arrives later through onPayResult with the order, a status and an optional credential.
 */
package com.elnenex.sandbox.pay;

import android.app.Activity;

public interface PaymentGateway {
    interface Callback {
        void onPayResult(PayContract.PayOrder order, PayContract.PayStatus payStatus, PayContract.PayCredential credential);
    }
    boolean isAvailable();
    void setCallback(Callback callback);
    void pay(Activity activity, PayContract.PayOrder order);
}
