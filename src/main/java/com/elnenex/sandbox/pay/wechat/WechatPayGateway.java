/*
 * Payment channel that sends a pay request to the WeChat SDK and turns its answer into a callback.
 * pay records the pending order, builds a PayReq from the order's JSON payParams, registers the
 * SDK app, and registers a broadcast receiver before sending. The result comes back as a
 * "wechat.pay.result" broadcast. The receiver unregisters itself and the SDK app, maps errCode to
 * a PayStatus, and calls the callback. Errors before the broadcast are reported synchronously
 * instead. isAvailable always returns false.
 */
package com.elnenex.sandbox.pay.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.pay.PayContract;
import com.elnenex.sandbox.pay.PaymentGateway;

import org.json.JSONObject;

public class WechatPayGateway implements PaymentGateway {
    private PayContract.PayOrder pendingOrder;
    private PaymentGateway.Callback callback;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (!"wechat.pay.result".equals(action)) {
                return;
            }

            // Broadcasts that arrive before any pay call are ignored.
            if (pendingOrder == null) {
                return;
            }
            PayContract.PayOrder order = pendingOrder;
            // Unregistering as soon as the first matching broadcast arrives ensures each pay
            // request yields at most one callback from this receiver.
            unregister();
            if (api != null) {
                api.unregisterApp();
            }

            PayContract.PayStatus payStatus = null;
            PayContract.PayCredential payCredential = null;
            // A broadcast without errCode reads as -1 and falls into the last branch, giving
            // status 5 with errCode -1.
            int errCode = intent.getIntExtra("errCode", -1);
            String errStr = intent.getStringExtra("errStr");
            // Only errCode 0 produces a credential, carrying the channel name and the pending
            // order's id. Code -2 maps to status 7 with no detail. Any other code maps to status 5
            // with the SDK's code and message.
            if (errCode == 0) {
                payStatus = new PayContract.PayStatus(0, 0, "");
                payCredential = new PayContract.PayCredential();
                payCredential.channel = "wechat";

                payCredential.orderId = order.orderId;
            } else if (errCode == -2) {
                payStatus = new PayContract.PayStatus(7, 0, "");
            } else {
                payStatus = new PayContract.PayStatus(5, errCode, errStr);
            }
            if (callback != null) {
                callback.onPayResult(order, payStatus, payCredential);
            }
        }
    };

    private IWXAPI api;

    /**
     * Tracks receiver registration so that register and unregister can each be called repeatedly
     * without double-registering or unregistering twice.
     */
    private boolean registered;

    private void register() {
        if (registered) {
            return;
        }
        try {
            Context context = X8Application.getContext();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("wechat.pay.result");
            // From API 33 on, the receiver is registered as not exported, so other apps cannot
            // deliver the result broadcast to it. Android also requires such an export flag on
            // newer target SDKs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
            // Set only after registration succeeds. If it throws, the flag stays false and no
            // result broadcast is received.
            registered = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void unregister() {
        if (!registered) {
            return;
        }
        try {
            Context context = X8Application.getContext();
            context.unregisterReceiver(receiver);
            registered = false;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void pay(Activity activity, PayContract.PayOrder order) {
        // Stored before parsing so the receiver can find this order when the result arrives.
        pendingOrder = order;
        try {
            // All seven keys must be present. getString throws on a missing key, which lands in
            // the catch below as status 3.
            JSONObject jsonObject = new JSONObject(order.payParams);
            PayReq req = new PayReq();
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");
            // Any SDK client from an earlier pay call is unregistered before a new one is created
            // for this activity.
            if (api != null) {
                api.unregisterApp();
            }
            api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp(req.appId);
            register();
            // The receiver is registered before sending, so it is already listening when the
            // result broadcast arrives.
            boolean ok = api.sendReq(req);
            // When sendReq refuses, the callback gets status 4, with whether WeChat is installed
            // and whether the request arguments pass checkArgs. For example:
            // "installed:false,valid:true".
            if (!ok) {
                if (callback != null) {
                    boolean installed = api.isWXAppInstalled();
                    boolean argsValid = req.checkArgs();
                    PayContract.PayStatus payStatus = new PayContract.PayStatus(4, -1, "installed:"+installed+",valid:"+argsValid);
                    callback.onPayResult(order, payStatus, null);
                }
            }
        } catch (Throwable t) {
            // Failures report status 3, with the exception's simple class name and message joined
            // by "|".
            t.printStackTrace();
            if (callback != null) {
                PayContract.PayStatus payStatus = new PayContract.PayStatus(3, -1, t.getClass().getSimpleName() + "|" + t.getMessage());
                callback.onPayResult(order, payStatus, null);
            }
        }
    }
}
