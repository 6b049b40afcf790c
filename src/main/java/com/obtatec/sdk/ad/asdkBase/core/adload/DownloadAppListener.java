/*
 * Translates download callbacks into display-type codes for an optional listener: start 16, cancel
 * 17, error 18, pause 19, resume 20. Completion, installing and package-added send nothing. A
 * download error also builds an ErrorReportInfo and hands it to the handler's reportRecord.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.DownloadItem;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.listener.DownloadCallback;
import com.obtatec.sdk.ad.asdkBase.core.errorcache.ErrorReportInfo;

class DownloadAppListener implements DownloadCallback {
    final AdActionHandler loader;
    final AdDisplayType listener;

    DownloadAppListener(AdActionHandler loader, AdDisplayType listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onPackageAdded(String packagename) {
    }

    @Override
    public void onError(DownloadItem item, int errorCode, String errorMsg) {
        // 下载失败
        if (listener != null) {
            listener.onTypeChanged(18);
        }

        // The record carries code -8 with isShow "1" and embeds the downloader's values. For
        // example, errorCode 5 with errorMsg "io" yields "errorCode : 5 , errorMsg : io". The
        // record is sent whether or not a listener exists.
        ErrorReportInfo errorInfo = new ErrorReportInfo();
        errorInfo.eroCode = -8;
        errorInfo.isShow = "1";
        errorInfo.eroMsg = "errorCode : " + errorCode + " , errorMsg : " + errorMsg;
        loader.reportRecord(errorInfo, null);
    }

    @Override
    public void onStart(DownloadItem item) {
        if (listener != null) {
            listener.onTypeChanged(16);
        }
    }

    @Override
    public void onComplete(DownloadItem item) {
    }

    @Override
    public void onCancel(DownloadItem item) {
        if (listener != null) {
            listener.onTypeChanged(17);
        }
    }

    @Override
    public void onPause(DownloadItem item) {
        if (listener != null) {
            listener.onTypeChanged(19);
        }

    }

    @Override
    public void onResume(DownloadItem item) {
        if (listener != null) {
            listener.onTypeChanged(20);
        }
    }

    @Override
    public void onInstalling(DownloadItem item) {
    }
}
