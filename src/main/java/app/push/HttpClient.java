/*
 * Sends one blocking POST with a UTF-8 body and returns the status and body text. Every failure is
 * folded into the returned object instead of being thrown.
 */
package app.push;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST over HttpURLConnection. The reply's status goes to code and its body to message (the exception
 * text, with code 0, when the request fails).
 */
public final class HttpClient {

    public static final class HttpResponse {
        public int code;
        public String message;
    }

    public static HttpResponse post(Context context, String host, String schema, String path, String key, String body, String contentType) {
        return post(schema + "://" + host + path, body, contentType);
    }

    public static HttpResponse post(String url, String body, String contentType) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The 10-second connect and read timeouts bound the wait. The call is blocking network
            // I/O, so it must run off Android's main thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            response.code = connection.getResponseCode();
            // For statuses of 400 and up the body is on the error stream, which may be null, hence
            // the null check in the loop.
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            while (in != null && (n = in.read(buffer)) > 0) {
                text.write(buffer, 0, n);
            }
            response.message = text.toString("UTF-8");
        } catch (Throwable e) {
            response.message = String.valueOf(e);
        } finally {
            // The connection is released on every path, including failures.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
