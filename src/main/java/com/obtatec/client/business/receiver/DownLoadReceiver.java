/*
 * Receives the download-complete broadcast and logs the download id from the intent. After a 500
 * ms delay, it hands the intent to DownloadCompleteTask, which marks that download finished.
 */
package com.obtatec.client.business.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obtatec.client.business.util.LogUtil;

/**
 * @Description：下载完成广播接收，暂用于通知相应业务模块
 */
@SuppressLint("InlinedApi")
public class DownLoadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		LogUtil.log("InstallManager", LogUtil.getThreadName()+ intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));		
		new Handler().postDelayed( new DownloadCompleteTask( this, context, intent ), 500 );
	}

}
