/*
 * A mutable record for one download task. It holds the download URL, save path, tracker URLs for
 * the click, download, install and open events, retry counters, byte counts, an ETag, an int state
 * code, and the notification builder and callback tied to the task. The listener updates the state
 * and persists the item through the download database manager as events arrive. getPackageName
 * fills the package name lazily from the saved apk. Equality is decided by the download URL alone.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.listener.DownloadCallback;

/**
 * 下载任务实体
 */
public class DownloadItem {
    /**
     * These int codes are what currentState holds. For example, the listener sets STATE_INSTALLED
     * after a download finishes for an app that is already on the device.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_PREPARING = 4;
    public static final int STATE_FINISHED = 5;
    public static final int STATE_INSTALLED = 6;
    public static final int STATE_DELETED = 7;
    private String downloadUrl;
    private String description;         //描述

    /**
     * 文件下载完成后保存地址
     */
    private String savePath;
    private String downloadedTracker;        //下载成功上报监播地址
    private String installedTracker;        //安装完成上报监播地址
    private String openTracker;          //打开应用上报监播地址
    private String name;
    private String clickTracker;             //点击下载上报监播地址

    /**
     * The default is 24 * 60 * 60 * 1000 = 86,400,000, which is one day if the value is read as
     * milliseconds.
     */
    private long expirationTime = 24 * 60 * 60 * 1000;
    /**
     * 应用安装后的打开包名
     */
    private String packageName;
    private Notification.Builder builder;

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    private DownloadCallback callback;
    /**
     * 重试次数
     */
    private int retryTime;
    /**
     * 已经重试次数
     */
    private int hasRetryTime;
    /**
     * 已下载进度
     */
    private long localFileSize;
    /**
     * 当前状态
     */
    private int currentState;
    private long currentFileSize;
    private String eTag;
    /**
     * The upper retry limit defaults to 2 and is kept apart from retryTime and hasRetryTime.
     */
    private int maxRetryTimes = 2;


    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    public void setMaxRetryTimes(int maxRetryTimes) {
        this.maxRetryTimes = maxRetryTimes;
    }

    public String getPackageName(Context context) {
        // A missing package name is filled from the apk at savePath. parseApkPackageName returns
        // "" when the apk cannot be read, so the lookup runs again on each call until a non-empty
        // name is cached.
        if (TextUtils.isEmpty(packageName)) {
            setPackageName(parseApkPackageName(context, savePath));
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloadedTracker(String downloadedTracker) {
        this.downloadedTracker = downloadedTracker;
    }

    public void setInstalledTracker(String installedTracker) {
        this.installedTracker = installedTracker;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setOpenTracker(String openTracker) {
        this.openTracker = openTracker;
    }

    public void setClickTracker(String clickTracker) {
        this.clickTracker = clickTracker;
    }

    public void setBuilder(Notification.Builder builder) {
        this.builder = builder;
    }

    public String getDownloadedTracker() {
        return downloadedTracker;
    }

    public String getInstalledTracker() {
        return installedTracker;
    }

    public String getOpenTracker() {
        return openTracker;
    }

    public String getClickTracker() {
        return clickTracker;
    }

    public String getName() {
        return name;
    }

    public Notification.Builder getBuilder() {
        return builder;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downLoadUrl) {
        this.downloadUrl = downLoadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int reTryTime) {
        this.retryTime = reTryTime;
    }

    public long getLocalFileSize() {
        return localFileSize;
    }

    public void setLocalFileSize(long localFileSize) {
        this.localFileSize = localFileSize;
    }

    public int getHasRetryTime() {
        return hasRetryTime;
    }

    public void setHasRetryTime(int hasReTryTime) {
        this.hasRetryTime = hasReTryTime;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * 根据Apk路径获取应用包名
     */
    public String parseApkPackageName(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // This returns null if apkPath does not point to a parsable apk, for example before the
        // download has finished writing the file.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            return appInfo.packageName;
        }
        // On failure the method returns "" rather than null, which lets getPackageName keep
        // retrying through its isEmpty check.
        return "";
    }

    @Override
    public String toString() {
        // Lists every field except callback and maxRetryTimes. The builder appears through its own
        // toString.
        return "HjDownloadItem{" +
            "downLoadUrl='" + downloadUrl + '\'' +
            ", description='" + description + '\'' +
            ", savePath='" + savePath + '\'' +
            ", downloadedTracker='" + downloadedTracker + '\'' +
            ", installedTracker='" + installedTracker + '\'' +
            ", openTracker='" + openTracker + '\'' +
            ", name='" + name + '\'' +
            ", clickTracker='" + clickTracker + '\'' +
            ", expirationTime=" + expirationTime +
            ", packageName='" + packageName + '\'' +
            ", builder=" + builder +
            ", reTryTime=" + retryTime +
            ", localFileSize=" + localFileSize +
            ", currentFileSize=" + currentFileSize +
            ", hasReTryTime=" + hasRetryTime +
            ", currentState=" + currentState +
            ", eTag='" + eTag + '\'' +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        // Two items with the same download URL are equal whatever their other fields hold, so
        // equals-based lookups such as List.contains or List.remove match by URL.
        return getDownloadUrl().equals(((DownloadItem) o).getDownloadUrl());
    }
}
