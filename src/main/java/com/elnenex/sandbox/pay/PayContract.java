/*
 * Fetches the signed-in user's pay orders and single order states on one worker thread, and
 * answers through EventBus events instead of return values. requestOrderList merges the orders in
 * OrderStore with the server's list by order id, and a server entry replaces a local one with the
 * same id. refreshOrder fetches one order, stores it, and reports the result as a PayStatus.
 */
package com.elnenex.sandbox.pay;

import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.model.ServerApi;
import com.elnenex.sandbox.pay.result.PayOrderListEvent;
import com.elnenex.sandbox.pay.result.PayOrderRefreshEvent;
import com.elnenex.sandbox.user.AccountManager;
import com.elnenex.sandbox.user.event.PretiumFlag;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's pay orders: the server's list joined with the ones kept on the device (OrderStore),
 * answered as events to the screen that asked (registered before it asks).
 */
public class PayContract {
    private static PayContract instance;
    /**
     * Single-threaded, so requests run in order and their events are posted in that order.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Status: 0 paying, 1 paid, 2 pending, 3 done, 4 closed. */
    public static class PayOrder {
        public String payType;
        public String orderId;
        public String payId;
        public String title;
        public String currency;
        public String sn;
        public String payParams;
        public long orderTime;
        public long payTime;
        public float amount;
        public int status;
        public int version;

        /**
         * Missing fields take the org.json defaults: empty strings, 0 for integers and longs, and
         * NaN for amount, since optDouble defaults to NaN.
         */
        static PayOrder fromJson(JSONObject json) {
            PayOrder order = new PayOrder();
            order.payType = json.optString("pay_type");
            order.orderId = json.optString("order_id");
            order.payId = json.optString("pay_id");
            order.title = json.optString("title");
            order.currency = json.optString("currency");
            order.sn = json.optString("sn");
            order.orderTime = json.optLong("order_time");
            order.payTime = json.optLong("pay_time");
            order.amount = (float) json.optDouble("amount");
            order.status = json.optInt("status");
            order.version = json.optInt("version");
            return order;
        }
    }

    /** Code: 0 ok, 1 network failure, 3 exception, 4 not sent, 5 pay failed, 7 cancelled, 8 no result. */
    public static class PayStatus {
        public int code;
        /**
         * 0 on success, the ApiException code with code 8, and -1 with codes 1 and 3.
         */
        public int subCode;
        public String message;

        public PayStatus(int code, int subCode, String message) {
            this.code = code;
            this.subCode = subCode;
            this.message = message;
        }
    }

    /** What proves a payment: its channel and order. */
    public static class PayCredential {
        public String channel;
        public String orderId;
    }

    private final ServerApi serverApi = new ServerApi(X8Application.getContext());
    private final OrderStore store = new OrderStore(X8Application.getContext());

    /**
     * Synchronized so that concurrent first calls build a single instance; the fields are created
     * then.
     */
    public static synchronized PayContract getInstance() {
        if (instance == null) {
            instance = new PayContract();
        }
        return instance;
    }

    /** Posts PayOrderListEvent; signed out, it posts PretiumFlag(false) instead. */
    public void requestOrderList() {
        // The user is checked on the calling thread, so the signed-out event is posted there at
        // once.
        AccountManager.UserInfo user = AccountManager.getInstance().getUserInfo();
        if (user == null) {
            EventBus.getDefault().post(new PretiumFlag(false));
            return;
        }
        WORKER.execute(() -> {
            // Local orders come first, in store order. A server order with the same id replaces
            // the value but keeps its position, e.g. local A, B and server B, C give A, the
            // server's B, then C.
            Map<String, PayOrder> orders = new LinkedHashMap<>();
            for (PayOrder local : store.queryOrders()) {
                orders.put(local.orderId, local);
            }
            try {
                JSONArray remote = serverApi.getPayOrders(user.accessToken);
                for (int i = 0; i < remote.length(); i++) {
                    PayOrder order = PayOrder.fromJson(remote.getJSONObject(i));
                    orders.put(order.orderId, order);
                }
            } catch (Exception ignored) {
                // The orders kept on the device are shown alone.
            }
            // Posted from the worker thread.
            EventBus.getDefault().post(new PayOrderListEvent(new ArrayList<>(orders.values())));
        });
    }

    /** Asks the server for the order's state and posts PayOrderRefreshEvent. */
    public void refreshOrder(PayOrder order) {
        // Read before queueing; a null user is turned into an ApiException inside the job, so it
        // is reported as code 8 with subCode 401.
        AccountManager.UserInfo user = AccountManager.getInstance().getUserInfo();
        WORKER.execute(() -> {
            PayStatus status;
            PayOrder fresh = null;
            try {
                if (user == null) {
                    throw new ServerApi.ApiException(401, "not signed in");
                }
                fresh = PayOrder.fromJson(serverApi.getPayOrder(user.accessToken, order.orderId));
                // The server copy is written to the store before success is reported.
                store.updateOrder(fresh);
                status = new PayStatus(0, 0, "");
            } catch (ServerApi.ApiException e) {
                status = new PayStatus(8, e.code, e.getMessage());
            } catch (IOException e) {
                status = new PayStatus(1, -1, String.valueOf(e.getMessage()));
            } catch (Exception e) {
                status = new PayStatus(3, -1, String.valueOf(e.getMessage()));
            }
            // fresh stays null after any failure.
            EventBus.getDefault().post(new PayOrderRefreshEvent(status, fresh));
        });
    }
}
