/*
 * Keeps the sandbox's apps and their tasks in one process-wide instance, loading them from a
 * serialized file when it is built and writing them back on the main thread after changes.
 * startTask adds a task to the list. It then either hands a download to DownloadManager, whose
 * callbacks TaskDownload turns into statuses, or runs an inject or VM install on the single worker
 * thread and posts the result to the main thread. Changes reach listeners through taskChanged and
 * appChanged, which queue one save and post the callbacks to the main thread; app changes also
 * post a sticky AppListEvent. Hot lists are fetched on the worker, parsed into AppDataModel
 * entries and cached by discovery id for findListedApp and searchListedApps.
 */
package com.elnenex.sandbox.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elnenex.sandbox.download.DownloadListenerAdapter;
import com.elnenex.sandbox.download.DownloadManager;
import com.elnenex.sandbox.download.DownloadRecord;
import com.elnenex.sandbox.model.wrapper.AppListEvent;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.vm.VMEngine;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's data: the sandbox's apps and their tasks (kept in a file, changed on the main thread,
 * where the listeners hear of each change), and the hot lists of games from the app server.
 */
public class X8DataModel {
    /**
     * Built once by getInstance; since the constructor runs load, the first call reads the store
     * file on the caller's thread.
     */
    private static X8DataModel instance;

    /**
     * The lower-cased name is the list type sent to the server, e.g. MONTHLY is sent as "monthly".
     */
    public enum HotType {
        WEEKLY, MONTHLY, QUARTERLY
    }

    public interface TaskListListener {
        /**
         * Both callers in this class pass statusCode 0 and a copy of the task list taken at call
         * time.
         */
        void onTaskList(int statusCode, List<AppTaskModel> taskList);
    }

    public interface AppStateListener {
        /**
         * Called on the main thread by appChanged, only on listeners registered under this app's
         * package.
         */
        void onAppAdded(AppDataModel app);

        void onAppRemoved(AppDataModel app);

        void onAppStateChanged(AppDataModel app);
    }

    public interface TaskStateListener {
        /**
         * Called on the main thread by taskChanged, only on listeners registered under this task's
         * id.
         */
        void onTaskAdded(AppTaskModel task);

        void onTaskRemoved(AppTaskModel task);

        void onTaskStateChanged(AppTaskModel task);
    }

    public interface HotListCallback {
        /** version 0 is a good answer; any other, a failed one (result may be null). */
        void onHotList(int version, HotType type, HotListResult result);
    }

    public static class HotKeyword implements Serializable {
        public String text;
    }

    /**
     * Filled by parseHotList; both lists start empty, so a response without apps or keywords gives
     * empty lists, not null.
     */
    public static class HotListResult {
        public List<AppDataModel> apps = new ArrayList<>();
        public List<HotKeyword> keywords = new ArrayList<>();
    }

    /** What a list knows of an app it shows. */
    public static class Discovery implements Serializable {
        /**
         * Key of listedApps; optInt gives 0 when the discovery object has no appId.
         */
        public int appId;
        public String appName;
        /**
         * parseHotList fills this through strings(), which gives an empty array for a missing JSON
         * array, never null.
         */
        public String[] labels;
        public String summary;
        public String[] tags;
    }

    /** An app: the sandbox's own, or one that a list shows (with its discovery info). */
    public static class AppDataModel implements Serializable {
        /**
         * The identity of an app: findAppByPkg matches on it, appListeners is keyed by it, and a
         * download's APK is named after it.
         */
        public String app_pkg;
        public String app_name;
        public String app_icon;
        /**
         * newTask sets it to app_pkg when it is null.
         */
        public String shell_pkg;
        public long app_size;
        public int app_version;
        /**
         * startTask sets it to 1 after a successful VM install.
         */
        public int sandboxed;
        public boolean packaged;
        public boolean enable_sandbox;
        /**
         * Not kept from the file: load and newTask ask PackageManager.
         */
        public boolean installed;
        public int support_status;
        public Discovery discovery;
        /**
         * startDownload copies it into the new task's url.
         */
        public String download_url;
        /** Its current task, or null. */
        public AppTaskModel task;
    }

    /**
     * A task on an app. task_type: 1 download, 2 inject, 3 sandbox install. status: 0 idle, 1-2
     * downloading, 3 paused, 4 download failed, 5 downloaded, 6-7 pending, 8-9 loading plugin, 10
     * inject failed, 11 injected, 12 pending, 13 installing, 14 sandbox failed, 15 sandbox ready.
     */
    public static class AppTaskModel implements Serializable {
        /**
         * newTask assigns it as one more than the highest id seen; it also serves as the
         * DownloadRecord id and as the key of taskListeners.
         */
        public int task_id;
        public String app_pkg;
        public String app_name;
        public int app_version;
        public int task_type;
        /**
         * load rewrites statuses that were in progress when the store was written.
         */
        public int status;
        /** What a download fetches. */
        public String url;
        /** The APK that the task writes or installs. */
        public String apk_path;
    }

