package com.elnenex.netcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {

    @Test
    public void everyProbeAddsItsResultForTheHost() {
        // A device without a SIM card, as the emulator is.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class)).setSimOperatorName("");
        CheckContext ctx = new CheckContext(RuntimeEnvironment.getApplication(), "127.0.0.1");
        for (ProbeBase probe : new ProbeBase[]{new DeviceInfoProbe(), new NetworkAddressProbe(), new DnsProbe(),
                new PingProbe(), new TraceRouteProbe(), new TcpConnectProbe()}) {
            probe.run(ctx);
        }
        List<Integer> types = new ArrayList<>();
        for (ProbeResults.BaseResult result : ctx.result) {
            types.add(result.type);
            // A result's end time never comes before its start time.
            assertTrue(result.endTime >= result.time);
        }
        // The six probes yield exactly these type values, in run order, so index 2 holds the DNS
        // result and index 5 the TCP result.
        assertEquals(List.of(0, 1, 2, 4, 5, 6), types);
        assertEquals("127.0.0.1", ((ProbeResults.DnsResult) ctx.result.get(2)).ip1);
        ProbeResults.TcpConnectResult tcp = (ProbeResults.TcpConnectResult) ctx.result.get(5);
        // The TCP probe records four connect timings.
        assertEquals(4, tcp.timesMillis.size());
    }

    private static PingRunner.PingResult parse(String output) throws Exception {
        PingRunner runner = new PingRunner();
        // Reflection appends the text to the private "output" StringBuilder, which parsePingOutput
        // then reads.
        Field field = PingRunner.class.getDeclaredField("output");
        field.setAccessible(true);
        ((StringBuilder) field.get(runner)).append(output);
        PingRunner.PingResult result = new PingRunner.PingResult();
        runner.parsePingOutput(result);
        return result;
    }

    @Test
    public void pingOutputGivesLossAndRoundTrips() throws Exception {
        PingRunner.PingResult ok = parse("PING 10.0.0.1 (10.0.0.1) 56(84) bytes of data.\n"
                + "4 packets transmitted, 2 received, +1 duplicates, 50% packet loss, time 3005ms\n"
                + "rtt min/avg/max/mdev = 32.096/37.500/47.579/4.653 ms, pipe 2\n");
        // Percentages become fractions: 50% gives 0.5, and the rtt line supplies min, avg and max.
        assertEquals(0.5, ok.packetLoss, 1e-9);
        assertEquals(32.096, ok.minRtt, 1e-9);
        assertEquals(37.5, ok.avgRtt, 1e-9);
        assertEquals(47.579, ok.maxRtt, 1e-9);
        // The address is read from the header line.
        assertEquals("10.0.0.1", ok.address);
        // With no rtt line, only the loss is checked: 100% gives 1.0, and 33.3333% gives 0.333333.
        assertEquals(1.0, parse("3 packets transmitted, 0 received, 100% packet loss, time 3067ms\n").packetLoss, 1e-9);
        assertEquals(0.333333, parse("3 packets transmitted, 2 received, 33.3333% packet loss\n").packetLoss, 1e-9);
        // A negative percentage keeps its sign: -75% gives -0.75.
        assertEquals(-0.75, parse("10 packets transmitted, 7 packets received, -75% packet loss\n").packetLoss, 1e-9);
    }
}
