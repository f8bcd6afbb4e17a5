/*
 * Keeps one in-memory list of event lines for the whole process and logs each line under the tag
 * Analytics.
 */
package com.elnenex.sandbox.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the app's analytics events (kept in memory and logged; no analytics service is joined).
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void track(String event, Map<String, String> params) {
        // A null params map prints as {}, and HashMap prints its entries in no fixed order.
        String line = event + " " + new HashMap<>(params == null ? Collections.emptyMap() : params);
        events.add(line);
        Log.i("Analytics", line);
    }

    public List<String> getEvents() {
        // Returns a copy, so callers can iterate it without holding the synchronized list's lock.
        return new ArrayList<>(events);
    }
}
