/*
 * Sends JSON POST and plain GET requests, each on a new thread. execute does the blocking
 * connection work and request turns its outcome into exactly one callback. Any failure becomes
 * onError with the exception's message: a status outside 200–299, a connection error or a timeout.
 * A 2xx body is read whole as UTF-8 and passed to onSuccess. getHttpBitmap uses the same timeouts
 * but runs on the caller's thread and blocks it. Every connection is disconnected in a finally
 * block, whatever the outcome.
 */
package com.fenlato.klidphoto.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络请求. post and get run on a new thread each, and the callback runs on that thread, which
 * has no Looper (callers hand UI work to the main thread themselves).
 */
public final class HttpUtil {
    /**
     * These are milliseconds, as setConnectTimeout and setReadTimeout expect: 15 s to connect, and
     * up to 60 s of waiting on each read.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 60000;

    private HttpUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public interface OnRequestCallBack {
        /**
         * @param response the raw response body
         */
        void onSuccess(String response);

        void onError(String message);
    }

    /**
     * POSTs the JSON body (possibly "") with the given headers.
     */
    public static void post(String url, Map<String, String> headers, String json, OnRequestCallBack callBack) {
        // Every call starts its own thread with no pool, so many calls at once run in parallel
        // with no limit.
        new Thread(() -> request("POST", url, headers, json, callBack)).start();
    }

    public static void get(String url, Map<String, String> headers, OnRequestCallBack callBack) {
        new Thread(() -> request("GET", url, headers, null, callBack)).start();
    }

    /**
     * 同步获取网络图片; throws when the url cannot be loaded or is not an image.
     */
    public static Bitmap getHttpBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        // getInputStream throws an IOException for an error status such as 404, so a missing image
        // surfaces as an exception here.
        try (InputStream in = connection.getInputStream()) {
            // decodeStream returns null for data that is not an image rather than throwing, hence
            // the explicit check.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }

    private static void request(String method, String url, Map<String, String> headers, String body, OnRequestCallBack callBack) {
        String response;
        try {
            response = execute(method, url, headers, body);
        } catch (Exception e) {
            // When getMessage() is null, the message falls back to toString(), so onError never
            // receives null.
            callBack.onError(e.getMessage() == null ? e.toString() : e.getMessage());
            return;
        }
        // onSuccess runs outside the try, so an exception thrown inside the callback is not turned
        // into an onError call. It ends the worker thread instead.
        callBack.onSuccess(response);
    }

    private static String execute(String method, String url, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Entries with a null key or value are skipped silently instead of being
                    // passed to setRequestProperty.
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // Only post passes a body; get passes null, so no output stream is opened. A body of
            // "" still sends a zero-length JSON request.
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                // This is set after the caller's headers, so it replaces any Content-Type the
                // caller passed.
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is the byte count in UTF-8, not the number of characters: a body of
                // "é" is 2 bytes. The body streams out with a matching Content-Length.
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            // getResponseCode sends the request if it has not gone yet, and waits for the status
            // line.
            int code = connection.getResponseCode();
            // A 204 or other 2xx with no body passes this check and yields "".
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // The whole body is collected before decoding, so a multi-byte character split
                // across two reads is decoded intact.
                return new String(baos.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
