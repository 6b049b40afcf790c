package com.obtatec.appupgrade.common;

public interface UpgradeListener {
    /**
     * statusCode is a DownloadStatusCodes value or a raw handler code such as 10009.
     */
    void onStatus(int statusCode, String packageName);

    void onProgress(int versionCode, int progress, String packageName);

    /**
     * errorCode is an ErrorCodes value, or the raw handler code 10003 or 10012.
     */
    void onError(int errorCode, String packageName);
}
