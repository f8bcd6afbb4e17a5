/*
 * Tracks download tasks by record id in two maps, running and paused. start resumes a paused task
 * or creates a new one, pause moves a running task into the paused map, and cancel removes a task
 * from either map and cancels it. Each of these is synchronized on the manager, so the two maps
 * change together. The manager also hands out one lazily created thread pool and deletes a
 * download's target file along with its .dat and .cfg files.
 */
package com.elnenex.sandbox.download;

import com.elnenex.sandbox.util.AppLauncher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    /**
     * Concurrency level 1 and load factor 0.9. Through start, pause and cancel, a task id is kept
     * in at most one of the two maps.
     */
    private final Map<Integer, DownloadTask> runningTasks = new ConcurrentHashMap<>(16, 0.9f, 1);
    private final Map<Integer, DownloadTask> pausedTasks = new ConcurrentHashMap<>(16, 0.9f, 1);
    private ExecutorService executor;
    private String version;
    private int connectionCount;

    private void init(final String source, final int connectionCount) {
        this.version = source;
        // The count is at least 1; for example, 0 or -3 both become 1.
        this.connectionCount = Math.max(1, connectionCount);
    }

    public String getVersion() {
        return version;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public DownloadManager(String version, int connectionCount) {
        this.init(version, connectionCount);
    }

    /**
     * Returns null without creating a task when the URL does not parse. Otherwise the new task is
     * prepared before it is started.
     */
    private DownloadTask createTask(String appUrl, String appDestPath, DownloadListener listener,
                                    DownloadExtra extra) {
        URL url = null;
        try {
            url = new URL(appUrl);
        } catch (MalformedURLException e) {
        }

        if (url == null) {
            return null;
        }

        DownloadTask ret = new DownloadTask(this, appUrl, appDestPath, listener, extra);
        ret.prepare();
        ret.start();

        return ret;
    }

    private void startIfIdle(DownloadTask task) {
        if (task != null && !task.isRunning()) {
            task.start();
        }
    }

    private void pauseTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        if (task.isRunning()) {
            task.pause();
        }
    }

    public static synchronized void deleteFiles(String path) {
        AppLauncher.delete(path);
        AppLauncher.delete(path + ".dat");
        AppLauncher.delete(path + ".cfg");
    }

    public synchronized ExecutorService getExecutor() {
        if (this.executor == null) {
            // Created on first request and shared afterwards; a cached pool adds threads as work
            // arrives and reuses idle ones.
            this.executor = Executors.newCachedThreadPool();
        }
        return this.executor;
    }

    /**
     * A running task is paused before it is cancelled, while a paused task is only cancelled. An
     * unknown id does nothing.
     */
    public synchronized void cancel(int id) {
        DownloadTask task = runningTasks.get(id);

        if (task != null) {
            runningTasks.remove(id);

            pauseTask(task);

            task.cancel();
            return;
        }

        task = pausedTasks.get(id);
        if (task != null) {
            pausedTasks.remove(id);
            task.cancel();
        }
    }

    /**
     * Builds a new DownloadExtra from the record each time. A paused task receives that extra and
     * is restarted only if it is not already running. The listener is used only when a new task is
     * created. Returns false for a null record or a malformed URL.
     */
    public synchronized boolean start(DownloadRecord record, DownloadListener listener) {
        if (record == null) {
            return false;
        }

        DownloadTask task;

        DownloadExtra extra = new DownloadExtra();
        extra.fileLength = record.fileLength;
        extra.hashSize = record.hashSize;
        extra.headMd5 = record.headMd5;
        extra.tailCrc = record.tailCrc;
        extra.gameId = record.gameId;
        extra.taskId = record.id;
        extra.type = record.type;

        task = this.pausedTasks.remove(record.id);

        if (task != null) {
            task.setExtra(extra);
            this.startIfIdle(task);
        } else {
            task = createTask(record.appUrl, record.appDestPath, listener, extra);
        }

        if (task != null) {
            runningTasks.put(record.id, task);
            return true;
        }

        return false;
    }

    public synchronized void pause(int taskId) {
        DownloadTask task = runningTasks.get(taskId);

        if (null != task) {
            this.pauseTask(task);
            // remove returns the same task that was just paused, and it is moved into the paused
            // map.
            this.pausedTasks.put(taskId, this.runningTasks.remove(taskId));
        }
    }
}
