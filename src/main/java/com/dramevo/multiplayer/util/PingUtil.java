/*
 * Runs the system ping once and reads its output for the first time figure.
 */
package com.dramevo.multiplayer.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Round-trip time to a host, with the system ping.
 */
public class PingUtil {

    /**
     * Matches both "time=12.3 ms" and "time<1ms".
     */
    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+)\\s*ms");

    /** The round trip in whole milliseconds, or "0" when the host gives no answer. */
    public static String getPing(String ip) {
        Process process = null;
        try {
            // -c 1 sends a single packet and -W 2 waits up to two seconds; error output is merged
            // so that one reader drains everything.
            process = new ProcessBuilder("ping", "-c", "1", "-W", "2", ip).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIME.matcher(line);
                if (m.find()) {
                    // The figure is rounded and floored at 1, so 0.4 ms gives 1 and a result of 0
                    // only ever means no answer.
                    return String.valueOf(Math.max(1, Math.round(Float.parseFloat(m.group(1)))));
                }
            }
        } catch (Exception e) {
            // no answer
        } finally {
            if (process != null) {
                // Ends the process even after an early return or an error.
                process.destroy();
            }
        }
        return "0";
    }
}
