/*
 * Declares four operations of a content feed, every one but setup keyed by an int ad type: a
 * support check, an Intent that opens content, and opening it in an Activity.
 */
package com.elnenex.sandbox.ad.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A content feed SDK as ContentManager uses it.
 */
public interface ContentSource {
    void setup(Context context);

    boolean supportContent(int adType);

    Intent getOpenContentIntent(int adType, Context context);

    void openContent(Activity activity, int adType, Bundle args);
}
