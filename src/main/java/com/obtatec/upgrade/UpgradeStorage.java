package com.obtatec.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.client.GNApplication;
import com.obtatec.framework.operation.transfer.RequestUtils;

import java.util.Locale;

/**
 * What the upgrade flow remembers for each new version (prefs file "upgrade_info", keys prefixed
 * with the version name): download started, running, paused or finished, the file length and the
 * bytes downloaded, an install waiting, how often the prompt was shown, and whether the prompts
 * for download and install still remind the user.
 */
public final class UpgradeStorage {

    private static final String PREFS = "upgrade_info";

    private UpgradeStorage() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String version, String key, boolean def) {
        return prefs(context).getBoolean(version + "_" + key, def);
    }

    private static void putBoolean(Context context, String version, String key, boolean value) {
        prefs(context).edit().putBoolean(version + "_" + key, value).apply();
    }

    private static int getInt(Context context, String version, String key) {
        return prefs(context).getInt(version + "_" + key, 0);
    }

    private static void putInt(Context context, String version, String key, int value) {
        prefs(context).edit().putInt(version + "_" + key, value).apply();
    }

    public static boolean isDownloaded(Context context, String version) {
        return getBoolean(context, version, "downloaded", false);
    }

    public static void setDownloaded(Context context, String version, boolean downloaded) {
        putBoolean(context, version, "downloaded", downloaded);
    }

    public static boolean isDownloadStarted(Context context, String version) {
        return getBoolean(context, version, "download_started", false);
    }

    public static void setDownloadStarted(Context context, String version, boolean started) {
        putBoolean(context, version, "download_started", started);
    }

    public static void saveDownloading(Context context, String version, boolean downloading) {
        putBoolean(context, version, "downloading", downloading);
        if (downloading) {
            setDownloadStarted(context, version, true);
        }
    }

    public static void savePaused(Context context, String version, boolean paused) {
        putBoolean(context, version, "paused", paused);
    }

    public static boolean isInstallPending(Context context, String version) {
        return getBoolean(context, version, "install_pending", false);
    }

    public static void setInstallPending(Context context, String version, boolean pending) {
        putBoolean(context, version, "install_pending", pending);
    }

    /** Bytes downloaded so far. */
    public static void saveProgress(Context context, String version, int size) {
        putInt(context, version, "progress", size);
    }

    public static int getDownloadedSize(Context context, String version) {
        return getInt(context, version, "progress");
    }

    /** Length of the whole file in bytes. */
    public static void saveFileLength(Context context, String version, int length) {
        putInt(context, version, "file_length", length);
    }

    public static int getDownloadTotalSize(Context context, String version) {
        return getInt(context, version, "file_length");
    }

    public static int getNotifyCount(Context context, String version) {
        return getInt(context, version, "notify_count");
    }

    public static void increaseNotifyCount(Context context, String version) {
        putInt(context, version, "notify_count", getNotifyCount(context, version) + 1);
    }

    /** The download prompt reminds the user again (true until "don't remind" is ticked). */
    public static boolean isRemindDownload(Context context, String version) {
        return getBoolean(context, version, "remind_download", true);
    }

    public static void setRemindDownload(Context context, String version, boolean remind) {
        putBoolean(context, version, "remind_download", remind);
    }

    public static boolean isDownloadTipEnabled(Context context, String version) {
        return isRemindDownload(context, version);
    }

    public static boolean isRemindInstall(Context context, String version) {
        return getBoolean(context, version, "remind_install", true);
    }

    public static void setRemindInstall(Context context, String version, boolean remind) {
        putBoolean(context, version, "remind_install", remind);
    }

    public static boolean isInstallTipEnabled(Context context, String version) {
        return isRemindInstall(context, version);
    }

    /** Bytes as "512B", "12.5K" or "3.20M". */
    public static String formatSize(int bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
    }

    public static boolean isNetworkAvailable() {
        Context context = GNApplication.getAppContext();
        if (context == null) {
            return false;
        }
        return RequestUtils.isNetworkAvailable(context);
    }
}
