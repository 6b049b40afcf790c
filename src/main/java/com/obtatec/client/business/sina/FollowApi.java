package com.obtatec.client.business.sina;

import android.os.Handler;
import android.os.Looper;

import com.obtatec.client.model.UrlConstants;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Follows a Weibo account for the signed-in user: posts the user's token, the account's uid and
 * screen name to the follow service off the main thread, and answers on the main thread.
 */
public class FollowApi {

    /** The answer of a follow request. */
    public interface Listener {
        void onComplete(String response);

        void onError(Exception e);
    }

    private final Oauth2AccessToken accessToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FollowApi(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void follow(final long uid, final String screenName, final Listener listener) {
        new Thread("weibo-follow") {
            @Override
            public void run() {
                try {
                    final String response = post("access_token=" + enc(accessToken.getToken()) + "&uid=" + uid
                            + "&screen_name=" + enc(screenName));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }.start();
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlConstants.WEIBO_FOLLOW_URL).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("follow failed: HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
