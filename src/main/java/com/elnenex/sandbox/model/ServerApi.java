/*
 * Wraps the app's JSON API behind one shared OkHttp client. Each public method builds an optional
 * JSON body, picks a path and an optional bearer token, and passes them to call. call sends the
 * request synchronously, parses the envelope and returns its data field, which the method casts to
 * the type its endpoint yields.
 */
package com.elnenex.sandbox.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's own server: account sign-in and profile, VIP ("pretium") status and SN activation, and
 * pay orders. Every answer is {code, message, data}; a code other than 0 throws ApiException. The
 * calls block: callers run them off the main thread.
 */
public class ServerApi {
    /**
     * Shared by all instances so that connections are pooled. The 15-second connect and read
     * timeouts surface as IOException.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** What the app tells its servers about itself. */
    public static class ClientInfo {
        public String clientId;
        public String packageName;
        public String versionName;
        public int versionCode;
        public String model;
        public int sdkInt;
    }

    /** An app that VIP status applies to. */
    public static class PretiumItem {
        public String pkg;
        public String name;
    }

    /** A refusal of the server, with its code and message. */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The context is not kept; instances carry no state.
     */
    public ServerApi(Context context) {
    }

    /**
     * Read on every call, so setting the app.base_url system property redirects later requests.
     * Paths are appended directly, so the value must end with a slash.
     */
    static String baseUrl() {
        return System.getProperty("app.base_url", "https://api.appvendor.example/api/");
    }

    /**
     * Keys use snake_case. A null string removes its key instead of storing a null value.
     */
    public JSONObject getClientInfoJson(ClientInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("client_id", info.clientId);
            json.put("package_name", info.packageName);
            json.put("version_name", info.versionName);
            json.put("version_code", info.versionCode);
            json.put("model", info.model);
            json.put("sdk_int", info.sdkInt);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * method and body must agree: OkHttp rejects a GET with a body and a POST without one.
     */
    private Object call(String method, String path, String token, JSONObject body) throws IOException, ApiException {
        Request.Builder request = new Request.Builder().url(baseUrl() + path)
                .method(method, body == null ? null : RequestBody.create(JSON, body.toString()));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // The body is parsed whatever the HTTP status, so a non-JSON error page becomes the
            // IOException below.
            JSONObject answer = new JSONObject(response.body().string());
            // A missing code counts as -1 and is refused. An answer of code 0 returns its data,
            // while code 401 with a message throws ApiException 401 with that message.
            if (answer.optInt("code", -1) != 0) {
                throw new ApiException(answer.optInt("code", -1), answer.optString("message"));
            }
            // When data is absent, opt gives null, which the callers' casts pass through as null.
            return answer.opt("data");
        } catch (JSONException e) {
            // Malformed JSON is reported as an IOException carrying the path, like a network
            // failure.
            throw new IOException("bad answer from " + path, e);
        }
    }

    public JSONObject login(String account, String password) throws IOException, ApiException {
        JSONObject body = new JSONObject();
        try {
            body.put("account", account).put("password", password);
        } catch (JSONException ignored) {
        }
        // Sent without an Authorization header.
        return (JSONObject) call("POST", "user/login", null, body);
    }

    public JSONObject getUserInfo(String token) throws IOException, ApiException {
        return (JSONObject) call("GET", "user/info", token, null);
    }

    public void logout(String token, boolean deleteAccount) throws IOException, ApiException {
        // The flag picks between the delete and logout endpoints, and the empty object gives the
        // POST its required body.
        call("POST", deleteAccount ? "user/delete" : "user/logout", token, new JSONObject());
    }

    public JSONObject getPretiumStatus(String token) throws IOException, ApiException {
        return (JSONObject) call("GET", "pretium/status", token, null);
    }

    public JSONObject activateSn(String token, String sn) throws IOException, ApiException {
        JSONObject body = new JSONObject();
        try {
            body.put("sn", sn);
        } catch (JSONException ignored) {
        }
        return (JSONObject) call("POST", "pretium/activate", token, body);
    }

    public JSONObject getHotList(String clientId, String type) throws IOException, ApiException {
        // The client id is URL-encoded, while type is put into the path as it is.
        return (JSONObject) call("GET", "hot/" + type + "?client_id=" + android.net.Uri.encode(clientId), null, null);
    }

    public void reportNotGame(String pkg, String appName) throws IOException, ApiException {
        JSONObject body = new JSONObject();
        try {
            body.put("app_pkg", pkg).put("app_name", appName);
        } catch (JSONException ignored) {
        }
        call("POST", "app/not_game", null, body);
    }

    public JSONArray getPayOrders(String token) throws IOException, ApiException {
        // The only call whose data is cast to an array.
        return (JSONArray) call("GET", "pay/orders", token, null);
    }

    public JSONObject getPayOrder(String token, String orderId) throws IOException, ApiException {
        return (JSONObject) call("GET", "pay/order/" + orderId, token, null);
    }
}
