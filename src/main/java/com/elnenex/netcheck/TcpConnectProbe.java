/*
 * Measures TCP connect time to port 80 of the context host four times in a row and appends the
 * list of times to the context's result list. Each attempt opens and closes its own socket, so no
 * connection is reused between attempts.
 */
package com.elnenex.netcheck;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class TcpConnectProbe extends ProbeBase {

    /**
     * Returns the connect duration in milliseconds, or a negative code: -1 for a timeout, -2 for
     * any other I/O failure such as an unresolvable host, and -3 for anything else.
     */
    private static long connectTimeMillis(InetSocketAddress addr, int timeoutMs)
    {
        Socket socket = null;
        long time = 1000000;
        try {
            socket = new Socket();
            // The clock starts after the socket is created, so only the connect itself is timed.
            long start = SystemClock.uptimeMillis();
            socket.connect(addr, timeoutMs);
            time = SystemClock.uptimeMillis() - start;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            time = -1;
        } catch (IOException e) {
            e.printStackTrace();
            time = -2;
        } catch (Throwable t) {
            t.printStackTrace();
            time = -3;
        } finally {
            if(null != socket) {
                try {
                    socket.close();
                } catch (Throwable t) {
                }
            }
        }
        return time;
    }

    @Override
    protected void collect(CheckContext ctx) {
        ProbeResults.TcpConnectResult result =  new ProbeResults.TcpConnectResult();
        result.type = 6;
        result.time = System.currentTimeMillis();

        result.host = ctx.host;

        result.timesMillis = new ArrayList<Long>();

        // The host is resolved once here, and the same address is reused for all four attempts.
        InetSocketAddress addr = new InetSocketAddress(ctx.host, 80);

        for(int i = 0; i < 4; ++i) {
            // Attempts run one after another with a 5 s limit each, so a host that never answers
            // can hold this probe for about 20 s.
            long ms = connectTimeMillis(addr, 5000);
            result.timesMillis.add(ms);
        }

        result.endTime = System.currentTimeMillis();

        ctx.result.add(result);
    }
}
