package com.obtatec.client.business.push;

import android.content.Context;

import com.obtatec.client.model.ApiUrls;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;

/**
 * Sends the push id data of a user to the server, trying again every minute (PushRetryTask, at
 * most six times) until the server takes it.
 */
class PushUploader {
    private static final long RETRY_INTERVAL_MS = 60 * 1000L;

    int mRetryCount;
    Timer mTimer;
    WeakReference<Context> mContextRef;
    String mUserId;
    String mPushData;

    void start(Context context, String userId, String pushData) {
        mContextRef = new WeakReference<Context>(context.getApplicationContext());
        mUserId = userId;
        mPushData = pushData;
        mRetryCount = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer("push-upload", true);
        mTimer.schedule(new PushRetryTask(this), 0L, RETRY_INTERVAL_MS);
    }

    /** One try; when the server takes the data the retries stop. */
    void upload(Context context, String userId, String pushData) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.RID_URL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(("uid=" + URLEncoder.encode(userId == null ? "" : userId, "UTF-8") + "&rid="
                            + URLEncoder.encode(pushData == null ? "" : pushData, "UTF-8")).getBytes("UTF-8"));
                } finally {
                    out.close();
                }
                boolean taken = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                if (taken && mTimer != null) {
                    mTimer.cancel();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // the next run of the retry task tries again
        }
    }
}
