/*
 * Reports the active network's DNS servers, then resolves the context host while timing the
 * lookup, and appends both to the context's result list. getDnsServers is also a public static
 * helper that reads the servers from the link properties of the network
 * NetworkUtils.getActiveNetwork returns.
 */
package com.elnenex.netcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.SystemClock;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class DnsProbe extends ProbeBase {

    public static List<InetAddress> getDnsServers(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = NetworkUtils.getActiveNetwork(context);
            LinkProperties properties = connectivityManager.getLinkProperties(activeNetwork);
            return properties.getDnsServers();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void collect(CheckContext ctx) {
        ProbeResults.DnsResult result = new ProbeResults.DnsResult();
        result.type = 2;

        result.time = System.currentTimeMillis();

        List<InetAddress> dns = DnsProbe.getDnsServers(ctx.context);

        // At most the first two servers are kept; with a null or empty list both fields stay
        // unset.
        if(dns != null && 2 <= dns.size()) {
            result.dns1 = dns.get(0).getHostAddress();
            result.dns2 = dns.get(1).getHostAddress();
        } else if(dns != null && 1 == dns.size()) {
            result.dns1 = dns.get(0).getHostAddress();
        }

        result.host = ctx.host;


        int err = -1; InetAddress[] hostAddrs;
        // Monotonic uptime is used so wall-clock changes don't skew the duration, and the timing
        // covers failed lookups too.
        long start = SystemClock.uptimeMillis();
        try {
            hostAddrs = InetAddress.getAllByName(ctx.host);
            // err becomes 0 only for a non-empty answer, which guards the index 0 access below.
            if(null != hostAddrs && 0 != hostAddrs.length) err = 0;
        } catch (UnknownHostException e) {
            hostAddrs = null;
            e.printStackTrace();
        }

        if(0 == err) {
            if(2 <= hostAddrs.length) {
                result.ip1 = hostAddrs[0].getHostAddress();
                result.ip2 = hostAddrs[1].getHostAddress();
            } else {
                result.ip1 = hostAddrs[0].getHostAddress();
            }
        }

        result.dnstimeMillis = SystemClock.uptimeMillis() - start;

        result.endTime = System.currentTimeMillis();

        ctx.result.add(result);
    }
}
