/*
 * Cancels a download from a dialog button. It removes the system download entry whose id is stored
 * in the bean, sets progress and status back to zero, and then hands the bean back to the hosting
 * activity so it can redraw.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.client.business.download.BeanCallback;
import com.obtatec.client.business.download.DownloadManagerHelper;
import com.obtatec.framework.model.bean.MyBean;

final class DownloadCancelClick implements DialogInterface.OnClickListener {
    final Activity activity;
    final MyBean bean;

    DownloadCancelClick(Activity activity, MyBean myBean) {
        this.activity = activity;
        this.bean = myBean;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The reset runs before the callback so the activity receives the cleared fields; the
        // activity must implement BeanCallback or the cast fails.
        resetDownload(this.activity, this.bean);
        ((BeanCallback) this.activity).onBeanLoaded(this.bean);
    }

    private void resetDownload(Activity activity, MyBean myBean) {
        DownloadManagerHelper.removeDownload(activity, myBean.getLong("app_download_id"));
        myBean.put("app_download_percent", 0);
        myBean.put("app_status", 0);
        // The id key is removed only after the removal call above has read it.
        myBean.remove("app_download_id");
    }
}
