package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class HjDownloadReceiver extends BroadcastReceiver {
    private static final String TAG = "HjDownloadReceiver";
    public static final String ACTION_PAUSE_DOWNLOAD = "com.base.download.action.ACTION_DOWNLOAD_PUSE";
    public static final String ACTION_CONTINUE_DOWNLOAD = "com.base.download.action.ACTION_DOWNLOAD_CONTINUE";
    public static final String ACTION_INSTALL_DOWNLOAD = "com.base.download.action.ACTION_DOWNLOAD_INSTALL";
    public static final String ACTION_OPEN_DOWNLOAD = "com.base.download.action.ACTION_DOWNLOAD_OPEN";
    public static final String ACTION_CANCEL_DOWNLOAD_TASK = "com.base.download.action.ACTION_CANCEL_DOWNLOAD";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String PACKAGE_NAME = "package_name";
    public static final String NOTIFICATION_ID = "notification_id";

    private static HjDownloadReceiver sInstance = new HjDownloadReceiver();
    private static IntentFilter packageFilter;
    private static IntentFilter downloadFilter;
    private static IntentFilter connectivityFilter;

    public static synchronized void registerFilters(Context context) {
        try {
            if (packageFilter == null) {
                packageFilter = new IntentFilter();
                packageFilter.addDataScheme("package");
                packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                context.registerReceiver(sInstance, packageFilter);
            }// package installed
            if (downloadFilter == null) {
                downloadFilter = new IntentFilter();
                downloadFilter.addAction(ACTION_PAUSE_DOWNLOAD);// pause download
                downloadFilter.addAction(ACTION_CONTINUE_DOWNLOAD);// continue download
                downloadFilter.addAction(ACTION_INSTALL_DOWNLOAD);// install
                downloadFilter.addAction(ACTION_OPEN_DOWNLOAD);
                downloadFilter.addAction(ACTION_CANCEL_DOWNLOAD_TASK);
                // Only the app's own notifications send these actions: Android 13+ takes a not-exported
                // flag, older versions a permission that only apps with the app's signature hold
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(sInstance, downloadFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(sInstance, downloadFilter,
                            context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }// download
            if (connectivityFilter == null) {
                connectivityFilter = new IntentFilter();
                connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(sInstance, connectivityFilter);
            }// connectivity
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void unregisterFilters(Context context) {
        try {
            if (packageFilter != null) {
                packageFilter = null;
            }
            if (downloadFilter != null) {
                downloadFilter = null;
            }
            if (connectivityFilter != null) {
                connectivityFilter = null;
            }
            context.unregisterReceiver(sInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(context != null && intent != null) {
            new Thread(new DownloadActionTask(this,intent,context)).start();
        }
    }

}
