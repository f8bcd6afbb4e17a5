/*
 * Plain field holders for what the network probes report, one subclass per probe kind. All of them
 * extend BaseResult, so a CheckContext's result list can hold any mix of them. Nothing here sets a
 * value: every field starts at Java's default of 0, false or null until a probe fills it.
 */
package com.elnenex.netcheck;

import android.util.Pair;

import java.util.List;

/**
 * The probes' results. type: 0 device, 1 addresses, 2 DNS, 4 ping, 5 trace route, 6 TCP connect.
 */
public class ProbeResults {

    /**
     * A reader of the mixed result list tells the kinds apart by type or by checking the subclass.
     */
    public static class BaseResult {
        public int type;
        public long time;
        public long endTime;
    }

    public static class DeviceInfoResult extends BaseResult {
        public String device;
        public String networkType;
        public String simOperator;
        public boolean isNetworkConnected;
        public int cellSignalLevel;
        public int wiFiSignalPercent;
        public int wifiSleepPolicy;
        public int backgroundDataStatus;
    }

    public static class NetworkAddressResult extends BaseResult {
        public String localIp;
        public String gateway;
        public String httpProxy;
    }

    public static class DnsResult extends BaseResult {
        public String dns1;
        public String dns2;
        public String host;
        public String ip1;
        public String ip2;
        public long dnstimeMillis;
    }

    public static class PingProbeResult extends BaseResult {
        public String host;
        public String address;
        public String rawOutput;
        public double packetLoss;
        public double minRtt;
        public double avgRtt;
        public double maxRtt;
    }

    public static class TraceRouteResult extends BaseResult {
        public String host;
        /**
         * Each hop pairs a String with a Long, and the list stays null until a probe assigns one.
         */
        public List<Pair<String, Long>> hops;
        public boolean isDestReached;
    }

    public static class TcpConnectResult extends BaseResult {
        public String host;
        public List<Long> timesMillis;
    }
}
