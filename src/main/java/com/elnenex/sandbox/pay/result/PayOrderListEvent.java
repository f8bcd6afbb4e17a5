/*
 * Event carrying a list of payment orders, stored as the reference passed in.
 */
package com.elnenex.sandbox.pay.result;

import com.elnenex.sandbox.pay.PayContract;

import java.util.List;

public class PayOrderListEvent {
    public List<PayContract.PayOrder> orders;

    public PayOrderListEvent(List<PayContract.PayOrder> orders) {
        this.orders = orders;
    }
}
