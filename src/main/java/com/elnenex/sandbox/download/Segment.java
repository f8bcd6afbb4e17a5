/*
 * Half-open byte range [start, end) of a download, optionally tagged with the index of the worker
 * thread that holds it.
 */
package com.elnenex.sandbox.download;

import org.json.JSONException;
import org.json.JSONObject;

public class Segment {
    public long start;
    public long end;
    /**
     * Stays 0 unless the three-argument constructor or setThreadIndex sets it.
     */
    public int threadIndex;

    public Segment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public Segment(long start, long end, int threadIndex) {
        this.start = start;
        this.end = end;
        this.threadIndex = threadIndex;
    }

    /**
     * Requires numeric start and end keys; a missing or non-numeric key gives null instead of a
     * partial segment.
     */
    public static Segment fromJson(JSONObject o) {
        if (o == null) {
            return null;
        }

        Segment ret = new Segment(0, 0);

        try {
            ret.start = o.getLong("start");
            ret.end = o.getLong("end");
        } catch (JSONException e) {
            ret = null;
        }

        return ret;
    }

    /**
     * start never passes end; for example, [100,150) advanced by 80 becomes [150,150).
     */
    public void advance(long delta) {
        this.start += delta;
        if (this.start > this.end) {
            this.start = this.end;
        }
    }

    public void setThreadIndex(int index) {
        this.threadIndex = index;
    }

    public long length() {
        return this.end - this.start;
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + ")";
    }
}
