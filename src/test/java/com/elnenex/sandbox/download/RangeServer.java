/*
 * Serves one byte array over HTTP on a free loopback port. status and delayMillisPer16k are
 * volatile and read on each request, so a test can change them between runs. servedBytes totals
 * the bytes written across all requests, including requests the client dropped part-way.
 */
package com.elnenex.sandbox.download;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/** A loopback HTTP server for the download tests: serves one body, honouring Range unless told not to. */
class RangeServer implements AutoCloseable {
    final byte[] body;
    final AtomicLong servedBytes = new AtomicLong();
    volatile int status = 206;
    volatile int delayMillisPer16k;
    private final HttpServer server;

    RangeServer(byte[] body) throws Exception {
        this.body = body;
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            long from = 0;
            long to = body.length - 1;
            if (status == 206 && range != null) {
                // Expects the "bytes=from-to" form, and the end is clamped to the last byte: for a
                // 300,000-byte body, "bytes=262144-524287" serves bytes 262144 to 299999.
                String[] parts = range.substring("bytes=".length()).split("-");
                from = Long.parseLong(parts[0]);
                to = Math.min(to, Long.parseLong(parts[1]));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            // Error statuses send no body, and a length of 0 is passed on as -1, which HttpServer
            // takes to mean no response body.
            int length = status >= 400 ? 0 : (int) (to - from + 1);
            // When status is 206 but the request has no Range header, the answer is 200 with the
            // whole body.
            exchange.sendResponseHeaders(status == 206 && range == null ? 200 : status, length == 0 ? -1 : length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Writes in 16 KiB chunks, counting each chunk after it is written and sleeping
                // after it when a delay is set.
                for (int pos = (int) from; pos < from + length; pos += 16384) {
                    int n = (int) Math.min(16384, from + length - pos);
                    out.write(body, pos, n);
                    servedBytes.addAndGet(n);
                    if (delayMillisPer16k > 0) {
                        Thread.sleep(delayMillisPer16k);
                    }
                }
            } catch (Exception ignored) {
                // The client closed the connection (pause, cancel).
            }
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
