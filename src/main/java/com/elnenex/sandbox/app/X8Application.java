/*
 * Keeps the running Application in a static field during onCreate and hands it out both as the
 * instance and as the Context. Before onCreate runs, both accessors return null.
 */
package com.elnenex.sandbox.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.elnenex.sandbox.model.DataManager;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.user.AccountManager;

/**
 * The app's Application: holds the instance that the static accessors hand out.
 */
public class X8Application extends Application {
    private static X8Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the three init calls, so anything they reach through getContext or
        // getInstance already gets this object.
        sInstance = this;
        DataManager.init(this);
        AccountManager.getInstance();
        X8DataModel.getInstance(this);
    }

    public static X8Application getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public void recordEvent(String event) {
        Log.i("X8Application", "event: " + event);
    }
}
