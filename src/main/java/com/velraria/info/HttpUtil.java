/*
 * Performs a blocking HTTP GET and returns the body as text. Every failure becomes null, so
 * callers only need to test for null. On Android it must run off the main thread.
 */
package com.velraria.info;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET
 */
public class HttpUtil {
    /**
     * In milliseconds: 3 s to connect and 5 s of waiting per read, so a dead server costs a few
     * seconds at most.
     */
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 5000;

    /**
     * @return the body as UTF-8, or null on any failure or a non-200 answer
     */
    public static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Any status other than 200, even another 2xx such as 204, returns null without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the stream. Writing just the bytes read keeps
            // stale buffer data out of the final partial chunk.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // Decoding only after all bytes have arrived keeps multi-byte UTF-8 characters that
            // straddle a chunk boundary intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // connection is null only when openConnection failed; on every other path the
            // connection is released here.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
