// Stand-in for Meituan's WMRouter (not served here): startUri opens the URI as an ACTION_VIEW intent
// inside this package, where the manifest's intent filters route it.
package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Router {

    public static void startUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Router", "no page for " + uri);
        }
    }
}
