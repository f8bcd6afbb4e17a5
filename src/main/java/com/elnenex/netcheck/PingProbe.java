package com.elnenex.netcheck;

public class PingProbe extends ProbeBase {

    @Override
    protected void collect(CheckContext ctx) {
        ProbeResults.PingProbeResult result =  new ProbeResults.PingProbeResult();
        result.type = 4;
        result.time = System.currentTimeMillis();

        result.host = ctx.host;

        PingRunner pingRunner = new PingRunner();
        // Zeros select runPing's defaults: 2 packets, 1 s apart, a 4 s deadline and the default
        // packet size. A return of 0 means an rtt line was parsed; without one (total loss) the
        // output is still read, so its packet loss is reported.
        pingRunner.runPing(0, 0, 0, ctx.host, 0);
        PingRunner.PingResult pingResult = new PingRunner.PingResult();
        // runPing discards its own parse, so the output kept by this same runner is parsed
        // again here. Without output the numeric fields keep their defaults.
        pingRunner.parsePingOutput(pingResult);

        result.packetLoss = pingResult.packetLoss;
        result.minRtt = pingResult.minRtt;
        result.avgRtt = pingResult.avgRtt;
        result.maxRtt = pingResult.maxRtt;
        result.address = pingResult.address;

        result.rawOutput = pingResult.rawOutput;

        result.endTime = System.currentTimeMillis();

        ctx.result.add(result);
    }
}