    /**
     * The sandbox's apps in the order they were added; written to the store before the tasks.
     */
    private final List<AppDataModel> apps = new ArrayList<>();
    /**
     * Guarded by its own monitor; methods here read it through the copy that getAppTasks returns.
     */
    private final List<AppTaskModel> tasks = new ArrayList<>();
    private final List<TaskListListener> taskListListeners = new ArrayList<>();
    /**
     * Keyed by package. Removing a listener leaves its list, even when empty, in the map.
     */
    private final Map<String, List<AppStateListener>> appListeners = new HashMap<>();
    /**
     * Keyed by task id; an emptied list also stays in the map.
     */
    private final Map<Integer, List<TaskStateListener>> taskListeners = new HashMap<>();

    /**
     * The list is new, but its task objects are the live ones, so a caller holding it still sees
     * later status changes.
     */
    public List<AppTaskModel> getAppTasks() {
        synchronized (tasks) {
            return new ArrayList<>(tasks);
        }
    }

    /**
     * Static and single-threaded: hot-list requests, inject and install jobs and reports run one
     * at a time, in the order they were submitted.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Listener calls, saves and the results of worker jobs run through this main-looper handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ServerApi serverApi;
    /** Apps that the lists showed, by app id. */
    private final Map<Integer, AppDataModel> listedApps = new LinkedHashMap<>();

    private final File store;
    private final DownloadManager downloadManager;
    /**
     * Only grows; newTask first raises it to the highest id among the current tasks.
     */
    private int lastTaskId;
    /**
     * True from the moment a save is posted until it runs, so several requestSave calls in one
     * step lead to one write.
     */
    private boolean savePending;

