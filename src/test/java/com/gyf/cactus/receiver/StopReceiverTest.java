/*
 * A Robolectric test that registers a callback through StopReceiver's companion factory and sends
 * the package-specific stop broadcast twice, draining the main looper each time; the callback must
 * run on the first broadcast and not again.
 */
package com.gyf.cactus.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StopReceiverTest {

    @Test
    public void stopBroadcastRunsTheCallbackOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-slot array, because the lambda can capture only effectively final locals.
        int[] calls = {0};
        StopReceiver.Companion.newInstance(context).register(() -> {
            calls[0]++;
            return kotlin.Unit.INSTANCE;
        });
        Intent stop = new Intent("com.gyf.cactus.flag.stop." + context.getPackageName());

        context.sendBroadcast(stop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);

        context.sendBroadcast(stop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
    }
}
