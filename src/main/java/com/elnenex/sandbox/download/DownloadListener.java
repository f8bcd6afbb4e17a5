/*
 * Callback contract for download events: status changes, total size, progress, errors, finished
 * segments, completion, pause and preparation.
 */
package com.elnenex.sandbox.download;

public interface DownloadListener {

    public abstract void onStatusChanged(int arg1, int arg2);

    public abstract void onTotalSize(long arg1, long arg3);

    public abstract void onProgress(long arg1, long arg3, int status);

    public abstract void onError(long arg1, Throwable arg3, int status);

    public abstract void onSegmentFinished(long arg1, long arg3, int arg4);

    public abstract void onComplete();

    void onPause();

    public abstract void onPrepare();
}
