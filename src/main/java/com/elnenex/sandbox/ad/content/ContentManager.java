/*
 * Picks and holds one ContentSource and forwards content queries to it. setupSDK parses the JSON
 * config only inside the master package. There, a "source" of "pangle_content" loads a class by
 * name from a subpackage; any other value gives EmptyContentSource. The chosen source is then set
 * up with the application context. Until a source is assigned, the forwarding methods return false
 * or null, or do nothing.
 */
package com.elnenex.sandbox.ad.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elnenex.sandbox.ad.AdManager;

import org.json.JSONObject;

public class ContentManager {
    private static final String TAG = "ContentManager";
    private final Context mContext;
    private ContentSource mSource;

    public ContentManager(Context context) {
        // Only the application context is kept, so the manager holds no activity.
        Context appContext = context.getApplicationContext();
        mContext = appContext;
    }

    public void setupSDK(String config ) {
        try {
            // Outside the master package the config is never read and the source stays "empty".
            String source = "empty";
            if (mContext.getPackageName().equals(AdManager.getInstance().getMasterPkg())) {
                JSONObject configJson = new JSONObject(config);
                source = configJson.getString("source");
            }
            if ("pangle_content".equals(source)) {
                Class<?> clsPangleContentSource = Class.forName(getClass().getPackage().getName()
                        + ".bytedance.PangleContentSource");
                // The class is found by name at run time, and its constructor takes the raw config
                // string.
                mSource = (ContentSource) clsPangleContentSource.getConstructor(String.class).newInstance(config);
            }
            else {
                mSource = new EmptyContentSource();
            }

            mSource.setup(mContext);
        }
        catch (Throwable th) {
            // A bad JSON string, a missing "source" key or a missing class lands here; mSource
            // stays null if the failure came before it was assigned.
            Log.e(TAG, "[setupSDK] ex: " + th.getMessage());
            th.printStackTrace();
        }
    }

    public boolean supportContent(int adType) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        ContentSource source = mSource;
        if (source != null) {
            return source.supportContent(adType);
        }
        return false;
    }

    public Intent getOpenContentIntent(int adType, Context context) {
        ContentSource source = mSource;
        if (source != null) {
            return source.getOpenContentIntent(adType, context);
        }
        return null;
    }

    public void openContent(Activity activity, int adType, Bundle args) {
        ContentSource source = mSource;
        if (source != null) source.openContent(activity, adType, args);
    }
}
