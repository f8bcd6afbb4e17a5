package com.elnenex.netcheck;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceRouteProbe extends ProbeBase {

    // From 192.168.1.1 icmp_seq=1 Time to live exceeded
    // From router.example (192.168.1.1) icmp_seq=1 Time to live exceeded
    private static final Pattern fromPattern = Pattern.compile("(?<=From |From \\S{1,253} \\()(?:[0-9]{1,3}\\.){3}[0-9]{1,3}");

    //64 bytes from localhost (127.0.0.1): icmp_seq=1 ttl=64 time=0.144 ms
    private static final Pattern ttlReplyPattern = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");

    //  try to ping once with ttl == @param ttl
    private Pair<String, Boolean> pingHop(int ttl, String host) {
        // Pings once with the given TTL. Returns the responder's address and whether it was the
        // destination, or "" and false when nothing matched within the one-second deadline.
        Process process = null;
        BufferedReader reader = null;
        String address = "";
        boolean destReached = false;
        try {
            String ping = String.format(Locale.US, "ping -c 1 -w 1 -t %d %s", ttl, host);
            process = Runtime.getRuntime().exec(ping);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while( null != (line = reader.readLine()) ) {
                // fromPattern takes the IPv4 address of a router reporting that the TTL expired,
                // also where ping names the router before its address in parentheses.
                // ttlReplyPattern takes the text between "from " and the reply marker, which can
                // be a name followed by an address in parentheses.
                Matcher m = fromPattern.matcher(line);
                if(m.find()) {
                    address = m.group();
                } else {
                    m = ttlReplyPattern.matcher(line);
                    if(m.find()) {
                        address = m.group();
                        destReached = true;
                    }
                }

                // Reading stops at the first line that yields an address.
                if(!TextUtils.isEmpty(address)) {
                    break;
                }
            }
            process.waitFor();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if(null != reader) {
                try { reader.close(); } catch (Throwable e) { }
            }
            if(null != process) {
                try{ process.destroy(); } catch (Throwable e) { }
            }
        }
        return new Pair<>(address, destReached);
    }

    @Override
    protected void collect(CheckContext ctx) {
        ProbeResults.TraceRouteResult result =  new ProbeResults.TraceRouteResult();
        result.type = 5;
        result.time = System.currentTimeMillis();

        result.host = ctx.host;

        List<Pair<String,Long>> hops = new ArrayList<>();
        // TTLs 1 to 29 are tried, and a silent hop gets one retry. A hop that fails both tries is
        // left out, so list positions need not match TTL values.
        for(int i = 1; i < 30; ++i) {
            long start = SystemClock.uptimeMillis();
            Pair<String, Boolean> hop = pingHop(i, ctx.host);
            if(TextUtils.isEmpty(hop.first)) {
                hop = pingHop(i, ctx.host);
            }
            // rtt spans both attempts and process start-up, not only network time.
            long rtt = SystemClock.uptimeMillis() - start;

            if(!TextUtils.isEmpty(hop.first)) {
                hops.add(new Pair<>(hop.first, rtt));
            }

            // A reply from the destination itself ends the walk early.
            if(hop.second) {
                result.isDestReached = true;
                break;
            }
        }
        result.hops = hops;

        result.endTime = System.currentTimeMillis();

        ctx.result.add(result);
    }
}
