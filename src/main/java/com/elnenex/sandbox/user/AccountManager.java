/*
 * Keeps the signed-in user in memory and in the private account preferences, and signs in,
 * refreshes and signs out through the server API. All network work runs one job at a time on
 * WORKER, and results reach callers on the main thread through MAIN. Each user change goes through
 * apply, which sets or empties the shop API's common params. VIP status lives in PretiumManager,
 * which this class refreshes after restore and login and clears on sign-out.
 */
package com.elnenex.sandbox.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.business.net.ServiceFactory;
import com.elnenex.sandbox.model.ServerApi;
import com.elnenex.sandbox.user.event.PretiumFlag;
import com.elnenex.sandbox.user.event.PretiumToggle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in user: kept across starts, and handed to the shop API as its bearer token.
 */
public class AccountManager {
    /** The customer-service link that the app names, for the shop's screens. */
    static final String CUSTOM_SERVICE_URI = "https://api.appvendor.example/api/link?q=customerservice";
    /**
     * A single thread, so login, profile refresh, logout and VIP requests run in the order
     * submitted, never in parallel.
     */
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static AccountManager instance;

    public interface ResultCallback {
        void onResult(int code, String message);
    }

    public static class UserInfo implements Parcelable {
        public String accessToken;
        public String username;
        public String phone;
        public String email;
        public boolean phoneVerified;
        public boolean emailVerified;

        public UserInfo() {
        }

        /**
         * Missing JSON fields become empty strings and false through the opt getters, so a partial
         * profile still loads.
         */
        static UserInfo fromJson(JSONObject json, String token) {
            UserInfo info = new UserInfo();
            info.accessToken = token;
            info.username = json.optString("username");
            info.phone = json.optString("phone");
            info.email = json.optString("email");
            info.phoneVerified = json.optBoolean("phone_verified");
            info.emailVerified = json.optBoolean("email_verified");
            return info;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Changing one order
         * without the other corrupts every field after the change.
         */
        protected UserInfo(Parcel in) {
            accessToken = in.readString();
            username = in.readString();
            phone = in.readString();
            email = in.readString();
            phoneVerified = in.readByte() != 0;
            emailVerified = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accessToken);
            dest.writeString(username);
            dest.writeString(phone);
            dest.writeString(email);
            dest.writeByte((byte) (phoneVerified ? 1 : 0));
            dest.writeByte((byte) (emailVerified ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }

    private final ServerApi serverApi;
    private final SharedPreferences prefs;
    /**
     * Volatile because WORKER writes it while the main thread reads it through getUserInfo.
     */
    private volatile UserInfo userInfo;

    private AccountManager(Context context) {
        serverApi = new ServerApi(context);
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token != null) {
            try {
                // If the saved profile fails to parse, the user is left null.
                apply(UserInfo.fromJson(new JSONObject(prefs.getString("user", "{}")), token));
            } catch (Exception e) {
                apply(null);
            }
        }
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            // The instance is assigned before refreshStatus runs because PretiumManager.run calls
            // getInstance again. On this same thread the class lock is re-entrant, so that call
            // gets this instance instead of building a second one.
            instance = new AccountManager(X8Application.getContext());
            if (instance.userInfo != null) {
                PretiumManager.getInstance().refreshStatus("restore", true);
            }
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Keeps the user and hands the token to the shop API, or clears both. */
    private void apply(UserInfo info) {
        userInfo = info;
        Map<String, String> params = new HashMap<>();
        if (info != null) {
            params.put("Authorization", "Bearer " + info.accessToken);
            params.put("local_custom_service_uri", CUSTOM_SERVICE_URI);
        }
        ServiceFactory.setCommonParams(params);
    }

    private void save(UserInfo info, JSONObject json) {
        // Writes the token and the raw profile JSON asynchronously, then updates memory and the
        // shop API. The constructor reads both keys back on the next start.
        prefs.edit().putString("token", info.accessToken).putString("user", json.toString()).apply();
        apply(info);
    }

    /** Signs in with account and password; code 0 is success, 1 a network failure, else the server's. */
    public void login(String account, String password, ResultCallback callback) {
        WORKER.execute(() -> {
            int code = 0;
            String message = "";
            try {
                JSONObject answer = serverApi.login(account, password);
                JSONObject user = answer.getJSONObject("user");
                save(UserInfo.fromJson(user, answer.getString("token")), user);
            } catch (ServerApi.ApiException e) {
                code = e.code;
                message = e.getMessage();
            } catch (Exception e) {
                // Any other failure, including IO errors and a reply missing user or token, is
                // reported as code 1, which the login screen shows as a network failure.
                code = 1;
                message = String.valueOf(e.getMessage());
            }
            // Copied into effectively final locals because code and message are reassigned in the
            // catches, and the lambda cannot capture them.
            int result = code;
            String text = message;
            MAIN.post(() -> callback.onResult(result, text));
            // The VIP refresh is queued on WORKER after this job, so it runs with the user already
            // saved.
            if (result == 0) {
                PretiumManager.getInstance().refreshStatus("login", true);
            }
        });
    }

    /** Reloads the profile from the server, then posts PretiumToggle. */
    public void refreshUserInfo() {
        UserInfo current = userInfo;
        if (current == null) {
            return;
        }
        WORKER.execute(() -> {
            try {
                JSONObject user = serverApi.getUserInfo(current.accessToken);
                save(UserInfo.fromJson(user, current.accessToken), user);
                EventBus.getDefault().post(new PretiumToggle(PretiumManager.getInstance().isPretiumActive()));
            } catch (ServerApi.ApiException e) {
                // Only 401 signs the user out; other server errors and IO failures leave the
                // stored user as it was.
                if (e.code == 401) {
                    signedOut();
                }
            } catch (IOException ignored) {
            }
        });
    }

    /** Signs out (or deletes the account): the user is forgotten and PretiumFlag(false) is posted. */
    public void logout(boolean deleteAccount, ResultCallback callback) {
        // Read before queuing. With no user no server call is made, code stays 0, and the local
        // sign-out still runs.
        UserInfo current = userInfo;
        WORKER.execute(() -> {
            int code = 0;
            String message = "";
            try {
                if (current != null) {
                    serverApi.logout(current.accessToken, deleteAccount);
                }
            } catch (ServerApi.ApiException e) {
                code = e.code;
                message = e.getMessage();
            } catch (IOException e) {
                code = 1;
                message = String.valueOf(e.getMessage());
            }
            // A plain sign-out always forgets the user locally, even when the server call failed.
            // Deleting the account forgets the user only on code 0, so a failed delete keeps the
            // user signed in.
            if (!deleteAccount || code == 0) {
                signedOut();
            }
            int result = code;
            String text = message;
            MAIN.post(() -> callback.onResult(result, text));
        });
    }

    private void signedOut() {
        // Clears every key in the account preferences, then the in-memory user, the shop API
        // params and the VIP status, in that order.
        prefs.edit().clear().apply();
        apply(null);
        PretiumManager.getInstance().clear();
        EventBus.getDefault().post(new PretiumFlag(false));
    }
}
