/*
 * Implements every DownloadListener callback with an empty body, so a subclass can override only
 * the events it needs and inherit no-ops for the rest.
 */
package com.elnenex.sandbox.download;

public class DownloadListenerAdapter implements DownloadListener {

    @Override
    public void onStatusChanged(int oldStatus, int newStatus) {

    }

    @Override
    public void onTotalSize(long sectionStart, long sectionLength) {

    }

    /**
     * The interface names the third argument status; here it is named dlSpeed.
     */
    @Override
    public void onProgress(long dlLength, long dlTotal, int dlSpeed) {

    }

    @Override
    public void onError(long code, Throwable e, int errType) {

    }

    @Override
    public void onSegmentFinished(long sectionStart, long sectionLength, int tId) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPrepare() {

    }
}
