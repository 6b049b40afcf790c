package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.listener;

import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.DownloadItem;

public interface DownloadCallback {
    void onComplete(DownloadItem item);
    void onCancel(DownloadItem item);
    void onPause(DownloadItem item);
    void onError(DownloadItem item, int errorCode, String message);
    void onStart(DownloadItem item);
    void onResume(DownloadItem item);
    void onInstalling(DownloadItem item);
    void onPackageAdded(String packageName);
}
