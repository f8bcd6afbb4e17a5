package com.elnenex.netcheck;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Holds the output of the last runPing. parsePingOutput reads it, so both must be called on the
 * same instance, and each new run replaces it.
 */
public class PingRunner {

    private StringBuilder output = new StringBuilder();


    public static class PingResult{
        public String rawOutput;
        public double packetLoss;
        public double maxRtt;
        public double minRtt;
        public double avgRtt;
        public String address;
    }

    private static void resetResult(PingResult pingResult) {
        pingResult.rawOutput = "";
        pingResult.packetLoss = 0;
        pingResult.maxRtt = 0;
        pingResult.minRtt = 0;
        pingResult.avgRtt = 0;
        pingResult.address = "";
    }

    /**
     * result is reset first, so after the -1 for empty output every field is "" or 0.
     */
    public int parsePingOutput(PingResult result) {
        resetResult(result);

        if(output.length() == 0) {
            return -1;
        }

        result.rawOutput = output.toString();

        String[] lines = output.toString().split("\n");
        for(int i = 0; i < lines.length; ++i) {
            String line = lines[i];

            if(i == 0) {
                 // PING host (address) 56(84) bytes of data.
                int startIdx = line.indexOf("(");
                // A "(" at position 0 is not taken as the start of the address.
                if(startIdx > 0) {
                    int endIndex = line.indexOf(")");
                    if(endIndex > startIdx) {
                        result.address = line.substring(startIdx + 1, endIndex);
                    }
                }
            }

            int idx = line.indexOf("packet loss");
            if(idx >= 0) {
                // 21 packets transmitted, 21 received, 0% packet loss, time 81ms
                // 3 packets transmitted, 0 received, 100% packet loss, time 3067ms
                // 20 packets transmitted, 0 received, +20 errors
                // 10 packets transmitted, 0 packets received
                // 4 packets transmitted, 2 received, +1 duplicates, 50% packet loss, time 3005ms
                // 10 packets transmitted, 7 packets received, -75% packet loss

                // The number between the space and "% packet loss", with its sign and decimals:
                // "100%" gives 1.0, "33.3333%" 0.333333 and "-75%" -0.75.
                int start = line.lastIndexOf(' ', idx - 3) + 1;
                result.packetLoss = Double.parseDouble(line.substring(start, idx - 2)) / 100.0;
            }
            if(line.indexOf("rtt min/avg/max") >= 0)
            {
                // rtt min/avg/max/mdev = 840.413/840.413/840.413/0.000 ms
                // rtt min/avg/max/mdev = 32.096/37.500/47.579/4.653 ms, pipe 2
                // rtt min/avg/max/mdev = 1.176/1.176/1.176/0.000 ms
                // rtt min/avg/max/mdev = 0.124/16.774/25.148/9.516 ms, ipg/ewma 138.248/0.298 ms

                idx = 23;    //134.322/134.322/134.322/0.000 ms
                // "rtt min/avg/max/mdev = " is 23 characters long, so reading starts at the first
                // number. From "32.096/37.500/47.579/4.653" it takes min, avg and max. mdev is
                // never read because max ends at the third slash.
                int nextIndex = line.indexOf('/', idx);
                String num = line.substring(idx, nextIndex);
                result.minRtt = Double.parseDouble(num);

                idx = nextIndex+1;
                nextIndex = line.indexOf('/', idx);
                num = line.substring(idx, nextIndex);
                result.avgRtt = Double.parseDouble(num);

                idx = nextIndex+1;
                nextIndex = line.indexOf('/', idx);
                num = line.substring(idx, nextIndex);
                result.maxRtt = Double.parseDouble(num);
            }
        }

        return 0;
    }

    /**
     * Zero arguments take defaults: count 2, interval 1 s, deadline 4 s. -s is added only for a
     * positive packetSize. Returns 0 only when output was read and the rtt line gave a non-zero
     * average or maximum. Otherwise it returns -1.
     */
    public int runPing(int count, int interval, int time, String pingHost, int packetSize) {
        if(0 == count) count = 2;
        if(0 == interval) interval = 1;
        if(0 == time) time = 4;

        String ping;
        if(packetSize > 0) {
            ping = String.format(Locale.US, "ping -c %d -i %d -w %d -s %d  %s", count, interval, time, packetSize, pingHost);
        } else {
            ping = String.format(Locale.US, "ping -c %d -i %d -w %d %s", count, interval, time, pingHost);
        }

        Process process = null;
        BufferedReader reader = null;
        output.setLength(0); // Clear the old output
        try {
            process  = Runtime.getRuntime().exec(ping);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
            // Output is read to its end before waitFor, so the process cannot stall on a full
            // pipe.
            process.waitFor();

        } catch (Throwable e) {
            e.printStackTrace();
            output.setLength(0); // Clear the old output if it exists
            return -1;
        } finally {
            if(null != reader) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
            if(null != process) {
                try {
                    process.destroy();
                } catch (Throwable e) {
                }
            }
        }

        if(output.length() == 0) return -1;


        PingResult result = new PingResult();
        parsePingOutput(result);

        if(0 == result.avgRtt && 0 == result.maxRtt) {
            return -1;
        }

        return 0;
    }
}
