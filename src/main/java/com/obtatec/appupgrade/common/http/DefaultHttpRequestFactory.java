package com.obtatec.appupgrade.common.http;

import android.content.Context;

import com.obtatec.appupgrade.common.utils.ConnectionUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Requests of the upgrade SDK. On a CMWAP connection they go through the WAP proxy
 * (ConnectionUtils.PROXY_HOST/PROXY_PORT); an etag makes a resumed download conditional (If-Range).
 */
public class DefaultHttpRequestFactory implements HttpRequestFactory {

    private static final int TIMEOUT_MS = 30 * 1000;
    private final Context context;

    public DefaultHttpRequestFactory(Context context) {
        this.context = context;
    }

    @Override
    public HttpGet createGetRequest(String url, NameValuePair... params) {
        if (params == null || params.length == 0) {
            return new HttpGet(url);
        }
        String query = URLEncodedUtils.format(Arrays.asList(params), "UTF-8");
        return new HttpGet(url + (url.contains("?") ? "&" : "?") + query);
    }

    @Override
    public HttpPost createPostRequest(String url, NameValuePair... params) {
        HttpPost post = new HttpPost(url);
        if (params != null && params.length > 0) {
            try {
                post.setEntity(new UrlEncodedFormEntity(Arrays.asList(params), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return post;
    }

    @Override
    public HttpURLConnection openConnection(URL url, String etag) {
        try {
            HttpURLConnection connection;
            if (ConnectionUtils.getConnectionType(context) == ConnectionUtils.CONNECTION_TYPE_CMWAP) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                        ConnectionUtils.PROXY_HOST, ConnectionUtils.PROXY_PORT));
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (etag != null) {
                connection.setRequestProperty("If-Range", etag);
            }
            return connection;
        } catch (IOException e) {
            return null;
        }
    }
}
