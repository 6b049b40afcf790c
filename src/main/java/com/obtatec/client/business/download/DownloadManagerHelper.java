package com.obtatec.client.business.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Helpers around downloaded files: which old files the cleanup queue keeps, deleting a file or a
 * system download, and handing an APK to the installer.
 */
public final class DownloadManagerHelper {

    /** Downloads younger than this are kept by the cleanup queue. */
    private static final long KEEP_MS = 7L * 24 * 60 * 60 * 1000;

    private DownloadManagerHelper() {
    }

    public static boolean shouldKeep(File file) {
        return System.currentTimeMillis() - file.lastModified() < KEEP_MS;
    }

    public static boolean deleteFile(File file, Context context) {
        return file != null && file.exists() && file.delete();
    }

    /** Stops a system download and removes its file. */
    public static void removeDownload(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null && downloadId > 0) {
            manager.remove(downloadId);
        }
    }

    /** Opens the system installer on the APK (shared through the app's file provider). */
    public static void installApk(File apk, Activity activity) {
        if (apk == null || !apk.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
