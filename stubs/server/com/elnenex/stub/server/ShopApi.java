// Stand-in for the shop server's mission API (part of the stub server): per-user coins, sign-in
// days and missions done, in memory.
package com.elnenex.stub.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopApi {
    static final int[] SIGN_IN_COINS = {10, 10, 20, 20, 30, 30, 50};
    /** type, name, coins, daily (else once). */
    static final Object[][] MISSIONS = {
            {"play_game", "Play a game in the VM", 20, true},
            {"share", "Share the app", 10, true},
            {"bind_phone", "Bind your phone", 50, false},
    };

    /** What the shop keeps of a user. */
    public static class User {
        public long coins;
        public long todayCoins;
        public LocalDate coinsDay = LocalDate.now();
        public int signedDays;
        public LocalDate lastSignIn;
        public final Set<String> missionsDone = new HashSet<>();
        public final Map<String, LocalDate> missionDay = new HashMap<>();

        void earn(long n) {
            if (!LocalDate.now().equals(coinsDay)) {
                coinsDay = LocalDate.now();
                todayCoins = 0;
            }
            coins += n;
            todayCoins += n;
        }

        boolean signedToday() {
            return LocalDate.now().equals(lastSignIn);
        }

        boolean done(Object[] mission) {
            return (Boolean) mission[3] ? LocalDate.now().equals(missionDay.get(mission[0]))
                    : missionsDone.contains(mission[0]);
        }
    }

    public final Map<String, User> users = new HashMap<>();

    public synchronized User user(String token) {
        return users.computeIfAbsent(token, t -> new User());
    }

    void register(StubServer server) {
        server.route("GET", "mission_center", call -> missionCenter(user(StubServer.user(call))));
        server.route("GET", "mission_center/rule", call -> {
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("title", "Mission rules");
            rule.put("rule", "Sign in every day to earn coins: the seventh day pays the most.\n"
                    + "Each mission pays its coins once a day (once for one-time missions).\n"
                    + "Spend coins on awards in the exchange centre.");
            return rule;
        });
        server.route("POST", "sign_in", call -> signIn(user(StubServer.user(call))));
        server.route("POST", "user_event", call -> userEvent(call.token, user(StubServer.user(call)), call.json()));
    }

    private Object missionCenter(User user) {
        synchronized (user) {
            int slot = (user.signedDays - (user.signedToday() ? 1 : 0)) % SIGN_IN_COINS.length;
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = 0; i < SIGN_IN_COINS.length; i++) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("title", "Day " + (i + 1));
                record.put("award_num", String.valueOf(SIGN_IN_COINS[i]));
                record.put("is_current_day", i == slot);
                record.put("status", i < slot || (i == slot && user.signedToday()) ? 1 : 0);
                records.add(record);
            }
            Map<String, Object> signIn = new LinkedHashMap<>();
            signIn.put("records", records);
            signIn.put("totalDay", "Signed in " + user.signedDays + " days");
            Map<String, Object> gold = new LinkedHashMap<>();
            gold.put("total_gold", user.coins);
            gold.put("today_gold", LocalDate.now().equals(user.coinsDay) ? user.todayCoins : 0);
            List<Map<String, Object>> missions = new ArrayList<>();
            for (Object[] mission : MISSIONS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mission_type", mission[0]);
                m.put("title", mission[1]);
                m.put("award_num", String.valueOf(mission[2]));
                m.put("is_done", user.done(mission));
                missions.add(m);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("title", "Missions");
            group.put("missions", missions);
            Map<String, Object> center = new LinkedHashMap<>();
            center.put("sign_in", signIn);
            center.put("gold_stat", gold);
            center.put("groups", List.of(group));
            return center;
        }
    }

    private Object signIn(User user) throws StubServer.Refusal {
        synchronized (user) {
            if (user.signedToday()) {
                throw new StubServer.Refusal(101, "already signed in today");
            }
            int coins = SIGN_IN_COINS[user.signedDays % SIGN_IN_COINS.length];
            user.signedDays++;
            user.lastSignIn = LocalDate.now();
            user.earn(coins);
            return award("Signed in", "Day " + user.signedDays + " in a row", coins);
        }
    }

    private Object userEvent(String token, User user, JsonObject body) throws StubServer.Refusal {
        String type = body.get("type").getAsString();
        String text = body.get("nonce").getAsString() + String.format("type=%s&value=%s&from=%s",
                type, body.get("value").getAsString(), body.get("from").getAsString()) + token;
        if (!md5(text).equals(body.get("sign").getAsString())) {
            throw new StubServer.Refusal(102, "bad signature");
        }
        for (Object[] mission : MISSIONS) {
            if (!mission[0].equals(type)) {
                continue;
            }
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("mission_type", type);
            event.put("mission_name", mission[1]);
            synchronized (user) {
                if (!user.done(mission)) {
                    user.missionsDone.add(type);
                    user.missionDay.put(type, LocalDate.now());
                    user.earn((Integer) mission[2]);
                    event.put("award", award("Mission done: " + mission[1], "", (Integer) mission[2]));
                }
            }
            return event;
        }
        throw new StubServer.Refusal(103, "no such mission: " + type);
    }

    private static Map<String, Object> award(String title, String content, int coins) {
        Map<String, Object> award = new LinkedHashMap<>();
        award.put("title", title);
        award.put("content", content);
        award.put("nums", String.valueOf(coins));
        award.put("award_item", Map.of("name", "Coins"));
        return award;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
