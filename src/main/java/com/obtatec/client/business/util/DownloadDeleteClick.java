/*
 * Restarts a download from scratch when a dialog button is pressed. It removes the current system
 * download, clears the stored id, zeroes progress and status, tells the activity about the reset
 * bean, and then queues a new download task for that bean.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.client.business.download.BeanCallback;
import com.obtatec.client.business.download.DownloadManagerHelper;
import com.obtatec.client.business.download.DownloadTaskManager;
import com.obtatec.framework.model.bean.MyBean;

final class DownloadDeleteClick implements DialogInterface.OnClickListener {
    final MyBean bean;
    final Activity activity;

    DownloadDeleteClick(MyBean myBean, Activity activity) {
        this.bean = myBean;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        long downloadId = this.bean.getLong("app_download_id");
        DownloadManagerHelper.removeDownload(this.activity, downloadId);
        this.bean.put("app_download_percent", 0);
        this.bean.put("app_status", 0);
        this.bean.remove("app_download_id");
        ((BeanCallback) this.activity).onBeanLoaded(this.bean);
        // The task is queued only after the reset, so it starts from a bean with no download id
        // and zero progress.
        DownloadTaskManager.getInstance(this.activity).addTask(this.activity, this.bean);
    }
}
