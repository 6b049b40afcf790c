package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

/**
 * Download start executing engine
 */
class StartDownloadRunnable implements Runnable{
    final DownloadManager2 manager;
    final DownloadItem item;

    StartDownloadRunnable(DownloadManager2 downloadManager, DownloadItem downloadItem) {
        manager = downloadManager;
        item = downloadItem;
    }

    @Override
    public void run() {
        manager.saveAndStart(item);
    }
}
