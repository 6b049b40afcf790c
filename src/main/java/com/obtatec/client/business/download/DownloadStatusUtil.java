package com.obtatec.client.business.download;

import android.app.DownloadManager;

/**
 * Maps a system DownloadManager status to the app_status an app row shows: 5 downloading (pending,
 * running or paused), 4 downloaded and ready to install, 0 back to "download" (failed or unknown).
 */
public final class DownloadStatusUtil {

    public static final int APP_STATUS_DOWNLOAD = 0;
    public static final int APP_STATUS_INSTALL = 4;
    public static final int APP_STATUS_DOWNLOADING = 5;

    private DownloadStatusUtil() {
    }

    public static int convertStatus(int downloadStatus) {
        switch (downloadStatus) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
            case DownloadManager.STATUS_PAUSED:
                return APP_STATUS_DOWNLOADING;
            case DownloadManager.STATUS_SUCCESSFUL:
                return APP_STATUS_INSTALL;
            default:
                return APP_STATUS_DOWNLOAD;
        }
    }
}
