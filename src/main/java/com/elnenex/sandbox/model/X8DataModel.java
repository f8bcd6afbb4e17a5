package com.elnenex.sandbox.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's data: the apps it knows of and the hot lists of games from the app server.
 */
public class X8DataModel {
    private static X8DataModel instance;

    public enum HotType {
        WEEKLY, MONTHLY, QUARTERLY
    }

    public interface HotListCallback {
        /** version 0 is a good answer; any other, a failed one (result may be null). */
        void onHotList(int version, HotType type, HotListResult result);
    }

    public static class HotKeyword implements Serializable {
        public String text;
    }

    public static class HotListResult {
        public List<AppDataModel> apps = new ArrayList<>();
        public List<HotKeyword> keywords = new ArrayList<>();
    }

    /** What a list knows of an app it shows. */
    public static class Discovery implements Serializable {
        public int appId;
        public String appName;
        public String[] labels;
        public String summary;
        public String[] tags;
    }

    /** An app: the sandbox's own, or one that a list shows (with its discovery info). */
    public static class AppDataModel implements Serializable {
        public String app_pkg;
        public String app_name;
        public String app_icon;
        public String shell_pkg;
        public long app_size;
        public int app_version;
        public int sandboxed;
        public boolean packaged;
        public boolean enable_sandbox;
        public boolean installed;
        public int support_status;
        public Discovery discovery;
    }

    /**
     * A task on an app. task_type: 1 download, 2 inject, 3 sandbox install. status: 0 idle, 1-2
     * downloading, 3 paused, 4 download failed, 5 downloaded, 6-7 pending, 8-9 loading plugin, 10
     * inject failed, 11 injected, 12 pending, 13 installing, 14 sandbox failed, 15 sandbox ready.
     */
    public static class AppTaskModel implements Serializable {
        public int task_id;
        public String app_pkg;
        public String app_name;
        public int app_version;
        public int task_type;
        public int status;
    }

    private final List<AppTaskModel> tasks = new ArrayList<>();

    public List<AppTaskModel> getAppTasks() {
        synchronized (tasks) {
            return new ArrayList<>(tasks);
        }
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ServerApi serverApi;
    /** Apps that the lists showed, by app id. */
    private final Map<Integer, AppDataModel> listedApps = new LinkedHashMap<>();

    private X8DataModel(Context context) {
        this.context = context.getApplicationContext();
        serverApi = new ServerApi(this.context);
    }

    public static synchronized X8DataModel getInstance(Context context) {
        if (instance == null) {
            instance = new X8DataModel(context);
        }
        return instance;
    }

    public void requestHotList(String clientId, HotType type, HotListCallback callback) {
        WORKER.execute(() -> {
            int version;
            HotListResult result = null;
            try {
                JSONObject json = serverApi.getHotList(clientId, type.name().toLowerCase());
                version = json.optInt("version");
                result = parseHotList(json);
            } catch (Exception e) {
                version = -1;
            }
            int answer = version;
            HotListResult list = result;
            MAIN.post(() -> callback.onHotList(answer, type, list));
        });
    }

    private HotListResult parseHotList(JSONObject json) {
        HotListResult result = new HotListResult();
        JSONArray apps = json.optJSONArray("apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            JSONObject a = apps.optJSONObject(i);
            AppDataModel app = new AppDataModel();
            app.app_pkg = a.optString("app_pkg");
            app.app_name = a.optString("app_name");
            app.app_icon = a.optString("app_icon");
            app.app_size = a.optLong("app_size");
            JSONObject d = a.optJSONObject("discovery");
            if (d != null) {
                app.discovery = new Discovery();
                app.discovery.appId = d.optInt("appId");
                app.discovery.appName = d.optString("appName");
                app.discovery.summary = d.optString("summary");
                app.discovery.labels = strings(d.optJSONArray("labels"));
                app.discovery.tags = strings(d.optJSONArray("tags"));
                synchronized (listedApps) {
                    listedApps.put(app.discovery.appId, app);
                }
            }
            result.apps.add(app);
        }
        JSONArray keywords = json.optJSONArray("keywords");
        for (int i = 0; keywords != null && i < keywords.length(); i++) {
            HotKeyword keyword = new HotKeyword();
            keyword.text = keywords.optString(i);
            result.keywords.add(keyword);
        }
        return result;
    }

    private static String[] strings(JSONArray array) {
        String[] out = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.optString(i);
        }
        return out;
    }

    /** The app with this id as a list showed it, or null. */
    public AppDataModel findListedApp(int appId) {
        synchronized (listedApps) {
            return listedApps.get(appId);
        }
    }

    /** The listed apps whose names hold the keyword (case aside). */
    public List<AppDataModel> searchListedApps(String keyword) {
        List<AppDataModel> found = new ArrayList<>();
        Collection<AppDataModel> apps;
        synchronized (listedApps) {
            apps = new ArrayList<>(listedApps.values());
        }
        for (AppDataModel app : apps) {
            if (keyword != null && app.app_name.toLowerCase().contains(keyword.toLowerCase())) {
                found.add(app);
            }
        }
        return found;
    }
}
