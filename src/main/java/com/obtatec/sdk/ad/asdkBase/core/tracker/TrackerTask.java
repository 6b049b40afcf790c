/*
 * Sends a batch of tracking URLs by HTTP GET and reports the outcome, including one result string
 * per URL, to an AdClickListener. URLs that fail are stored through TrackerStore.
 * retryPendingTrackers later resends the stored rows and deletes the ones that now succeed. The
 * ${User-Agent} placeholder is filled in only at send time, so stored URLs keep the placeholder
 * and get a fresh user agent on retry.
 */
package com.obtatec.sdk.ad.asdkBase.core.tracker;

import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdClickListener;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.common.schedule.HjTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

public class TrackerTask implements HjTask {
    /**
     * Stays -1 when the varargs constructor without a type is used; it is written into the JSON
     * report and passed to the listener.
     */
    private int trackType = -1;
    private String taskName = TrackerStore.TABLE_NAME;
    private String[] trackerUrls;
    private AdClickListener listener;
    private JSONStringer jsonWriter;
    private AbsHjAd.Ad ad;

    public TrackerTask(int trackType, List<String> trackerUrlList) {
        this.trackType = trackType;
        this.trackerUrls = trackerUrlList.toArray(new String[trackerUrlList.size()]);
        jsonWriter = new JSONStringer();
    }

    public TrackerTask(String... trackerUrls) {
        this.trackerUrls = trackerUrls;
        jsonWriter = new JSONStringer();
    }

    public TrackerTask(int trackType, String... trackerUrls) {
        this.trackType = trackType;
        this.trackerUrls = trackerUrls;
        jsonWriter = new JSONStringer();
    }

    public TrackerTask(AbsHjAd.Ad ad, int trackType) {
        // The URLs come from the ad's extras entry for trackType, and the ad is handed back to the
        // listener on completion.
        this(trackType, ad.extras.get(trackType));
        this.ad = ad;
    }

    public void setListener(AdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (trackerUrls == null || trackerUrls.length <= 0) {
                if (listener != null) {
                    listener.onAdFailed(ad, trackType, "TrackerUrls is null");
                }
                return;
            }

            // Every outcome goes through onAdFailed: "Ok" when all URLs succeed, otherwise the
            // JSON report.
            boolean ret = sendTrackers();
            if (ret) {
                if (listener != null) {
                    listener.onAdFailed(ad, trackType, "Ok");
                }
            } else {
                if (listener != null) {
                    listener.onAdFailed(ad, trackType, jsonWriter.toString());
                }
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onAdFailed(ad, trackType, e.toString());
            }
            AdLog.warnThrowable(e);
        }
    }

    private boolean sendTrackers() throws JSONException {
        boolean result = true;

        // Report shape, for type 2 with two URLs where the second gets a 404:
        // {"track_type":2,"details":{"0":"1","1":"httpcode:404,..."}}, keyed by array index.
        jsonWriter.object();
        jsonWriter.key("track_type").value(trackType);
        jsonWriter.key("details").object();

        // Starts with every URL and drops one occurrence for each success, leaving only the
        // failures to store.
        List<String> failUrlList = new ArrayList<>(Arrays.asList(trackerUrls));
        for (int i = 0; i < trackerUrls.length; i++) {
            String url = trackerUrls[i];
            AdLog.debug("  -------  url   ------  ");
            AdLog.debug(url);
            String code = requestTracker(url);
            boolean success = code.equals("1");
            if (success) {
                failUrlList.remove(trackerUrls[i]);
            }

            result &= success;
            jsonWriter.key(i + "").value(code);
        }

        jsonWriter.endObject();
        jsonWriter.endObject();

        if (!result) {
            AdLog.debug(" 失败    ----------------");
            TrackerStore store = new TrackerStore();
            store.saveTrackers(failUrlList);
        }

        return result;
    }

    /**
     * Synchronized on the class, so two calls cannot resend the same stored rows at the same time.
     */
    public static synchronized void retryPendingTrackers() {
        TrackerStore store = new TrackerStore();
        Map<String, String> trackers = store.loadPendingTrackers();
        if (trackers != null && !trackers.isEmpty()) {
            Set<String> ids = trackers.keySet();
            Iterator<String> iter = ids.iterator();
            while (iter.hasNext()) {
                String id = iter.next();
                String url = trackers.get(id);

                String code = requestTracker(url);
                // Removing through the key set iterator also removes the entry from the map, so
                // ids ends up holding only the rows that succeeded. For rows {5→a, 6→b}, if a
                // succeeds and b fails, only row 5 is deleted and row 6 stays until it expires.
                if (!code.equals("1")) {
                    iter.remove();
                }
            }
            store.removeTrackers(ids);
        }
    }

    private static String requestTracker(String url) {
        String code;
        if (TextUtils.isEmpty(url)) {
            // An empty URL gives "", which callers treat as a failure, since only "1" means
            // success.
            return "";
        }

        HttpResult result = null;
        try {
            // The user agent comes from the shared-preferences key UA_KEY, or is empty if absent.
            // It is URL-encoded before replacing the placeholder; if encoding fails, the
            // placeholder stays in the URL.
            String agent = SdkUtils.getSp().getString("UA_KEY", "");
            try {
                url = url.replace("${User-Agent}", URLEncoder.encode(agent, "utf-8"));
                AdLog.debug(" 监播Url ： ");
                AdLog.debug(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            result = HttpUtils.get(url);
            if (result == null) {
                return "HttpResult is null ;Net Exception--->" + url;
            }

            int resultCode = result.getCode();
            // Only 2xx and 3xx count as success: a 302 gives "1", while a 404 gives
            // "httpcode:404,Msg:...,url--->" followed by the URL.
            if (resultCode >= 200 && resultCode < 400) {
                code = "1";
            } else {
                code = "httpcode:" + resultCode + ",Msg:" + HttpResult.getStatusDescription(resultCode) + ",url--->" + url;
            }
        } finally {
            if (result != null)
                result.close();
        }
        return code;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.ADD_NEW;
    }

    @Override
    public String getName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
