/*
 * Collects the device's local IPv4 address, default gateway and HTTP proxy for the active network
 * and appends them as one result to the context's result list. Each helper walks from
 * ConnectivityManager to the active network from NetworkUtils to its LinkProperties, and returns
 * an empty string as soon as a step yields null. The address and gateway lookups fall back to
 * WifiManager's connection and DHCP info when the link properties hold no suitable entry.
 */
package com.elnenex.netcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.ProxyInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.nio.ByteBuffer;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.List;

public class NetworkAddressProbe extends ProbeBase {

    @Override
    protected void collect(CheckContext ctx) {
        ProbeResults.NetworkAddressResult result =  new ProbeResults.NetworkAddressResult();
        result.type = 1;
        result.time = System.currentTimeMillis();

        result.localIp = getLocalIpAddress(ctx.context);
        result.gateway = getGatewayAddress(ctx.context);
        result.httpProxy = getProxyAddress(ctx.context);

        result.endTime = System.currentTimeMillis();

        ctx.result.add(result);
    }

    /**
     * Returns the gateway of the first default route that has one, else the Wi-Fi DHCP gateway,
     * else "".
     */
    public static String getGatewayAddress (Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }

        Network network = NetworkUtils.getActiveNetwork(context);
        if (network == null) {
            return "";
        }
        LinkProperties lpProps = cm.getLinkProperties(network);
        if (lpProps == null) {
            return "";
        }

        List<RouteInfo> routes = lpProps.getRoutes();
        if (routes == null) {
            return "";
        }

        for (RouteInfo ri : routes) {
            // Only default routes count, and one without a gateway is passed over so a later
            // default route can still supply it.
            if (ri == null || !ri.isDefaultRoute())
                continue;
            InetAddress inetAddress = ri.getGateway();
            if (inetAddress != null) {
                return inetAddress.getHostAddress();
            }
        }

        // Reached only when no default route had a gateway; the DHCP info here describes the Wi-Fi
        // link.
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if(wm == null) return "";

        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        if(dhcpInfo == null) return "";

        try {
            // The int is written big-endian into four bytes and then reversed so the first byte is
            // the first octet: an int of 0x0101A8C0 becomes C0 A8 01 01, which prints as
            // 192.168.1.1.
            byte[] bytes = ByteBuffer.allocate(4).putInt(dhcpInfo.gateway).array();

            // DhcpInfo stores the address in little-endian order
            byte temp = bytes[0];
            bytes[0] = bytes[3];
            bytes[3] = temp;
            temp = bytes[1];
            bytes[1] = bytes[2];
            bytes[2] = temp;

            // Any failure while building the address falls through to the empty-string return
            // below.
            InetAddress inet4Address = Inet4Address.getByAddress(bytes);
            return inet4Address.getHostAddress();
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * Returns the first IPv4 address on the active link, else the Wi-Fi connection's address, else
     * "".
     */
    private static String getLocalIpAddress(Context context)  {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }

        Network network = NetworkUtils.getActiveNetwork(context);
        if (network == null) {
            return "";
        }
        LinkProperties lpProps = cm.getLinkProperties(network);
        if (lpProps == null) {
            return "";
        }

        List<LinkAddress> linkAddresses = lpProps.getLinkAddresses();
        if (linkAddresses == null) {
            return "";
        }

        for (LinkAddress addr : linkAddresses) {
            if (addr == null) {
                continue;
            }
            InetAddress inetAddress = addr.getAddress();
            // IPv6 link addresses are skipped, so a link with only IPv6 addresses falls through to
            // the Wi-Fi lookup.
            if (inetAddress instanceof Inet4Address) {
                return inetAddress.getHostAddress();
            }
        }

        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if(wm == null) return "";

        WifiInfo wifiInfo = wm.getConnectionInfo();
        if(wifiInfo == null) return "";

        try {
            byte[] bytes = ByteBuffer.allocate(4).putInt(wifiInfo.getIpAddress()).array();

            // WifiInfo stores the address in little-endian order
            byte temp = bytes[0];
            bytes[0] = bytes[3];
            bytes[3] = temp;
            temp = bytes[1];
            bytes[1] = bytes[2];
            bytes[2] = temp;

            InetAddress inet4Address = Inet4Address.getByAddress(bytes);
            return inet4Address.getHostAddress();
        } catch (Throwable e) {
        }

        return "";
    }

    private static String getProxyAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }

        Network network = NetworkUtils.getActiveNetwork(context);
        if (network == null) {
            return "";
        }
        LinkProperties lpProps = cm.getLinkProperties(network);
        if (lpProps == null) {
            return "";
        }

        // Only the host and port are reported, joined as "host:port"; with no proxy the result is
        // "".
        ProxyInfo proxyInfo = lpProps.getHttpProxy();
        if(proxyInfo != null) {
            return proxyInfo.getHost() + ":" + proxyInfo.getPort();
        }
        return "";
    }
}
