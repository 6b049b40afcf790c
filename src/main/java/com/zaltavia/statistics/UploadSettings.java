package com.zaltavia.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavia.statistics.util.AppInfoUtils;

/**
 * When and where statistics are uploaded: the server's upload URL is a setting; the network
 * switches come from the server's settings (ConfigFetcher) and are on until it answers.
 */
public final class UploadSettings {

    /**
     * System property naming the statistics server's upload URL; wins over the manifest.
     */
    public static final String PROPERTY_SERVER = "zaltavia.statistics.server";
    /**
     * Manifest meta-data naming the statistics server's upload URL.
     */
    public static final String META_SERVER = "ZALTAVIA_STATISTICS_SERVER";

    private static volatile boolean wifiUpload = true;
    private static volatile boolean mobileUpload = true;

    private UploadSettings() {
    }

    public static boolean isWifiUploadEnabled() {
        return wifiUpload;
    }

    public static boolean isMobileUploadEnabled() {
        return mobileUpload;
    }

    /**
     * The statistics server's switches for uploads on wifi and mobile networks (its settings).
     */
    public static void setUploadEnabled(boolean wifi, boolean mobile) {
        wifiUpload = wifi;
        mobileUpload = mobile;
    }

    /**
     * The upload URL, or "" when none is set (nothing is uploaded then).
     */
    public static String getServerUrl(Context context) {
        String url = System.getProperty(PROPERTY_SERVER);
        if (TextUtils.isEmpty(url)) {
            url = AppInfoUtils.getMetaData(context, META_SERVER);
        }
        return url == null ? "" : url.trim();
    }
}
