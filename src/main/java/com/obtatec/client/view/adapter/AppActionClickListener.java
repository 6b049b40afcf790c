/*
 * Drives the single action button of an app row from the bean's app_status: 0 downloads, 2 opens
 * the installed app, 3 upgrades and 4 installs; any other value does nothing. The download manager
 * is fetched lazily onto the owning AppDownloadAdapter, and the adapter's downloadListener is
 * registered on it at that point. Every action logs an analytics event. When opening or installing
 * throws, the status is rolled back, the download id is dropped, the button is redrawn and the
 * stored download task is deleted.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.download.BeanCallback;
import com.obtatec.client.business.download.DownloadTaskManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.framework.model.bean.MyBean;

import org.json.JSONObject;

public class AppActionClickListener implements View.OnClickListener {
    final AppDownloadAdapter owner;
    private MyBean appInfo;
    private ProgressBar mProgressBar;

    public AppActionClickListener(AppDownloadAdapter appDownloadAdapter, MyBean bean, ProgressBar mProgressBar) {
        owner = appDownloadAdapter;
        appInfo = bean;
        this.mProgressBar = mProgressBar;
    }

    public void onClick(View view) {
        // The null check limits registration of the adapter's listener to the call that fetches
        // the manager.
        if (owner.downloadManager == null) {
            owner.downloadManager = DownloadTaskManager.getInstance(owner.mContext);
            owner.downloadManager.registerListener(owner.downloadListener);
        }
        switch (appInfo.getInt("app_status")) {
            case 0:
                trackEvent("downloadapp");
                owner.showDownloadProgress(appInfo, mProgressBar);
                // The adapter's context must implement BeanCallback, or this cast throws
                // ClassCastException.
                owner.downloadManager.setBeanCallback((BeanCallback) owner.mContext);
                owner.downloadManager.download(owner.mContext, appInfo);
                return;
            case 2:
                trackEvent("openapp");
                // Any exception from launching is taken to mean the app can't be opened. Status
                // goes back to 0, so the button offers a download again.
                String packageName = getAppPackageName();
                try {
                    launchApp(packageName);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(owner.mContext, R.string.app_open_failed);
                    setAppStatus(0);
                    if (view instanceof Button) {
                        owner.updateButton((Button) view, appInfo);
                    }
                    resetDownloadTask();
                    return;
                }
            case 3:
                trackEvent("upgradeapp");
                owner.showDownloadProgress(appInfo, mProgressBar);
                if (owner.downloadManager.isDownloaded(appInfo)) {
                    // A finished download is installed at once. If install fails, status reverts
                    // to 3, so the button still offers an upgrade.
                    installApp(view, 3);
                    return;
                } else {
                    owner.downloadManager.setBeanCallback((BeanCallback) owner.mContext);
                    owner.downloadManager.download(owner.mContext, appInfo);
                    return;
                }
            case 4:
                trackEvent("installapp");
                // On install failure, status reverts to 0, so the row offers a fresh download.
                installApp(view, 0);
                return;
            default:
                return;
        }
    }

    private void trackEvent(String eventId) {
        JSONObject appJson = appInfo.getJSONObject("app_json_info");
        // The label joins id, name and version with underscores; for example, id 12, name Foo and
        // version 1.0 give 12_Foo_1.0.
        StatService.onEvent(owner.mContext, eventId, appJson.optString("id") + "_" + appJson.optString("name") + "_" + appJson.optString("version_name"));
    }

    private void installApp(View view, int i) {
        try {
            owner.downloadManager.install(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
            setAppStatus(i);
            // Unlike the open path, the view is cast with no instanceof check, so callers must
            // pass a Button.
            owner.updateButton((Button) view, appInfo);
            resetDownloadTask();
            Toast.makeText(owner.mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private String getAppPackageName() {
        return appInfo.getJSONObject("app_json_info").optString("package");
    }

    private void launchApp(String str) {
        owner.mContext.startActivity(owner.mContext.getPackageManager().getLaunchIntentForPackage(str));
    }

    private void setAppStatus(int i) {
        appInfo.put("app_status", i);
        // Removes the link to the earlier download together with the status change.
        appInfo.remove("app_download_id");
    }

    private void resetDownloadTask() {
        try {
            // Failures while deleting the stored task are only printed, so the reset never passes
            // an exception on.
            owner.downloadManager.getTaskStore().deleteTask(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
