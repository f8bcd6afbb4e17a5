// Stand-in for the app's own server (part of the stub server): accounts and sign-in, profiles,
// VIP status and SN activation, and pay orders, in memory. Billing answers unpaid: nothing here
// grants VIP unless a test calls grantVip itself.
package com.elnenex.stub.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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

    /** The apps of the hot lists: name, summary, labels. */
    static final String[][] GAMES = {
            {"Racing Star", "Arcade racing on city streets", "Racing,Offline"},
            {"Dragon Quest Mobile", "A long role-playing adventure", "RPG,Online"},
            {"Puzzle Garden", "Relaxing match-three puzzles", "Puzzle,Casual"},
            {"Star Defender", "Tower defence in space", "Strategy"},
            {"Football Manager", "Run your own football club", "Sports,Strategy"},
            {"Pixel Farm", "Grow crops and raise animals", "Simulation"},
    };
    /** Apps reported as not a game: package, then name. */
    public final List<String[]> notGames = java.util.Collections.synchronizedList(new ArrayList<>());
    private StubServer server;

    /**
     * A game's APK as aapt packs it: a manifest with its package, version 1 and its name as the
     * label, nothing else.
     */
    public static byte[] apk(String pkg, String name) {
        try {
            Path dir = Files.createTempDirectory("apk");
            Path manifest = dir.resolve("AndroidManifest.xml");
            Path apk = dir.resolve("app.apk");
            Files.writeString(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"" + pkg + "\" android:versionCode=\"1\" android:versionName=\"1.0\">"
                    + "<application android:label=\"" + name + "\"/></manifest>");
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.toString(),
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.toString())
                    .redirectErrorStream(true).start();
            String output = new String(aapt.getInputStream().readAllBytes());
            if (aapt.waitFor() != 0) {
                throw new IllegalStateException("aapt: " + output);
            }
            return Files.readAllBytes(apk);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Client ids that asked for a hot list. */
    public final java.util.Set<String> hotListClients = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private Object hotList(StubServer.Call call, int shift) throws StubServer.Refusal {
        String client = call.query.getOrDefault("client_id", "");
        if (client.isEmpty()) {
            throw new StubServer.Refusal(400, "client_id is needed");
        }
        hotListClients.add(client);
        List<Object> apps = new ArrayList<>();
        for (int i = 0; i < GAMES.length; i++) {
            String[] game = GAMES[(i + shift) % GAMES.length];
            int id = (i + shift) % GAMES.length + 101;
            Map<String, Object> discovery = new LinkedHashMap<>();
            discovery.put("appId", id);
            discovery.put("appName", game[0]);
            discovery.put("summary", game[1]);
            discovery.put("labels", game[2].split(","));
            discovery.put("tags", game[2].split(","));
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("app_pkg", "com.example.game" + id);
            app.put("app_name", game[0]);
            app.put("app_icon", "");
            app.put("app_size", 50_000_000L + id);
            app.put("app_version", 1);
            app.put("enable_sandbox", true);
            app.put("download_url", server.file("game" + id + ".apk", () -> apk("com.example.game" + id, game[0])));
            app.put("discovery", discovery);
            apps.add(app);
        }
        return Map.of("version", 0, "apps", apps, "keywords", List.of("racing", "puzzle", "farm"));
    }

    void register(StubServer server) {
        this.server = server;
        server.route("POST", "app/not_game", call -> {
            notGames.add(new String[]{call.json().get("app_pkg").getAsString(), call.json().get("app_name").getAsString()});
            return Map.of();
        });
        server.route("GET", "hot/weekly", call -> hotList(call, 0));
        server.route("GET", "hot/monthly", call -> hotList(call, 2));
        server.route("GET", "hot/quarterly", call -> hotList(call, 4));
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
