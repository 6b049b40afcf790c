/*
 * Keeps an in-memory list of app download items loaded from a local database and moves each one
 * through download, install and open states, mirroring the state in a system notification.
 * saveAndStart gives an item a save path built from its URL, merges a repeat request into the
 * stored item, persists it and then acts on its state through handleItemState. init looks at
 * stored items again at startup or on resume, and restarts downloads only on a connected Wi-Fi
 * network. onPackageInstalled marks the matching item installed, fires its install tracker and
 * launches the app; a successful launch in openApp fires the open tracker and drops the item from
 * both the database and the list.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskExecutor;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.AesCrypto;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.NetworkUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.database.DownloadDBManager;
import com.obtatec.sdk.ad.asdkBase.core.tracker.TrackerTask;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理器
 */
public class AppDownloadManager {
    private static final String TAG = "HjDownLoadManager";
    /**
     * Shared by every method and overwritten on each getInstance call, so the most recent caller's
     * context is the one used.
     */
    static Context mContext;
    private static volatile AppDownloadManager instance;
    /**
     * Formats to at most two decimals, but it is only ever given an int, so it yields the plain
     * integer text.
     */
    private static DecimalFormat percentFormat = new DecimalFormat("#0.##");
    /**
     * Replaced in the constructor by the database rows; indexOf and remove on this list depend on
     * DownloadItem equality.
     */
    private ArrayList<DownloadItem> mItems = new ArrayList<DownloadItem>();

    private AppDownloadManager() {
        // Reads mContext, so the context must already be assigned, which getInstance does before
        // constructing.
        mItems = DownloadDBManager.getInstance(mContext).queryAll();
        // With false, items stored as downloading or waiting are not skipped and fall through to
        // the restart logic in init.
        init(false);
    }

