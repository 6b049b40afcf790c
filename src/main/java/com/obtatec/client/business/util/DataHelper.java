package com.obtatec.client.business.util;

import com.obtatec.client.activity.GNSettingActivity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

/**
 * Loads what the settings screen shows that takes disk work: the size of the app's caches (the
 * internal and external cache directories, where the response cache and the image cache live).
 * Runs on a worker thread (SettingDataRunnable) and hands the result to the screen.
 */
public class DataHelper {
    private static final String TAG = "DataHelper";

    public static void loadSettings(GNSettingActivity activity) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        long size = getDirSize(activity.getCacheDir());
        size += getDirSize(activity.getExternalCacheDir());
        activity.onSettingsLoaded(size);
    }

    static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * The settings every app web page uses: scripts, DOM storage, pages fitted to the screen.
     * With allowZoom the page can also be zoomed, without the on-screen zoom buttons.
     */
    public static void setupWebViewOptions(WebView webView, boolean allowZoom) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(allowZoom);
        settings.setBuiltInZoomControls(allowZoom);
        settings.setDisplayZoomControls(false);
    }
}
