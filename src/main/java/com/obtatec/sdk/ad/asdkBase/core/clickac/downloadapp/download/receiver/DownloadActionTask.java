package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.DownloadItem;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.AppDownloadManager;

class DownloadActionTask implements Runnable{

    final Intent intent;
    final Context context;
    final HjDownloadReceiver receiver;

    DownloadActionTask(HjDownloadReceiver receiver, Intent intent, Context context) {
        super();
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        String downloadUrl = intent.getStringExtra(HjDownloadReceiver.DOWNLOAD_URL);
        DownloadItem item = AppDownloadManager.getInstance(context).findItemByUrl(downloadUrl);
        switch (action) {
            case HjDownloadReceiver.ACTION_CANCEL_DOWNLOAD_TASK: {
                AppDownloadManager.getInstance(context).cancelDownload(item);
                break;
            }
            case HjDownloadReceiver.ACTION_CONTINUE_DOWNLOAD: {
                AppDownloadManager.getInstance(context).startDownloadTask(item);
                break;
            }
            case HjDownloadReceiver.ACTION_OPEN_DOWNLOAD: {
                String packageName = intent.getStringExtra(HjDownloadReceiver.PACKAGE_NAME);
                int notificationId = intent.getIntExtra(HjDownloadReceiver.NOTIFICATION_ID, -0x01);
                AppDownloadManager.getInstance(context).launchApp(packageName, notificationId);
                break;
            }
            case HjDownloadReceiver.ACTION_INSTALL_DOWNLOAD: {
                AppDownloadManager.getInstance(context).installApk(item);
                break;
            }
            case HjDownloadReceiver.ACTION_PAUSE_DOWNLOAD: {
                AppDownloadManager.getInstance(context).pauseDownload(item);
                break;
            }
            case ConnectivityManager.CONNECTIVITY_ACTION:// Network change
                AppDownloadManager.getInstance(context).init(true);
                break;
            case Intent.ACTION_PACKAGE_ADDED:{
                String packageName = intent.getData().getSchemeSpecificPart();
                AppDownloadManager.getInstance(context).onPackageInstalled(packageName);
                break;
            }
            default:
                break;
        }
        AdLog.debug("action   :  "+action);
    }
}
