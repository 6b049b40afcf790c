/*
 * A Runnable that passes one download item to the manager's saveAndStart when run, so starting a
 * download can be handed to any thread or executor.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

/**
 * Download start executing engine
 */
class StartDownloadRunnable implements Runnable{
    final AppDownloadManager manager;
    final DownloadItem item;

    StartDownloadRunnable(AppDownloadManager downloadManager, DownloadItem downloadItem) {
        manager = downloadManager;
        item = downloadItem;
    }

    @Override
    public void run() {
        manager.saveAndStart(item);
    }
}
