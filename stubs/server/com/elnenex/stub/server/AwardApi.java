// Stand-in for the shop server's award centre (part of the stub server): awards with stock, orders
// paid with the coins that missions earn, secret codes, and likes per user, in memory.
package com.elnenex.stub.server;

import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AwardApi {
    static final int PAGE_SIZE = 10;

    /** An award of the catalogue. */
    public static class Award {
        public final int id;
        public final String name;
        public final int price;
        public int stock;
        public final String type;
        public final String rule;
        public int votes;

        Award(int id, String name, int price, int stock, String type, String rule) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.stock = stock;
            this.type = type;
            this.rule = rule;
        }
    }

    public final Map<Integer, Award> awards = new LinkedHashMap<>();
    private final ShopApi shop;
    private final Map<String, List<Map<String, Object>>> orders = new HashMap<>();
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextOrder = 1;

    AwardApi(ShopApi shop) {
        this.shop = shop;
        add(new Award(1, "VIP day pass", 100, 50, "online", "Enter the code on the VIP page within 30 days."));
        add(new Award(2, "Game gift pack", 60, 3, "online", "Enter the code in the game's gift page."));
        add(new Award(3, "Phone holder", 10, 5, "offline", ""));
        add(new Award(4, "Limited skin", 50, 0, "online", ""));
    }

    private void add(Award award) {
        awards.put(award.id, award);
    }

    public Map<String, Object> json(Award award) {
        Map<String, Object> image = Map.of("url", "", "color", award.id % 2 == 0 ? "#4DB6AC" : "#7986CB");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", award.id);
        m.put("images", List.of(image, Map.of("url", "", "color", "#FFB74D")));
        m.put("image", image);
        m.put("description", Map.of("text", award.name + ": " + (award.type.equals("offline") ? "shipped to your address." : "a code to redeem.")));
        m.put("name", award.name);
        m.put("price", award.price);
        m.put("stock", award.stock);
        m.put("award_type", award.type);
        m.put("rule", award.rule);
        m.put("vote_cnt", award.votes);
        return m;
    }

    void register(StubServer server) {
        server.route("GET", "award-center", call -> {
            ShopApi.User user = shop.user(StubServer.user(call));
            List<Object> list = new ArrayList<>();
            synchronized (this) {
                awards.values().forEach(a -> list.add(json(a)));
            }
            return Map.of("money", user.coins, "list", list);
        });
        server.route("GET", "award-center/sku/{id}", call -> {
            StubServer.user(call);
            synchronized (this) {
                Award award = awards.get(Integer.parseInt(call.path[2]));
                if (award == null) {
                    throw new StubServer.Refusal(404, "no such award");
                }
                return json(award);
            }
        });
        server.route("GET", "award-center/like_good/{id}", call -> like(StubServer.user(call), Integer.parseInt(call.path[2]), true));
        server.route("GET", "award-center/unlike_good/{id}", call -> like(StubServer.user(call), Integer.parseInt(call.path[2]), false));
        server.route("POST", "award-center/has_like", call -> {
            Set<Integer> mine = likes(StubServer.user(call));
            List<Object> answer = new ArrayList<>();
            for (JsonElement id : call.json().getAsJsonArray("ids")) {
                answer.add(Map.of("id", id.getAsInt(), "has_like", mine.contains(id.getAsInt())));
            }
            return answer;
        });
        server.route("POST", "award-center/order", call -> order(StubServer.user(call), form(call.body)));
        server.route("GET", "award-center/orders", call -> {
            List<Map<String, Object>> mine = orders(StubServer.user(call));
            int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
            int from = Math.min(mine.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(mine.size(), from + PAGE_SIZE);
            List<Map<String, Object>> newestFirst = new ArrayList<>(mine);
            java.util.Collections.reverse(newestFirst);
            return Map.of("list", newestFirst.subList(from, to), "has_more", to < mine.size());
        });
        server.route("GET", "award-center/order/{no}", call -> {
            for (Map<String, Object> order : orders(StubServer.user(call))) {
                if (order.get("order_no").equals(call.path[2])) {
                    return order;
                }
            }
            throw new StubServer.Refusal(404, "no such order");
        });
    }

    private synchronized Set<Integer> likes(String user) {
        return likes.computeIfAbsent(user, u -> new HashSet<>());
    }

    private synchronized List<Map<String, Object>> orders(String user) {
        return orders.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private synchronized Object like(String user, int id, boolean like) throws StubServer.Refusal {
        Award award = awards.get(id);
        if (award == null) {
            throw new StubServer.Refusal(404, "no such award");
        }
        if (like ? likes(user).add(id) : likes(user).remove(id)) {
            award.votes += like ? 1 : -1;
        }
        return Map.of("vote_cnt", award.votes);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(java.net.URLDecoder.decode(kv[0], java.nio.charset.StandardCharsets.UTF_8),
                    kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private Object order(String token, Map<String, String> form) throws StubServer.Refusal {
        ShopApi.User user = shop.user(token);
        int quantity = Integer.parseInt(form.getOrDefault("quantity", "1"));
        synchronized (this) {
            Award award = awards.get(Integer.parseInt(form.getOrDefault("sku_id", "0")));
            if (award == null) {
                throw new StubServer.Refusal(404, "no such award");
            }
            if (award.stock < quantity) {
                throw new StubServer.Refusal(201, "Sold out");
            }
            boolean offline = award.type.equals("offline");
            if (offline && (form.getOrDefault("consignee_name", "").isEmpty()
                    || form.getOrDefault("phone_number", "").isEmpty()
                    || form.getOrDefault("shipping_address", "").isEmpty())) {
                throw new StubServer.Refusal(202, "An address is needed for this award");
            }
            synchronized (user) {
                if (user.coins < (long) award.price * quantity) {
                    throw new StubServer.Refusal(203, "Not enough coins");
                }
                user.coins -= (long) award.price * quantity;
            }
            award.stock -= quantity;
            Map<String, Object> sku = new LinkedHashMap<>(json(award));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", nextOrder);
            order.put("order_no", "X8" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", nextOrder++));
            order.put("quantity", quantity);
            order.put("sku", sku);
            order.put("total_price", award.price * quantity);
            order.put("trade_time", System.currentTimeMillis() / 1000);
            order.put("consignee_name", form.getOrDefault("consignee_name", ""));
            order.put("shipping_address", form.getOrDefault("shipping_address", ""));
            order.put("phone_number", form.getOrDefault("phone_number", ""));
            order.put("qq_number", form.getOrDefault("qq_number", ""));
            if (!offline) {
                order.put("code_name", "Code");
                order.put("code_value", Long.toString(Math.abs(random.nextLong()), 36).toUpperCase());
            }
            orders(token).add(order);
            return order;
        }
    }
}
