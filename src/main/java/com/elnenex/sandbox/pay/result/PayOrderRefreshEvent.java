/*
 * Event pairing one payment order with its status. The constructor takes the status first, then
 * the order.
 */
package com.elnenex.sandbox.pay.result;

import com.elnenex.sandbox.pay.PayContract;

public class PayOrderRefreshEvent {
    public PayContract.PayOrder order;
    public PayContract.PayStatus status;
    public PayOrderRefreshEvent(PayContract.PayStatus status, PayContract.PayOrder order) {
        this.status = status;
        this.order = order;
    }
}
