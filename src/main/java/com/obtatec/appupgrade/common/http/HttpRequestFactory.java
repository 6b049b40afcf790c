/*
 * Contract for building Apache HttpClient GET and POST requests with varargs name-value
 * parameters. It also opens a java.net connection for a URL and an etag string.
 */
package com.obtatec.appupgrade.common.http;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public interface HttpRequestFactory {
    HttpGet createGetRequest(String url, NameValuePair...params);
    HttpPost createPostRequest(String url, NameValuePair...params);

    HttpURLConnection openConnection(URL url, String etag);
}
