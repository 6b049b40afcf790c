/*
 * Performs blocking HTTP GET requests with HttpURLConnection and returns the response body as a
 * string. Both fetch methods open a connection with a 5000 ms connect and read timeout and reject
 * any status other than 200. They then read the whole body into memory and decode it as UTF-8.
 * fetchContent reads through readStream and closes the stream and connection itself.
 * fetchWithParams appends a query string built by buildQueryString and passes the stream to
 * StreamUtils.readToString, which closes it. Depending on the entry point, failures surface as
 * RuntimeException, as an empty string, or as HttpHelpterException.
 */
package com.alibaba.nb.android.trade.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class AliTradeHttpHelper {
    /**
     * Returns its argument unchanged, so the millisecond value passed in by openConnection becomes
     * the read timeout as is.
     */
    public static int toReadTimeout(int socketTimeout) {
        return socketTimeout;
    }

    public static int toConnectTimeout(int connectionTimeout) {
        return connectionTimeout;
    }

    public static String defaultCharset() {
        return "UTF-8";
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes all collected
     * bytes at once so that a multi-byte character split across two chunks is still decoded
     * correctly. An IOException during reading becomes a RuntimeException, and the caller is
     * responsible for closing the stream.
     */
    private static String readStream(InputStream input, String contentEncoding) throws UnsupportedEncodingException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;

        try {
            while (true) {
                bytesRead = input.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return new String(output.toByteArray(), contentEncoding);
    }

    private static InputStream openStream(String url) {
        try {
            HttpURLConnection conn = openConnection(url);

            checkResponseCode(conn.getResponseCode());

            return conn.getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void checkResponseCode(int responseCode) {
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new RuntimeException("http request exception, response code: " + responseCode);
        }
    }

    private static HttpURLConnection openConnection(String url) {
        HttpURLConnection conn;
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            // The same 5000 ms limit applies to establishing the connection and to each blocking
            // read, and a read that stalls longer raises SocketTimeoutException, which is an
            // IOException.
            int timeout = 5000;
            conn.setConnectTimeout(toConnectTimeout(timeout));
            conn.setReadTimeout(toReadTimeout(timeout));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return conn;
    }

    /**
     * Returns an empty string when getResponseCode, getInputStream or close throws IOException. A
     * non-200 status or a failure while reading throws RuntimeException instead, after the finally
     * blocks have closed the stream and disconnected.
     */
    public static String fetchContent(String url) {
        String content;

        try {
            HttpURLConnection conn = openConnection(url);
            try {
                checkResponseCode(conn.getResponseCode());
                InputStream bis = conn.getInputStream();
                try {
                    content = readStream(bis, defaultCharset());
                } finally {
                    bis.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    public static String fetchWithParams(String url, Map<String, String> params) throws HttpHelpterException {
        String content;
        try {
            // With null params the URL is used as given; otherwise a '?' and the encoded pairs are
            // appended, so an empty map yields a URL ending in '?'. Any exception, including a
            // rejected status code, is wrapped in HttpHelpterException.
            InputStream stream = openStream(url + (params == null ? "" : "?") + (params == null ? "" : buildQueryString(params)));
            content = StreamUtils.readToString(stream, "UTF-8");
        } catch (Exception e) {
            throw new HttpHelpterException(e);
        }
        return content;
    }

    public static class HttpHelpterException extends Exception {
        public HttpHelpterException(Exception e) {
            super(e);
        }
    }

    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // separator only between pairs
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                // Only the value is URL-encoded, with form encoding, so {q="a b"} gives q=a+b,
                // while keys are appended exactly as given. Pair order follows the map's iteration
                // order.
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }
}
