// Stand-in for the app's servers (the shop/mission API and, as later parts join, the app's own API):
// a plain JDK HTTP server on loopback with in-memory state. Compiled for the tests and the start only.
package com.elnenex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Routes "METHOD path" (below /api/v1/) to handlers; every answer is {code, message, data}.
 * Run it alone with: mvn -q test-compile exec:java (port 8765, or the first argument).
 */
public class StubServer {
    static final Gson GSON = new Gson();

    /** One request: its user (by bearer token), query, body and path parameters. */
    public static class Call {
        public String token;
        public Map<String, String> query = new HashMap<>();
        public String body;
        public String[] path;

        public JsonObject json() {
            return GSON.fromJson(body, JsonObject.class);
        }
    }

    /** A handler answers with data, or throws Refusal for a non-zero code. */
    public interface Handler {
        Object handle(Call call) throws Refusal;
    }

    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Requests served so far. */
    public final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer server;
    public final ShopApi shop = new ShopApi();
    public final AwardApi awards = new AwardApi(shop);
    public final AppApi app = new AppApi();

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/api/v1/", this::serve);
        server.createContext("/files/", this::serveFile);
        shop.register(this);
        awards.register(this);
        app.register(this);
        server.start();
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
            Call call = new Call();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            call.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                call.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            call.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Handler handler = find(exchange.getRequestMethod(), path, call);
            if (handler == null) {
                status = 404;
                throw new Refusal(404, "no such path: " + path);
            }
            answer.put("code", 0);
            answer.put("message", "ok");
            answer.put("data", handler.handle(call));
        } catch (Refusal refusal) {
            answer.put("code", refusal.code);
            answer.put("message", refusal.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer.put("code", 500);
            answer.put("message", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Files for downloads by name, made when first asked for. */
    private final Map<String, Supplier<byte[]>> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> made = new ConcurrentHashMap<>();

    /** Serves a file under fileUrl(name), with Range requests answered by 206. */
    public String file(String name, Supplier<byte[]> body) {
        files.put(name, body);
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Supplier<byte[]> supplier = files.get(name);
        byte[] body = supplier == null ? null : made.computeIfAbsent(name, n -> supplier.get());
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        int to = body.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", 2);
            from = Integer.parseInt(parts[0]);
            to = parts[1].isEmpty() ? to : Math.min(to, Integer.parseInt(parts[1]));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, to - from + 1);
        }
    }

    /** Matches "a/b/{x}" patterns; path parameters land in call.path. */
    private Handler find(String method, String path, Call call) {
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] head = route.getKey().split(" ", 2);
            String[] pattern = head[1].split("/");
            if (!head[0].equals(method) || pattern.length != parts.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                match = pattern[i].startsWith("{") || pattern[i].equals(parts[i]);
            }
            if (match) {
                call.path = parts;
                return route.getValue();
            }
        }
        return null;
    }

    /** The signed-in user of a call; the shop refuses a request without a bearer token. */
    static String user(Call call) throws Refusal {
        if (call.token.isEmpty()) {
            throw new Refusal(401, "not signed in");
        }
        return call.token;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
