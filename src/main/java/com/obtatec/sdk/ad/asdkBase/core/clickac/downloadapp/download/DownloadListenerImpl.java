/*
 * Turns download events into notification updates, database writes, tracker reports and calls on
 * the task's callback. Every event refreshes the notification. Click, completion and status
 * changes also persist the item. The item given at construction supplies the callback, while the
 * item passed into each event is the one updated and reported.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.database.DownloadDBManager;

/**
 * Download a listener to handle callbacks
 */
class DownloadListenerImpl implements DownloadListener {
    final AppDownloadManager manager;
    final DownloadItem item;

    DownloadListenerImpl(AppDownloadManager downloadManager, DownloadItem downloadItem) {
        manager = downloadManager;
        item = downloadItem;
    }

    @Override
    public void onDownloadClicked(DownloadItem downloadItem) {
        // The item is saved before the click tracker is reported and the callback's onStart runs.
        DownloadDBManager.getInstance(AppDownloadManager.mContext).update(downloadItem);
        manager.updateNotification(downloadItem);
        manager.reportTracker(downloadItem, "click_tracker");
        if (item.getCallback() != null) {
            item.getCallback().onStart(downloadItem);
        }
    }

    @Override
    public void onProgressUpdate(DownloadItem downloadItem) {
        manager.updateNotification(downloadItem);
    }

    @Override
    public void onDownloadComplete(DownloadItem downloadItem) {
        // If the package is already installed, the app is opened and marked STATE_INSTALLED;
        // otherwise installation is started. This happens before the notification update and
        // database write, so both reflect the outcome.
        if (manager.isPackageInstalled(downloadItem.getPackageName(AppDownloadManager.mContext))) {
            manager.openApp(downloadItem);
            downloadItem.setCurrentState(DownloadItem.STATE_INSTALLED);
        } else {
            manager.installApk(downloadItem);
        }
        manager.updateNotification(downloadItem);

        //上报监播
        DownloadDBManager.getInstance(AppDownloadManager.mContext).update(downloadItem);
        manager.reportTracker(downloadItem, "downloaded_tracker");
        if (item.getCallback() != null) {
            // The callback is told about completion through its onCancel method.
            item.getCallback().onCancel(downloadItem);
        }
    }

    @Override
    public void onDownloadStatusChanged(DownloadItem downloadItem) {
        manager.updateNotification(downloadItem);
        DownloadDBManager.getInstance(AppDownloadManager.mContext).update(downloadItem);
    }

    @Override
    public void onDownloadError(DownloadItem downloadItem, int errorCode, String errorMessage) {
        // Errors refresh the notification and reach the callback but are not written to the
        // database.
        manager.updateNotification(downloadItem);
        if (item.getCallback() != null) {
            item.getCallback().onError(downloadItem, errorCode, errorMessage);
        }
    }
}
