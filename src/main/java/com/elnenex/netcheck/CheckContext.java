package com.elnenex.netcheck;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * What the probes check (the device, and the host to reach) and the results they collect.
 */
public class CheckContext {
    public final Context context;
    public final String host;
    public final List<ProbeResults.BaseResult> result = new ArrayList<>();

    public CheckContext(Context context, String host) {
        this.context = context;
        this.host = host;
    }
}
