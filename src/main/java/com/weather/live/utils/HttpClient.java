/*
 * Wraps a single static HttpURLConnection. open replaces the current connection, readLines sends
 * the GET and returns the body line by line, and close disconnects. Because the connection is one
 * shared static field, callers must run open, readLines and close in that order, with no
 * overlapping use.
 */
package com.weather.live.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One GET connection at a time, shared by the forecast tasks: open, readLines, close.
 */
public class HttpClient {
    private static HttpURLConnection connection;

    public static void open(String url) throws IOException {
        // Cleared first, so that if openConnection throws, readLines sees null and fails instead
        // of reading an older connection.
        connection = null;
        connection = (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Throws when open failed or the answer is not 2xx.
     */
    public static String[] readLines() throws IOException {
        if (connection == null) {
            throw new IOException("not open");
        }
        int code = connection.getResponseCode();
        // Integer division keeps the hundreds digit: 204 / 100 = 2 passes, while 301 / 100 = 3
        // throws.
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code);
        }
        List<String> lines = new ArrayList<>();
        // readLine drops the line breaks, and try-with-resources closes the reader even when
        // reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        }
        return lines.toArray(new String[0]);
    }

    public static void close() {
        if (connection != null) {
            connection.disconnect();
            // Reset so that a second close does nothing.
            connection = null;
        }
    }
}
