package com.elnenex.sandbox.ad.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The source when no content SDK is present: it supports nothing and opens nothing.
 */
public class EmptyContentSource implements ContentSource {
    @Override
    public void setup(Context context) {
    }

    @Override
    public boolean supportContent(int adType) {
        return false;
    }

    @Override
    public Intent getOpenContentIntent(int adType, Context context) {
        return null;
    }

    @Override
    public void openContent(Activity activity, int adType, Bundle args) {
    }
}
