package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

/**
 * Download a listener
 */
public interface DownloadListener {
    /**
     * Click the button to start downloading
     */
    void onDownloadClicked(DownloadItem item);

    /**
     * Progress-to-date
     */
    void onProgressUpdate(DownloadItem item);

    /**
     * Download complete
     */
    void onDownloadComplete(DownloadItem item);

    /**
     * When the download status changes
     */
    void onDownloadStatusChanged(DownloadItem item);

    void onDownloadError(DownloadItem item, int statusCode, String content);
}
