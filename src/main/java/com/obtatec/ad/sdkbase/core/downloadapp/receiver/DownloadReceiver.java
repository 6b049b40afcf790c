/*
 * Registers one shared receiver for package installs, notification download actions and
 * connectivity changes, and passes each broadcast to DownloadAppManager on TaskScheduler. register
 * can be called many times, because each filter is registered only while its static field is still
 * null. onReceive captures the context and intent and does all work in a scheduled Runnable. The
 * Runnable looks up the download record by the "download_url" extra and then switches on the
 * action. Connectivity changes are throttled to one per second on the shared instance.
 */
package com.obtatec.ad.sdkbase.core.downloadapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.obtatec.ad.sdkbase.common.utils.Logger;
import com.obtatec.ad.sdkbase.common.schedule.TaskScheduler;
import com.obtatec.ad.sdkbase.core.downloadapp.DownloadAppInfo;
import com.obtatec.ad.sdkbase.core.downloadapp.DownloadAppManager;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Every registerReceiver call below passes this one instance, so all three filters deliver
     * into the same object and share its lastConnectivityTime.
     */
    private static DownloadReceiver receiver = new DownloadReceiver();

    /**
     * Each filter field also records that its filter is registered: it stays null until then, so
     * later register calls skip the parts already done.
     */
    private static IntentFilter packageFilter;
    private static IntentFilter actionFilter;
    private static IntentFilter connectivityFilter;

    /**
     * Time in milliseconds of the last connectivity broadcast acted on; it starts at 0, so the
     * first broadcast always passes the one-second check.
     */
    private long lastConnectivityTime;

    /**
     * Synchronized so two callers cannot both see a null filter and register the same one twice;
     * exceptions are printed and not rethrown.
     */
    public static synchronized void register(Context ctx) {
        try {
            if (packageFilter == null) {
                packageFilter = new IntentFilter();
                // PACKAGE_ADDED broadcasts carry a package: data URI, and a filter without this
                // scheme would not match them.
                packageFilter.addDataScheme("package");
                packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
                ctx.registerReceiver(receiver, packageFilter);
            }

            if (actionFilter == null) {
                actionFilter = new IntentFilter();
                actionFilter.addAction("com.base.download.action.ACTION_DOWNLOAD_PUSE");
                actionFilter.addAction("com.base.download.action.ACTION_DOWNLOAD_CONTINUE");
                actionFilter.addAction("com.base.download.action.ACTION_DOWNLOAD_INSTALL");
                actionFilter.addAction("com.base.download.action.ACTION_DOWNLOAD_OPEN");
                actionFilter.addAction("com.base.download.action.ACTION_CANCEL_DOWNLOAD");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out
                    // of this filter.
                    ctx.registerReceiver(receiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    // below Android 13 only senders with the app's signature may send these actions
                    ctx.registerReceiver(receiver, actionFilter,
                            ctx.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }

            if (connectivityFilter == null) {
                connectivityFilter = new IntentFilter();
                connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                ctx.registerReceiver(receiver, connectivityFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Context ctx, final Intent intent) {
        if (ctx != null && intent != null) {
            // The manager calls run on TaskScheduler rather than in onReceive; ctx and intent are
            // final so the Runnable can capture them.
            TaskScheduler.schedule(new Runnable() {

                @Override
                public void run() {
                    String action = intent.getAction();
                    String url = intent.getStringExtra("download_url");
                    // Looked up for every action, even ones that never use it. appInfo may be null
                    // when no record matches; only the cancel branch checks for that.
                    DownloadAppInfo appInfo = DownloadAppManager.getInstance(ctx).getAppInfo(url);
                    switch (action) {
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        // ignore connectivity broadcasts arriving within one second of the last one
                        if (System.currentTimeMillis() - lastConnectivityTime > 1000) {
                            // Example: broadcasts at 5000 and 5600 ms give a 600 ms gap, so the
                            // second is ignored and the stored time stays 5000; a third at 6100
                            // gives 1100 and is handled.
                            lastConnectivityTime = System.currentTimeMillis();
                            DownloadAppManager.getInstance(ctx).onNetworkChanged(true);
                        }
                        break;
                    case Intent.ACTION_PACKAGE_ADDED:
                        // The data URI has the form package:<name>, so the scheme-specific part is
                        // the bare package name.
                        String packageName = intent.getData().getSchemeSpecificPart();
                        DownloadAppManager.getInstance(ctx).onPackageAdded(packageName);
                        break;
                    case "com.base.download.action.ACTION_DOWNLOAD_PUSE":
                        DownloadAppManager.getInstance(ctx).pause(appInfo);
                        break;
                    case "com.base.download.action.ACTION_DOWNLOAD_CONTINUE":
                        DownloadAppManager.getInstance(ctx).resume(appInfo, true);
                        break;
                    case "com.base.download.action.ACTION_DOWNLOAD_INSTALL":
                        DownloadAppManager.getInstance(ctx).install(appInfo);
                        break;
                    case "com.base.download.action.ACTION_DOWNLOAD_OPEN":
                        String packageNameIntent = intent.getStringExtra("package_name");
                        String deepLink = intent.getStringExtra("deeplink");
                        // -1 is the default when the broadcast has no notification id.
                        int notifyId = intent.getIntExtra("notification_id", -1);
                        DownloadAppManager.getInstance(ctx).open(deepLink, packageNameIntent, notifyId);
                        // The launch tracker is reported after the open call, using the record
                        // found by URL.
                        DownloadAppManager.getInstance(ctx).reportTracker(appInfo, "launch_tracker");
                        break;
                    case "com.base.download.action.ACTION_CANCEL_DOWNLOAD":
                        DownloadAppManager.getInstance(ctx).cancel(appInfo);
                        if (appInfo != null && appInfo.getCallback() != null) {
                            // After a cancel, the callback gets error code 0 and this message, but
                            // only when a record and its callback both exist.
                            appInfo.getCallback().onError(appInfo, 0, "File Size Cannot Match !");
                        }

                        break;

                    }
                    // Logged after every branch, including actions that match no case.
                    Logger.info("action   :  " + action);
                }
            });
        }
    }
}