    /**
     * Double-checked locking on a volatile field creates the single instance; the context
     * assignment happens outside the lock on every call.
     */
    public static AppDownloadManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    instance = new AppDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始检查
     */
    public synchronized void init(boolean isOnResume) {
        // Network state is read once and used for every item in the loop.
        ConnectivityManager cm = (ConnectivityManager) AppDownloadManager.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        for (DownloadItem item : mItems) {
            switch (item.getCurrentState()) {
                case DownloadItem.STATE_DOWNLOADING:
                case DownloadItem.STATE_WAITING:
                    // On resume, items already downloading or waiting are left alone; on the first
                    // init they break out of the switch to the restart check below it.
                    if (isOnResume) {
                        continue;
                    }
                    break;
                case DownloadItem.STATE_FINISHED:
                    AdLog.error("下载完成");
                    File file = new File(item.getSavePath());
                    // A finished item counts as complete only if the file on disk has exactly the
                    // recorded size; for example, 10 MB recorded but 6 MB on disk means the item
                    // is downloaded again or marked preparing.
                    if (file.exists() && file.length() == item.getCurrentFileSize()) {
                        updateNotification(item);
                        continue;
                    }
                    // A download restarts only on a Wi-Fi network that is connected; otherwise the
                    // item becomes preparing and its notification offers a tap to start.
                    if (netInfo != null && netInfo.isAvailable()) {
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI && netInfo.isConnected()) {
                            startDownloadTask(item);
                            continue;
                        }
                    }
                    item.setCurrentState(DownloadItem.STATE_PREPARING);
                    updateNotification(item);
                    continue;
                case DownloadItem.STATE_INSTALLED:
                    // An installed item gets its notification refreshed only while the package is
                    // still present; in either case it is not restarted.
                    if (isPackageInstalled(item.getPackageName(AppDownloadManager.mContext))) {
                        updateNotification(item);
                    }
                    continue;
            }

            // Reached by downloading or waiting items on the first init and by any state not
            // listed in the switch, such as paused or preparing.
            if (netInfo != null && netInfo.isAvailable()) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI && netInfo.isConnected()) {
                    startDownloadTask(item);
                    continue;
                }
            }
            item.setCurrentState(DownloadItem.STATE_PREPARING);
            updateNotification(item);
        }
    }

    /**
     * 保存数据
     */
    public void startDownloadAsync(DownloadItem item) {
        // Hands the item to StartDownloadRunnable on a new thread, so the caller does not wait for
        // the path setup, database write or state handling.
        new Thread(new StartDownloadRunnable(this, item)).start();
    }

    /**
     * Holds the instance lock for the whole merge, insert and dispatch, so it cannot interleave
     * with the other synchronized methods.
     */
    final synchronized void saveAndStart(DownloadItem item) {
        if (item == null || TextUtils.isEmpty(item.getDownloadUrl())) {
            AdLog.error("downLoadUrl is Empty");
            return;
        }
        String localPath = IoUtils.getDownloadDir();
        StringBuilder savePath = new StringBuilder();
        savePath.append(localPath);
        savePath.append(File.separator);
        // The file name is the MD5 of the download URL plus .apk, so the same URL always maps to
        // the same file.
        savePath.append(AesCrypto.getMD5(item.getDownloadUrl()));
        savePath.append(".apk");
        item.setSavePath(savePath.toString());
        IoUtils.createDirs(localPath);

        // If an equal item is already stored, that stored item keeps its own state, sizes and save
        // path, and only its tracker URLs and retry limit come from the new request.
        int dexOf = mItems.indexOf(item);
        if (dexOf != -1) {
            DownloadItem oldItem = mItems.get(dexOf);
            oldItem.setClickTracker(item.getClickTracker());
            oldItem.setDownloadedTracker(item.getDownloadedTracker());
            oldItem.setInstalledTracker(item.getInstalledTracker());
            oldItem.setOpenTracker(item.getOpenTracker());
            oldItem.setMaxRetryTimes(item.getMaxRetryTimes());
            item = oldItem;
        } else {
            mItems.add(item);
        }

        try {
            // A failed insert is only printed; the item stays in memory and is still dispatched.
            DownloadDBManager.getInstance(mContext).insert(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleItemState(item);
    }

    /**
     * Downloading or waiting only shows a toast; finished with a complete file installs; finished
     * with a size mismatch downloads again; installed opens the app if it is present; every other
     * state starts a download.
     */
    private void handleItemState(DownloadItem item) {
        switch (item.getCurrentState()) {
            case DownloadItem.STATE_DOWNLOADING:
            case DownloadItem.STATE_WAITING:
                SdkUtils.showToast("正在下载");
                break;
            case DownloadItem.STATE_FINISHED:
                File file = new File(item.getSavePath());
                if (file.exists() && file.length() == item.getCurrentFileSize()) {
                    SdkUtils.showToast("下载完成");
                    updateNotification(item);
                    installApk(item);
                    break;
                }
                startDownloadTask(item);
                break;
            case DownloadItem.STATE_INSTALLED:
                updateNotification(item);
                if (isPackageInstalled(item.getPackageName(mContext))) {
                    openApp(item);
                }
                break;
            default:
                startDownloadTask(item);
                break;
        }
    }


    /**
     * Expects a bracketed, comma-separated list such as "[u1,u2]"; the brackets are stripped, the
     * rest is split on commas, and each part runs as its own TrackerTask on the cached pool, so
     * that example gives two tasks. Spaces after commas are not trimmed, and a non-empty string of
     * two characters or fewer other than "[]" does nothing.
     */
    public void reportMonitorUrls(String url) {
        if (!TextUtils.isEmpty(url) && !"[]".equals(url)) {
            if (url.length() > 2) {
                String substring = url.replace("[", "").replace("]", "");
                String[] split = substring.split(",");
                for (int i = 0; i < split.length; i++) {
                    TrackerTask task = new TrackerTask(split[i]);
                    TaskExecutor.getCachedPool().execute(task);
                }
            }
        } else {
            AdLog.debug("监播地址为空");
        }
    }

    /**
     * 开启下载
     */
    public void startDownloadTask(DownloadItem item) {
        if (item == null) {
            return;
        }
        // With no connection it returns silently and leaves the item's state as it was.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            return;
        }
        // The waiting state is set and shown before the task runs, so the notification shows
        // waiting until the task reports progress.
        item.setCurrentState(DownloadItem.STATE_WAITING);
        SdkUtils.showToast("开始下载");
        updateNotification(item);
        DownloadTask task = new DownloadTask(mContext, item);
        // DownloadListenerImpl receives the task's callbacks for this one item.
        task.setListener(new DownloadListenerImpl(this, item));
        task.execute();
    }

    /**
     * 通过下载地址查询downloadItem
     */
    public synchronized DownloadItem findItemByUrl(String url) {
        // Linear scan returning the first item whose URL matches; null for an empty URL or no
        // match.
        if (!TextUtils.isEmpty(url)) {
            for (DownloadItem item : mItems) {
                if (url.equals(item.getDownloadUrl())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 取消通知
     */
    public void cancelNotification(int id) {
        // Uses the context from SdkUtils rather than mContext.
        NotificationManager manager = (NotificationManager) SdkUtils.getContext().getSystemService(
            Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    /**
     * Update notifications
     */
    public synchronized void updateNotification(DownloadItem item) {
        try {
            // Below Jelly Bean no notification is shown at all.
            if (item == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }
            Intent intent = new Intent();
            Intent deleteIntent = new Intent();
            // Progress is local size over total size times 100, for example 3 MB of 12 MB gives
            // 25. A total of zero makes the double division infinite or NaN, which the int cast
            // turns into Integer.MAX_VALUE or 0.
            int progress = (int) (100 * ((double) item.getLocalFileSize() / (double) item
                .getCurrentFileSize()));
            // Formatting an int and parsing it back gives the same integer.
            progress = Integer.parseInt(AppDownloadManager.percentFormat.format(progress));
            int maxProgress = 100;
            String ticker, con, percent = "";
            switch (item.getCurrentState()) {
                case DownloadItem.STATE_DOWNLOADING:
                    // The percentage text is clamped to 0 to 100; the raw progress passed to
                    // setProgress is not.
                    percent = (progress > 100 ? 100 : progress < 0 ? 0 : progress) + "" + "%";
                    // Tapping while downloading broadcasts the pause action and dismissing
                    // broadcasts the cancel action; only this state gives the delete intent an
                    // action.
                    intent.setAction("com.base.download.action.ACTION_DOWNLOAD_PUSE");
                    deleteIntent.setAction("com.base.download.action.ACTION_CANCEL_DOWNLOAD");
                    ticker = "正在下载";
                    con = "点击暂停下载";
                    break;
                case DownloadItem.STATE_FINISHED:
                    ticker = "下载完成";
                    intent.setAction("com.base.download.action.ACTION_DOWNLOAD_INSTALL");
                    con = "点击安装";
                    // A maximum of 0 is passed to setProgress, along with the same progress value,
                    // for states that have no running transfer.
                    maxProgress = 0;
                    break;
                case DownloadItem.STATE_PREPARING:
                    ticker = "准备开始下载";
                    intent.setAction("com.base.download.action.ACTION_DOWNLOAD_CONTINUE");
                    con = "点击开始下载";
                    maxProgress = 0;
                    break;
                case DownloadItem.STATE_PAUSED:
                    percent = (progress > 100 ? 100 : progress < 0 ? 0 : progress) + "" + "%";
                    intent.setAction("com.base.download.action.ACTION_DOWNLOAD_CONTINUE");
                    ticker = "暂停下载";
                    con = "点击继续下载";
                    break;
                case DownloadItem.STATE_INSTALLED:
                    ticker = "应用安装完成";
                    intent.setAction("com.base.download.action.ACTION_DOWNLOAD_OPEN");
                    // The open action carries the package name and this item's notification id so
                    // the receiver can launch the app and clear the notification.
                    intent.putExtra("package_name", item.getPackageName(mContext));
                    intent.putExtra("notification_id", item.getDownloadUrl()
                        .hashCode());
                    con = "点击打开应用";
                    maxProgress = 0;
                    break;
                case DownloadItem.STATE_WAITING:
                    ticker = "等待下载中";
                    percent = (progress > 100 ? 100 : progress < 0 ? 0 : progress) + "" + "%";
                    con = "等待下载中";
                    intent.setAction("com.base.download.action.ACTION_DOWNLOAD_PUSE");
                    break;
                // Any other state, such as deleted, leaves the notification untouched.
                default:
                    return;
            }

            intent.putExtra("download_url", item.getDownloadUrl());
            deleteIntent.putExtra("download_url", item.getDownloadUrl());
            // The URL's hashCode is both the request code and the notification id, so each URL has
            // one notification; FLAG_UPDATE_CURRENT replaces the extras of an existing pending
            // intent with the same request code.
            PendingIntent pending = PendingIntent.getBroadcast(mContext,
                item.getDownloadUrl().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent deletePending = PendingIntent.getBroadcast(mContext,
                item.getDownloadUrl().hashCode(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The builder is cached on the item so later updates reuse it; the small icon and
            // timestamp are set only when it is first created.
            if (item.getBuilder() == null) {
                item.setBuilder(new Notification.Builder(mContext));
                item.getBuilder().setTicker(ticker).setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setWhen(System.currentTimeMillis()).setContentTitle(item.getName()).setContentText(con)
                    .setContentInfo(percent).setDefaults(0)
                    .setProgress(maxProgress, progress, false).setContentIntent(pending).setDeleteIntent(deletePending);
            } else {
                item.getBuilder().setProgress(maxProgress, progress, false).setTicker(ticker)
                    .setContentText(con).setContentIntent(pending).setDeleteIntent(deletePending)
                    .setDefaults(0).setContentInfo(percent)
                    .setContentTitle(item.getName());
            }
            Notification notification = item.getBuilder().build();
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(item.getDownloadUrl().hashCode(), notification);
        } catch (Exception e) {
            // Any failure while building or posting the notification is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 判断包名对应应用是否安装
     */
    public boolean isPackageInstalled(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // Scans every installed application for an exact name match; an empty name returns
            // false without scanning.
            List<ApplicationInfo> packages = mContext.getPackageManager().getInstalledApplications(0);
            for (ApplicationInfo info : packages) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(DownloadItem item) {
        if (item != null) {
            // Only changes the state; nothing is written to the database and the notification is
            // not updated here.
            item.setCurrentState(DownloadItem.STATE_PAUSED);
        }
    }

    /**
     * 安装应用
     */
    public void installApk(DownloadItem item) {
        AdLog.debug("");
        try {
            // If the APK is missing, the download starts again instead; otherwise the installer
            // opens through a FileProvider URI whose authority is this app's package name plus
            // .fileprovider, with read permission granted.
            File file = new File(item.getSavePath());
            if (!file.exists()) {
                startDownloadTask(item);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (Exception e) {
            AdLog.error("自动调起安装界面失败");
            e.printStackTrace();
        }

    }

    /**
     * 根据包名找到item
     */
    public synchronized DownloadItem findItemByPackageName(String packageName) {
        // packageName must not be null, because equals is called on it; the first item whose
        // package name matches is returned.
        for (DownloadItem item : mItems) {
            if (packageName.equals(item.getPackageName(mContext))) {
                return item;
            }
        }
        return null;
    }

    /**
     * 应用安装时打开应用
     */
    public void onPackageInstalled(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            DownloadItem item = findItemByPackageName(packageName);
            if (item == null) {
                // An install event for a package with no matching item is only logged.
                AdLog.debug("用户安装其他应用，或由于安装时间较长等原因导致超过了60分钟");
            } else {
                // Order: mark installed, refresh the notification, fire the install tracker, call
                // the item's callback with onPause, then launch the app.
                item.setCurrentState(DownloadItem.STATE_INSTALLED);
                getInstance(mContext).updateNotification(item);
                //上报监播
                reportTracker(item, "installed_tracker");
                if (item.getCallback() != null) {
                    item.getCallback().onPause(item);
                }
                //自动调起
                getInstance(mContext).openApp(item);
            }
        }
    }

    /**
     * 启动应用
     */
    public boolean launchApp(String packageName, int id) {
        try {
            Intent intent = null;
            // An empty package name returns false before any notification is touched.
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            PackageManager packageManager = mContext.getPackageManager();
            intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent == null) {
                // When the package has no launch intent, the first activity matching the launcher
                // category is used; an empty result makes next() throw, which the catch below
                // handles.
                intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);
                List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
                ResolveInfo resoInfo = resolveInfoList.iterator().next();
                if (resoInfo != null) {
                    String pkgName = resoInfo.activityInfo.packageName;
                    String className = resoInfo.activityInfo.name;
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(pkgName, className);
                    intent.setComponent(cn);
                }
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // On failure the given notification is cancelled unless -1 was passed.
            if (id != -1) {
                cancelNotification(id);
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开应用
     */
    public void openApp(DownloadItem item) {
        if (item != null) {
            try {
                // The URL hashCode is passed as the notification id, so a failed launch also
                // clears this item's notification.
                if (!launchApp(item.getPackageName(mContext), item.getDownloadUrl().hashCode())) {
                    AdLog.debug("应用启动失败");
                    return;
                }
                //上报监播
                reportTracker(item, "open_tracker");
                DownloadDBManager.getInstance(mContext).delete(item);
                synchronized (this) {
                    mItems.remove(item);
                }
                if (item.getCallback() != null) {
                    item.getCallback().onResume(item);
                }
            } catch (Exception e) {
                AdLog.debug("应用启动失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(DownloadItem item) {
        if (item != null) {
            // Marks the item deleted and removes it from the database and list; its notification
            // is not cancelled here.
            item.setCurrentState(DownloadItem.STATE_DELETED);
            DownloadDBManager.getInstance(mContext).delete(item);
            synchronized (this) {
                mItems.remove(item);
            }
        }
    }

    /**
     * 上报监播
     */
    public void reportTracker(DownloadItem item, String type) {
        if (item != null) {
            String url = "";
            // The type must be one of these four keys; any other value leaves the URL empty and
            // nothing is reported.
            switch (type) {
                case "click_tracker":
                    url = item.getClickTracker();
                    break;
                case "downloaded_tracker":
                    url = item.getDownloadedTracker();
                    break;
                case "installed_tracker":
                    url = item.getInstalledTracker();
                    break;
                case "open_tracker":
                    url = item.getOpenTracker();
                    break;
            }
            if (!TextUtils.isEmpty(url)) {
                //上报监播
                reportMonitorUrls(url);
                // After reporting, clearTracker is called on the database for this item and
                // tracker type.
                DownloadDBManager.getInstance(mContext).clearTracker(item, type);
            }
        }
    }
}
