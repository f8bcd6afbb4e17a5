// Stand-in for the app's own server (part of the stub server): accounts and sign-in, profiles,
// VIP status and SN activation, and pay orders, in memory. Billing answers unpaid: nothing here
// grants VIP unless a test calls grantVip itself.
package com.elnenex.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppApi {

    /** An account with its VIP status and its pay orders. */
    public static class Account {
        public String username = "";
        public String phone;
        public String email;
        public String password;
        public int vipStatus;
        public long vipExpire;
        public final List<Map<String, Object>> orders = new ArrayList<>();
    }

    public final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();

    AppApi() {
        addAccount("13800001234", "demo@example.com", "demo1234");
    }

    public synchronized Account addAccount(String phone, String email, String password) {
        Account account = new Account();
        account.phone = phone;
        account.email = email;
        account.password = password;
        long now = System.currentTimeMillis();
        account.orders.add(order("NOAD-M-" + (accounts.size() + 1), "No ads for a month", 6.0, 0, now - 3600_000));
        account.orders.add(order("NOAD-Y-" + (accounts.size() + 1), "No ads for a year", 30.0, 4, now - 86400_000));
        accounts.add(account);
        return account;
    }

    /** The test's own call: the account becomes VIP until expire (ms, 0 for life). */
    public synchronized void grantVip(Account account, long expire) {
        account.vipStatus = 1;
        account.vipExpire = expire;
    }

    private static Map<String, Object> order(String id, String title, double amount, int status, long time) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", id);
        order.put("pay_type", "wechat");
        order.put("pay_id", "");
        order.put("title", title);
        order.put("currency", "¥");
        order.put("amount", amount);
        order.put("status", status);
        order.put("sn", "");
        order.put("order_time", time);
        return order;
    }

    private synchronized Account account(StubServer.Call call) throws StubServer.Refusal {
        Account account = tokens.get(call.token);
        if (account == null) {
            throw new StubServer.Refusal(401, "not signed in");
        }
        return account;
    }

    private static Map<String, Object> user(Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", account.username);
        user.put("phone", account.phone);
        user.put("email", account.email);
        user.put("phone_verified", account.phone != null && !account.phone.isEmpty());
        user.put("email_verified", false);
        return user;
    }

    void register(StubServer server) {
        server.route("POST", "user/login", call -> {
            String name = call.json().get("account").getAsString();
            String password = call.json().get("password").getAsString();
            synchronized (this) {
                for (Account account : accounts) {
                    if ((name.equals(account.phone) || name.equals(account.email)) && password.equals(account.password)) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, account);
                        return Map.of("token", token, "user", user(account));
                    }
                }
            }
            throw new StubServer.Refusal(1001, "Wrong account or password");
        });
        server.route("GET", "user/info", call -> user(account(call)));
        server.route("POST", "user/logout", call -> {
            account(call);
            synchronized (this) {
                tokens.remove(call.token);
            }
            return Map.of();
        });
        server.route("POST", "user/delete", call -> {
            Account account = account(call);
            synchronized (this) {
                accounts.remove(account);
                tokens.values().removeIf(a -> a == account);
            }
            return Map.of();
        });
        server.route("GET", "pretium/status", call -> {
            Account account = account(call);
            return Map.of("status", account.vipStatus, "expire_date", account.vipExpire);
        });
        server.route("POST", "pretium/activate", call -> {
            account(call);
            throw new StubServer.Refusal(2001, "This SN is not paid");
        });
        server.route("GET", "pay/orders", call -> account(call).orders);
        server.route("GET", "pay/order/{id}", call -> {
            for (Map<String, Object> order : account(call).orders) {
                if (order.get("order_id").equals(call.path[2])) {
                    return order;
                }
            }
            throw new StubServer.Refusal(404, "no such order");
        });
    }
}
