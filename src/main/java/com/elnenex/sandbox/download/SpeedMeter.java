/*
 * Measures throughput over a sliding window of bucketCount time buckets of bucketMillis each; by
 * default 120 buckets of 50 ms cover 6 seconds. addBytes adds a count to the bucket for the
 * current time step. getSpeed sums the buckets inside the window and scales the sum to bytes per
 * second. Window bounds are absolute step numbers mapped onto the array by modulo. Every public
 * method except the constructors is synchronized.
 */
package com.elnenex.sandbox.download;

import java.util.Arrays;

public class SpeedMeter {

    private long startTime;
    private long totalBytes;

    private long speed;
    private long windowStart;
    private long windowEnd;
    private int bucketCount = 60*2;
    private int bucketMillis = 500/10;
    private int[] buckets = null;

    /**
     * Zeroes the buckets for steps [low, high), at most bucketCount of them, so a long idle gap
     * clears the ring once instead of looping.
     */
    private void clearBuckets(long low, long high) {
        if (low >= high) {
            return;
        }

        int count = Math.min((int)(high - low), this.bucketCount);

        for (int i = 0; i < count; ++i) {
            int idx = (int) ((i + low) % this.bucketCount);
            buckets[idx] = 0;
        }
    }

    /**
     * Moves the window end to the current step plus one and zeroes the buckets for the steps
     * entered since the last update. The window start then follows so the width never exceeds
     * bucketCount.
     */
    private void update(long millis) {
        long step = millis/bucketMillis;
        long old = windowEnd;

        windowEnd = step + 1;
        clearBuckets(old, windowEnd);

        if (windowEnd - windowStart > bucketCount) {
            windowStart = windowEnd - bucketCount;
        }
    }

    public synchronized void addBytes(int length) {
        totalBytes += length;

        long now = System.currentTimeMillis();
        long step = now/bucketMillis;

        update(now);
        int idx = (int)(step % bucketCount);
        buckets[idx] += length;
    }

    public synchronized long getSpeed() {
        update(System.currentTimeMillis());

        long sum = 0;
        long stepCount = windowEnd - windowStart;

        for (int i=0; i<stepCount; ++i) {
            sum += buckets[(int)((i + windowStart) % bucketCount)];
        }

        // Example: a full window of 120 steps holding 600000 bytes gives ms = 6000 and a speed of
        // 100000 bytes/s. Right after reset the window is one step, 50 ms, so 5000 bytes also give
        // 100000.
        long ms = stepCount*bucketMillis;
        if (ms <= 0) {
            ms = 1;
        }

        return speed = sum*1000/ms;
    }

    public synchronized void reset() {
        this.startTime = System.currentTimeMillis();
        // The window starts at the current step with a width of one step.
        this.windowStart = this.startTime/this.bucketMillis;
        this.windowEnd = this.windowStart + 1;
        this.totalBytes = 0;
        this.speed = 0;
        Arrays.fill(this.buckets, 0);
    }

    public SpeedMeter() {
        this.buckets = new int[this.bucketCount];
        this.reset();
    }

    public SpeedMeter(int bucketCount, int bucketMillis) {
        this.bucketCount = bucketCount;
        this.bucketMillis = bucketMillis;
        this.buckets = new int[this.bucketCount];
        this.reset();
    }
}
