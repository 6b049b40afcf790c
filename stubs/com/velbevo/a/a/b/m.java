// Stand-in for the obfuscated velbevo ad core (com.velbevo.a.*, not served): sends one request.
package com.velbevo.a.a.b;

import android.os.Handler;
import android.os.Looper;

import com.velbevo.a.a.e.a_2;
import com.velbevo.a.b.f;
import com.velbevo.a.c.c.c;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class m {
    /**
     * POSTs params as a form to url on a worker thread. The body is stored under requestTag in the
     * listener's store (a_2.a(listener class name)) and then onSucceed is called on the main
     * thread; failures call onErrorResult. With useCache, a body stored earlier is reported first
     * (cached = true).
     */
    public void a(final String url, final f listener, final String requestTag, final boolean useCache, final c params) {
        final c store = a_2.a(listener.getClass().getName());
        final Handler main = new Handler(Looper.getMainLooper());
        if (useCache && store.z(requestTag) != null) {
            main.post(new Runnable() {
                public void run() {
                    listener.onSucceed(requestTag, true, requestTag);
                }
            });
        }
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.all().entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    final int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        main.post(new Runnable() {
                            public void run() {
                                listener.onErrorResult(String.valueOf(code), "http " + code, requestTag, requestTag);
                            }
                        });
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    store.put(requestTag, body.toString("UTF-8"));
                    main.post(new Runnable() {
                        public void run() {
                            listener.onSucceed(requestTag, false, requestTag);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() {
                            listener.onErrorResult("-1", String.valueOf(e.getMessage()), requestTag, requestTag);
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
