/*
 * Checked exception that carries an integer code with a message or a cause; the message
 * constructor also writes a debug log line.
 */
package com.elnenex.sandbox.download;

import android.util.Log;

public class StopDownloadException extends Exception {

    private final int code;

    public StopDownloadException(int code, String message) {
        super(message);
        Log.d("StopDownloadException", "Download#StopDownloadException - new - "+message);
        this.code = code;
    }

    public StopDownloadException(int code, Throwable th) {
        super(th);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
