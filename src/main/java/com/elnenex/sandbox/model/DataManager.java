/*
 * Process-wide holder created once through init, which builds a ServerApi from the given context.
 * A second init call throws a RuntimeException rather than replacing the instance.
 */
package com.elnenex.sandbox.model;

import android.content.Context;

public class DataManager {
    private static DataManager instance;

    private final Context context;
    private final ServerApi serverApi;

    private DataManager(Context appContext) {
        this.context = appContext;
        serverApi = new ServerApi(appContext);
    }

    public static synchronized void init(Context appContext) {
        if (instance != null) {
            throw new RuntimeException("MultiBoxManager already initialized");
        }
        instance = new DataManager(appContext);
    }
}
