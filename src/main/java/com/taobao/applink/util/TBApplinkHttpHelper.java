/*
 * Makes blocking HTTP GET and POST calls with HttpURLConnection and returns the response body
 * decoded as UTF-8. get, getHttp and postForm open connections through openConnection, which sets
 * 5000 ms connect and read timeouts. filterResponseCode rejects any status except 200 by throwing.
 * encodeRequest builds the query or form body. The public methods handle failure differently: get
 * logs and returns null, getHttp logs and returns "", and postForm throws HttpHelpterException.
 */
package com.taobao.applink.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class TBApplinkHttpHelper {
    private static final String UTF_8 = "UTF-8";

    /**
     * @param url 地址，不含问号以及后面的参数
     * @param params 参数列表
     * @return 服务器响应的字符串
     */
    public static String get(String url, Map<String, String> params) {
        String res = null;
        try {
            // A null params map adds neither "?" nor a query, while an empty map adds a bare "?".
            // For example, url u with {q: "a b"} requests u?q=a+b.
            InputStream in = get(url + (params == null ? "" : "?") + (params == null ? "" : encodeRequest(params)));
            res = TBAppLinkIOUtils.toString(in, getCharset());
        } catch (Throwable e) {
            Log.e("AppLink", e.getMessage());
        }
        return res;
    }

    private static InputStream get(String url) {
        try {
            HttpURLConnection connection = openConnection(url);
            // getResponseCode sends the request and waits for the status, so a non-200 code throws
            // before any body stream is returned.
            int response = connection.getResponseCode();
            filterResponseCode(response);
            return connection.getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Unlike get, a failure here leaves the result as "" rather than null. The stream and the
     * connection are released in finally, even on success.
     */
    public static String getHttp(String httpUrl) {
        String res = "";
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = openConnection(httpUrl);
            int response = connection.getResponseCode();
            filterResponseCode(response);
            inputStream = connection.getInputStream();
            res = decodeResponse(inputStream, getCharset());
        } catch (Throwable e) {
           Log.e("AppLink", e.getMessage());
        } finally {
            TBAppLinkIOUtils.closeQuietly(inputStream);
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return res;
    }

    /**
     * Returns its argument unchanged; openConnection passes 5000, which setConnectTimeout takes as
     * milliseconds.
     */
    public static int getConnectionTimeout(int connectionTimeout) {
        return connectionTimeout;
    }

    public static int getReadTimeout(int readTimeout) {
        return readTimeout ;
    }

    /**
     * Only exactly 200 passes. Other success codes such as 204 also throw, and callers treat that
     * as a failure.
     */
    private static void filterResponseCode(int response) {
        if (response != HttpURLConnection.HTTP_OK) {
            throw new RuntimeException("http request exception, response code: " + response);
        }

    }

    private static HttpURLConnection openConnection(String url) {
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection)u.openConnection();
            connection.setConnectTimeout(getConnectionTimeout(5000));
            connection.setReadTimeout(getReadTimeout(5000));
            return connection;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @param params 发送的参数
     * @param urlString 发送的地址
     */
    public static String postForm(Map<String, String> params, String urlString)
        throws HttpHelpterException {
        String ret = null;
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        try {
            // The body is encoded before any connection opens. A null params map therefore fails
            // here with NullPointerException, which is wrapped like every other failure.
            byte[] data = encodeRequest(params).getBytes(UTF_8);
            urlConnection = openConnection(urlString);
            urlConnection.setDoInput(true);
            // These settings must come before getOutputStream, because request settings can no
            // longer change once the connection is made.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
            out = urlConnection.getOutputStream();
            out.write(data);
            out.flush();
            int response = urlConnection.getResponseCode();
            filterResponseCode(response);
            InputStream inputStream = urlConnection.getInputStream();
            ret = decodeResponse(inputStream, getCharset());
        } catch (Exception e) {
            // RuntimeExceptions from openConnection, encodeRequest and filterResponseCode are
            // caught here as well, so every failure reaches the caller as the checked
            // HttpHelpterException.
            throw new HttpHelpterException(e);
        } finally {
            TBAppLinkIOUtils.closeQuietly(out);
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return ret;
    }

    /**
     * Posts one file as a single multipart/form-data part named file1, copying it in 1024-byte
     * chunks, and returns the body of a 200 response. The connection is opened directly, so no
     * timeouts are set.
     */
    private String uploadFile(String file, String urlString)
        throws HttpHelpterException {
        String ret = null;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "-------1234wozaixiedaima1234T_T";

        try {
            URL uri = new URL(urlString);
            conn = (HttpURLConnection)uri.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type",
                "multipart/form-data;boundary=" + boundary);

            dos = new DataOutputStream(conn.getOutputStream());
            // Each part opens with two hyphens plus the boundary declared in Content-Type. The
            // closing line below adds two more hyphens after the boundary to end the body.
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\""
                + file.substring(file.lastIndexOf("\\")) + "\"" + end);
            dos.writeBytes(end);

            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);

            fis.close();
            dos.flush();
            int response = conn.getResponseCode();
            filterResponseCode(response);
            InputStream inputStream = conn.getInputStream();
            ret = decodeResponse(inputStream, getCharset());
        } catch (Exception e) {
            throw new HttpHelpterException(e);
        } finally {
            TBAppLinkIOUtils.closeQuietly(dos);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return ret;
    }

    /**
     * Joins the entries as key=value pairs separated by "&", in the map's iteration order. Only
     * values are URL-encoded as UTF-8, so spaces become "+"; keys are appended as given. For
     * example, {a: "1", b: "x&y"} iterated a first gives a=1&b=x%26y. An empty map gives "".
     */
    public static String encodeRequest(Map<String, String> params) {
        StringBuilder securityHash = new StringBuilder();
        boolean first = true;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    securityHash.append("&");
                } else {
                    first = false;
                }
                securityHash.append(entry.getKey()).append("=")
                    .append(
                        URLEncoder.encode(entry.getValue(),UTF_8));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return securityHash.toString();
    }

    /**
     * Buffers the whole stream before decoding, so a multi-byte character split across two
     * 1024-byte reads still decodes correctly. The stream itself is left open.
     */
    private static String decodeResponse(InputStream inputStream, String pcharset)
        throws UnsupportedEncodingException {
        ByteArrayOutputStream boStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                boStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new String(boStream.toByteArray(), pcharset);
    }

    public static String getCharset() {
        return UTF_8;
    }

    /**
     * Checked wrapper thrown by postForm and uploadFile that carries the original failure as its
     * cause. Its constructor is package-private.
     */
    public static class HttpHelpterException extends Exception {
        HttpHelpterException(Throwable cause) {
            super(cause);
        }
    }

}