    private X8DataModel(Context context) {
        // Holds the application context because the instance lives as long as the process, beyond
        // the Activity that created it.
        this.context = context.getApplicationContext();
        serverApi = new ServerApi(this.context);
        downloadManager = new DownloadManager(AppLauncher.getVersionName(this.context), 3);
        store = new File(this.context.getFilesDir(), "app_model.dat");
        // load runs first so that the sticky event carries the loaded apps.
        load();
        postAppList();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized X8DataModel getInstance(Context context) {
        if (instance == null) {
            instance = new X8DataModel(context);
        }
        return instance;
    }

    /**
     * Requests on the worker and always answers on the main thread. The answer carries the
     * response's version (0 when absent, through optInt) with the parsed list, or -1 with a null
     * result when the request or the parsing throws.
     */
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
            // Copied into locals that are not reassigned so that the posted lambda can capture
            // them.
            int answer = version;
            HotListResult list = result;
            MAIN.post(() -> callback.onHotList(answer, type, list));
        });
    }

    /**
     * Missing arrays give an empty result. Each app with a discovery object is also cached in
     * listedApps under its appId, and a later app with the same id replaces the earlier one.
     */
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
            app.app_version = a.optInt("app_version");
            app.enable_sandbox = a.optBoolean("enable_sandbox");
            app.download_url = a.optString("download_url");
            JSONObject d = a.optJSONObject("discovery");
            if (d != null) {
                app.discovery = new Discovery();
                app.discovery.appId = d.optInt("appId");
                app.discovery.appName = d.optString("appName");
                app.discovery.summary = d.optString("summary");
                app.discovery.labels = strings(d.optJSONArray("labels"));
                app.discovery.tags = strings(d.optJSONArray("tags"));
                // Locked because this runs on the worker while findListedApp and searchListedApps
                // may read on other threads.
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
        // A null array gives a zero length, e.g. missing labels become new String[0].
        String[] out = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.optString(i);
        }
        return out;
    }

    /** The app with this id as a list showed it, or null. */
    public AppDataModel findListedApp(int appId) {
        // Returns the object that parseHotList cached; listedApps lives only in memory, so ids are
        // unknown until a hot list has been parsed in this process.
        synchronized (listedApps) {
            return listedApps.get(appId);
        }
    }

    /** The listed apps whose names hold the keyword (case aside). */
    public List<AppDataModel> searchListedApps(String keyword) {
        // Copies the values under the lock and matches outside it. A null keyword finds nothing;
        // "war" finds "Star Wars", since both sides are lower-cased.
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

    @SuppressWarnings("unchecked")
    private void load() {
        // On first run there is no file, and apps and tasks stay empty.
        if (!store.exists()) {
            return;
        }
        // Reads apps and then tasks, the order save writes them in. A failure is logged and leaves
        // whatever was added before it.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(store))) {
            apps.addAll((List<AppDataModel>) in.readObject());
            tasks.addAll((List<AppTaskModel>) in.readObject());
        } catch (Exception e) {
            Log.e("X8DataModel", "cannot read " + store, e);
        }
        // What ran when the app last stopped: a download is paused, an install failed.
        for (AppTaskModel task : tasks) {
            // For example, a task saved at 2 comes back as 3, so startTask can resume it, and one
            // saved at 8 comes back as 10.
            if (task.status == 1 || task.status == 2) {
                task.status = 3;
            } else if (task.status >= 6 && task.status <= 9) {
                task.status = 10;
            } else if (task.status == 12 || task.status == 13) {
                task.status = 14;
            }
        }
        // installed comes from PackageManager, not the file, as packages may be installed or
        // removed between runs.
        for (AppDataModel app : apps) {
            app.installed = isInstalled(app.app_pkg);
        }
    }

    /** One write for all the changes of a step, after it. */
    private void requestSave() {
        // For example, starting a new download calls taskChanged, appChanged and setStatus in one
        // step: the first posts the save, the rest find savePending set, and one write follows
        // them all.
        if (!savePending) {
            savePending = true;
            MAIN.post(() -> {
                savePending = false;
                save();
            });
        }
    }

    private void save() {
        // Rewrites the whole file with apps first and then a task copy taken under the lock,
        // matching load's read order.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store))) {
            out.writeObject(new ArrayList<>(apps));
            out.writeObject(getAppTasks());
        } catch (Exception e) {
            Log.e("X8DataModel", "cannot write " + store, e);
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            // Flags 0 only checks existence; NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void postAppList() {
        // Sticky, so a subscriber registered later still receives the latest list; the list itself
        // is a new copy.
        EventBus.getDefault().postSticky(new AppListEvent(new ArrayList<>(apps)));
    }

    public AppDataModel findAppByPkg(String pkg) {
        // Linear search returning the first app with the package, or null.
        for (AppDataModel app : apps) {
            if (app.app_pkg.equals(pkg)) {
                return app;
            }
        }
        return null;
    }

    public AppTaskModel findTask(int taskId) {
        // Searches a snapshot but returns the live task object.
        for (AppTaskModel task : getAppTasks()) {
            if (task.task_id == taskId) {
                return task;
            }
        }
        return null;
    }

    public void addTaskListListener(TaskListListener listener) {
        // A second add keeps one entry but still sends the current list, so a screen can call it
        // again to refresh.
        if (!taskListListeners.contains(listener)) {
            taskListListeners.add(listener);
        }
        listener.onTaskList(0, getAppTasks());
    }

    public void removeTaskListListener(TaskListListener listener) {
        taskListListeners.remove(listener);
    }

    public void addAppListener(String pkg, AppStateListener listener) {
        // The list for a package is created on first use.
        List<AppStateListener> list = appListeners.computeIfAbsent(pkg, k -> new ArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeAppListener(String pkg, AppStateListener listener) {
        List<AppStateListener> list = appListeners.get(pkg);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void addTaskListener(int taskId, TaskStateListener listener) {
        List<TaskStateListener> list = taskListeners.computeIfAbsent(taskId, k -> new ArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeTaskListener(int taskId, TaskStateListener listener) {
        List<TaskStateListener> list = taskListeners.get(taskId);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * what: 0 added, 1 removed, 2 changed. The listeners hear of it after the caller's step, as a
     * button that clears its task and starts it again still holds it for the second call.
     */
    private void appChanged(AppDataModel app, int what) {
        // The save and the sticky list go out at once; only the per-package listener calls wait
        // for the main thread.
        requestSave();
        postAppList();
        MAIN.post(() -> {
            // The listener list is read when the post runs, and a copy is iterated, so a listener
            // may remove itself during its call.
            List<AppStateListener> list = appListeners.get(app.app_pkg);
            for (AppStateListener listener : list == null ? new ArrayList<AppStateListener>() : new ArrayList<>(list)) {
                if (what == 0) {
                    listener.onAppAdded(app);
                } else if (what == 1) {
                    listener.onAppRemoved(app);
                } else {
                    listener.onAppStateChanged(app);
                }
            }
        });
    }

    /** what: 0 added, 1 removed, 2 changed; heard as appChanged's are. */
    private void taskChanged(AppTaskModel task, int what) {
        // Per-task listeners hear first. Then each task list listener gets a snapshot taken when
        // the post runs, not when the change was made.
        requestSave();
        MAIN.post(() -> {
            List<TaskStateListener> list = taskListeners.get(task.task_id);
            for (TaskStateListener listener : list == null ? new ArrayList<TaskStateListener>() : new ArrayList<>(list)) {
                if (what == 0) {
                    listener.onTaskAdded(task);
                } else if (what == 1) {
                    listener.onTaskRemoved(task);
                } else {
                    listener.onTaskStateChanged(task);
                }
            }
            List<AppTaskModel> all = getAppTasks();
            for (TaskListListener listener : new ArrayList<>(taskListListeners)) {
                listener.onTaskList(0, all);
            }
        });
    }

    /**
     * The status changes at once on the calling thread; listeners hear of it later on the main
     * thread.
     */
    private void setStatus(AppTaskModel task, int status) {
        task.status = status;
        taskChanged(task, 2);
    }

    /** A new task on the app (its earlier one goes), not started yet. */
    private AppTaskModel newTask(AppDataModel app, int type, String apkPath) {
        AppTaskModel task = new AppTaskModel();
        // Takes the highest id into account, e.g. with tasks 3 and 7 loaded and lastTaskId 0, the
        // new task gets 8.
        for (AppTaskModel other : getAppTasks()) {
            lastTaskId = Math.max(lastTaskId, other.task_id);
        }
        // A cleared task's id is not given again: a view may still hold it.
        task.task_id = ++lastTaskId;
        task.app_pkg = app.app_pkg;
        task.app_name = app.app_name;
        task.app_version = app.app_version;
        task.task_type = type;
        task.apk_path = apkPath;
        // An app not yet among the sandbox's apps is added here with an added event, before any
        // task of it is in the list.
        if (findAppByPkg(app.app_pkg) == null) {
            // Its own icon is the installed package's.
            app.shell_pkg = app.shell_pkg != null ? app.shell_pkg : app.app_pkg;
            app.installed = isInstalled(app.app_pkg);
            apps.add(app);
            appChanged(app, 0);
        }
        // The earlier task is cleared before the new one is listed; for a download this cancels it
        // and deletes unfinished files.
        if (app.task != null) {
            clearTask(app.task);
        }
        return task;
    }

    /** Downloads the app's APK: it joins the sandbox's apps, with a download task. */
    public void startDownload(AppDataModel app, String from) {
        // Prefers the sandbox's own record so that its task field and listeners are the ones
        // updated. The listed object is used, and newTask adds it, only when none exists; the APK
        // goes to filesDir/apk/<pkg>.apk.
        AppDataModel own = findAppByPkg(app.app_pkg);
        own = own != null ? own : app;
        AppTaskModel task = newTask(own, 1, new File(context.getFilesDir(), "apk/" + own.app_pkg + ".apk").getPath());
        task.url = own.download_url;
        startTask(task, from);
    }

    /** Injects the plugin into an APK (task type 2), ending at 11 (the X8 app to install) or 10. */
    public void injectFromPath(String apkPath) {
        fromPath(apkPath, 2);
    }

    /** Installs an APK into the VM (task type 3), ending at 15 (the app is in the sandbox) or 14. */
    public void sandboxFromPath(String apkPath) {
        fromPath(apkPath, 3);
    }

    private void fromPath(String apkPath, int type) {
        // The package comes from the archive when it can be read, else from the file name, e.g.
        // "game.apk" becomes the key.
        PackageInfo info = AppLauncher.getArchiveInfo(context, apkPath);
        String pkg = info != null ? info.packageName : new File(apkPath).getName();
        AppDataModel app = findAppByPkg(pkg);
        if (app == null) {
            app = new AppDataModel();
            app.app_pkg = pkg;
            app.app_name = pkg;
            // Only a new app created by sandboxFromPath starts with the sandbox enabled.
            app.enable_sandbox = type == 3;
        }
        if (info != null) {
            app.app_name = String.valueOf(context.getPackageManager().getApplicationLabel(info.applicationInfo));
            app.app_version = info.versionCode;
        }
        // File.length gives 0 for a file that does not exist.
        app.app_size = new File(apkPath).length();
        startTask(newTask(app, type, apkPath), null);
    }

    /** Starts or resumes the task; one that was cleared joins the list again. */
    public void startTask(AppTaskModel task, String from) {
        AppDataModel app = findAppByPkg(task.app_pkg);
        // A task not in the list, whether new or cleared by clearTask, is added and made the app's
        // current task. A still-listed task, as when resuming after pauseTask, skips this;
        // contains matches the same object.
        if (!getAppTasks().contains(task)) {
            synchronized (tasks) {
                tasks.add(task);
            }
            taskChanged(task, 0);
            if (app != null) {
                app.task = task;
                appChanged(app, 2);
            }
        }
        if (task.task_type == 1) {
            DownloadRecord record = new DownloadRecord();
            record.id = task.task_id;
            record.appName = task.app_name;
            record.pkgName = task.app_pkg;
            record.appUrl = task.url;
            record.appDestPath = task.apk_path;
            // Creates filesDir/apk before the download writes into it.
            new File(task.apk_path).getParentFile().mkdirs();
            // Set before starting because TaskDownload only applies results while the status is 1
            // or 2.
            setStatus(task, 1);
            if (!downloadManager.start(record, new TaskDownload(task))) {
                // A download that cannot start fails at once with 4.
                setStatus(task, 4);
            }
            return;
        }
        boolean inject = task.task_type == 2;
        // For example, an inject shows 6, then 8 when the worker takes it up, then 11 or 10.
        setStatus(task, inject ? 6 : 12);
        WORKER.execute(() -> {
            MAIN.post(() -> setStatus(task, inject ? 8 : 13));
            File out = new File(context.getFilesDir(), "inject/" + task.app_pkg + ".apk");
            // Blocks the single worker, so a second inject or install waits for this one to
            // finish.
            boolean done = inject ? VMEngine.getInstance().injectApk(task.apk_path, out.getPath())
                    : VMEngine.getInstance().installApk(task.app_pkg, task.apk_path);
            // On success an inject points the task at the injected APK, and an install marks the
            // app as sandboxed, before the final status is set.
            MAIN.post(() -> {
                if (done && inject) {
                    task.apk_path = out.getPath();
                } else if (done && app != null) {
                    app.sandboxed = 1;
                    appChanged(app, 2);
                }
                setStatus(task, done ? (inject ? 11 : 15) : (inject ? 10 : 14));
            });
        });
    }

    public void pauseTask(AppTaskModel task) {
        // Only downloads can be paused; other task types keep their status.
        if (task.task_type == 1) {
            downloadManager.pause(task.task_id);
            setStatus(task, 3);
        }
    }

    /** Drops the task, and an unfinished download's files, from the list; startTask may take it up again. */
    public void clearTask(AppTaskModel task) {
        // A finished download at 5 keeps its APK; any other download, e.g. one paused at 3, has
        // its files deleted.
        if (task.task_type == 1) {
            downloadManager.cancel(task.task_id);
            if (task.status != 5) {
                DownloadManager.deleteFiles(task.apk_path);
            }
        }
        synchronized (tasks) {
            tasks.remove(task);
        }
        // Status 0 marks it idle; the same object can later be passed to startTask.
        task.status = 0;
        taskChanged(task, 1);
        AppDataModel app = findAppByPkg(task.app_pkg);
        // Only detaches the app from this task, so clearing an older task leaves a newer current
        // one in place.
        if (app != null && app.task == task) {
            app.task = null;
            appChanged(app, 2);
        }
    }

    /** Tells the app server that the app is not a game. */
    public void reportNotGame(String pkg, String appName) {
        // Runs on the worker without a callback; a failure is only logged.
        WORKER.execute(() -> {
            try {
                serverApi.reportNotGame(pkg, appName);
            } catch (Exception e) {
                Log.e("X8DataModel", "report of " + pkg + " failed", e);
            }
        });
    }

    /** A download's progress as its task's status, on the main thread. */
    private class TaskDownload extends DownloadListenerAdapter {
        private final AppTaskModel task;

        TaskDownload(AppTaskModel task) {
            this.task = task;
        }

        /**
         * Applied on the main thread only while the download is running, e.g. a completion that
         * arrives after pauseTask set 3, or after clearTask set 0, is dropped.
         */
        private void to(int status) {
            MAIN.post(() -> {
                // A paused or cleared task keeps its state against a late callback.
                if (task.status == 1 || task.status == 2) {
                    setStatus(task, status);
                }
            });
        }

        @Override
        public void onProgress(long done, long total, int speed) {
            // Only the first progress call changes the status, from 1 to 2, so listeners hear once
            // and not on every chunk.
            MAIN.post(() -> {
                if (task.status == 1) {
                    setStatus(task, 2);
                }
            });
        }

        @Override
        public void onComplete() {
            to(5);
        }

        @Override
        public void onError(long code, Throwable error, int status) {
            Log.w("X8DataModel", "download of " + task.app_pkg + " failed: " + code, error);
            to(4);
        }
    }
}
