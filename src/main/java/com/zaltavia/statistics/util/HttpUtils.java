package com.zaltavia.statistics.util;

import com.zaltavia.statistics.core.listener.HttpCallback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class HttpUtils {

    private static final int TIMEOUT_MILLIS = 30 * 1000;

    private HttpUtils() {
    }

    /**
     * Runs the request on the calling thread. An HTTP 200 answer goes to onSuccess with its body
     * buffered (so it may be read more than once); any other status or an I/O error goes to
     * onFailure.
     */
    @SuppressWarnings("deprecation")
    public static void execute(HttpUriRequest request, HttpCallback callback) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
        try {
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                response.setEntity(new BufferedHttpEntity(entity));
            }
            int status = response.getStatusLine().getStatusCode();
            if (callback == null) {
                return;
            }
            if (status == 200) {
                callback.onSuccess(response);
            } else {
                callback.onFailure(new IOException("HTTP status " + status));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    public static String text(HttpResponse response) {
        try {
            HttpEntity entity = response.getEntity();
            return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static InputStream content(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        return entity == null ? new ByteArrayInputStream(new byte[0]) : entity.getContent();
    }
}
