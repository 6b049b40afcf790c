/*
 * Runnable posted by DownLoadReceiver. When run, it reads the download id from the saved intent,
 * defaulting to 0, and passes it to the DownloadTaskManager instance's finishByDownloadId.
 */
package com.obtatec.client.business.receiver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.obtatec.client.business.download.DownloadTaskManager;

class DownloadCompleteTask implements Runnable {
	final DownLoadReceiver receiver;
	final Context context;
	final Intent intent;
	
	DownloadCompleteTask(final DownLoadReceiver receiver, final Context context, final Intent intent ) {
		this.receiver = receiver;
		this.context = context;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		DownloadTaskManager manager = DownloadTaskManager.getInstance( context );
		manager.finishByDownloadId( intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) );
	}
}
