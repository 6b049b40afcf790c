package com.obtatec.client.business.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.obtatec.client.R;

/**
 * Hands a download link to the system download manager, which shows its progress in the
 * notification bar and keeps the file in the public Downloads folder.
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";

    public static void startDownload(Activity activity, String url) {
        LogUtil.log(TAG, LogUtil.getFunctionName() + " " + url);
        try {
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            String fileName = FileUtils.getFileName(url);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            manager.enqueue(request);
            CommonUtils.showToast(activity, R.string.download_started);
        } catch (Exception e) {
            LogUtil.loge(TAG, "download failed: " + e);
            CommonUtils.showToast(activity, R.string.download_failed);
        }
    }
}
