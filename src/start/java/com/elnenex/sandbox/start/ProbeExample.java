package com.elnenex.sandbox.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.elnenex.netcheck.CheckContext;
import com.elnenex.netcheck.DeviceInfoProbe;
import com.elnenex.netcheck.DnsProbe;
import com.elnenex.netcheck.NetworkAddressProbe;
import com.elnenex.netcheck.PingProbe;
import com.elnenex.netcheck.ProbeBase;
import com.elnenex.netcheck.ProbeResults;
import com.elnenex.netcheck.TcpConnectProbe;
import com.elnenex.netcheck.TraceRouteProbe;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** README's network-probe example: every probe against 127.0.0.1, each result printed. */
@RunWith(RobolectricTestRunner.class)
public class ProbeExample {

    @Test
    public void probe() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty SIM operator name stands for a device without a SIM card.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperatorName(""); // no SIM card
        CheckContext ctx = new CheckContext(context, "127.0.0.1");
        for (ProbeBase probe : new ProbeBase[]{new DeviceInfoProbe(), new NetworkAddressProbe(), new DnsProbe(),
                new PingProbe(), new TraceRouteProbe(), new TcpConnectProbe()}) {
            // Each probe works on the same ctx, so results pile up in ctx.result in the order the
            // probes run.
            probe.run(ctx);
        }
        for (ProbeResults.BaseResult result : ctx.result) {
            // A new Gson serializes the result's fields, so the printed JSON shows everything the
            // probe filled in.
            System.out.println(result.getClass().getSimpleName() + " " + new Gson().toJson(result));
        }
    }
}
