package com.obtatec.client.business.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.client.business.prefs.PrefsHelper;

import org.json.JSONArray;

/**
 * File names of download links and the list of links already handed to the downloader.
 */
public class FileUtils {
    private static final String DOWNLOAD_URLS_KEY = "download_urls";
    private static final int MAX_RECORDED = 20;

    /** The last path segment of url without its query, e.g. "app.apk" for ".../app.apk?v=2". */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(path)) {
            int slash = url.lastIndexOf('/');
            path = slash >= 0 ? url.substring(slash + 1) : url;
        }
        return path;
    }

    /** Remembers url as downloaded, newest first; at most MAX_RECORDED links are kept. */
    public static void recordUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        JSONArray recorded;
        try {
            recorded = PrefsHelper.getJsonArray(context, DOWNLOAD_URLS_KEY);
        } catch (Exception e) {
            recorded = null;
        }
        JSONArray updated = new JSONArray();
        updated.put(url);
        for (int i = 0; recorded != null && i < recorded.length() && updated.length() < MAX_RECORDED; i++) {
            String old = recorded.optString(i);
            if (!url.equals(old)) {
                updated.put(old);
            }
        }
        PrefsHelper.putJsonArray(context, DOWNLOAD_URLS_KEY, updated);
    }
}
